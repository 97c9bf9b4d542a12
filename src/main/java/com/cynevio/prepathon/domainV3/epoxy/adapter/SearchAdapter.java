/*
 * Lays out search results as headed sections, each showing either its results or an empty-state
 * message naming the query. addResults filters a full search response into four lists kept in
 * fields and rebuilds the model list in the order Channels, Answers, Experts, Users;
 * addResultsForChannel rebuilds it from answer and question items passed in as they are. Both
 * start with removeAllModels, so each call replaces the previous results.
 */
package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;

import com.airbnb.epoxy.EpoxyAdapter;
import com.cynevio.prepathon.domainV3.epoxy.model.EmptyStateEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.HeaderEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.SearchItemEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.SearchItemQuestionEpoxyModel_;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Item;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends EpoxyAdapter {
    Context context;
    /**
     * These four lists hold the filtered results of the latest addResults call and are cleared at
     * its start.
     */
    List<User> users;
    List<User> expertUsers;
    List<Channel> channels;
    List<Item> answerItems;

    public SearchAdapter(Context context) {
        this.context = context;
        expertUsers = new ArrayList<>();
        users = new ArrayList<>();
        channels = new ArrayList<>();
        answerItems = new ArrayList<>();
    }

    /**
     * Every header is added even when its section is empty, so the screen always shows four
     * sections.
     */
    public void addResults(ResponseSearch responseSearch, String query) {
        expertUsers.clear();
        users.clear();
        channels.clear();
        answerItems.clear();
        removeAllModels();

        // Only channels with status published are kept, compared without case.
        for (int i = 0; i < responseSearch.channels.size(); i++) {
            if (responseSearch.channels.get(i).status.equalsIgnoreCase("published")) {
                channels.add(responseSearch.channels.get(i));
            }
        }

        // An answer that is public but not published, or published but not public, is dropped.
        for (int i = 0; i < responseSearch.answerItems.size(); i++) {
            if (responseSearch.answerItems.get(i).visibility.equalsIgnoreCase("public")
                    && responseSearch.answerItems.get(i).status.equalsIgnoreCase("published")) {
                answerItems.add(responseSearch.answerItems.get(i));
            }
        }

        addModel(new HeaderEpoxyModel_().text("Channels"));
        // Example: a query of java with no published channel gives the Channels header followed by
        // one empty-state model whose text quotes the query.
        if (channels.size() == 0) {
            addModel(new EmptyStateEpoxyModel_().text("Could not find any channel for  \" "
                    + query
                    + " \""));
        } else {
            for (int i = 0; i < channels.size(); i++) {
                addModel(new SearchItemEpoxyModel_()
                        .context(context)
                        .channel(channels.get(i)));
            }
        }

        addModel(new HeaderEpoxyModel_().text("Answers"));
        if (answerItems.size() == 0) {
            addModel(new EmptyStateEpoxyModel_().text("Could not find any answer for  \" "
                    + query
                    + " \""));
        } else {
            for (int i = 0; i < answerItems.size(); i++) {
                addModel(new SearchItemEpoxyModel_()
                        .context(context)
                        .answerItem(answerItems.get(i)));
            }
        }

        // Users are split here, after the answer section is built; a user whose roles contain
        // EXPERT goes only to expertUsers, every other user to users.
        for (int i = 0; i < responseSearch.users.size(); i++) {
            if (responseSearch.users.get(i).roles.contains("EXPERT")) {
                expertUsers.add(responseSearch.users.get(i));
            } else {
                users.add(responseSearch.users.get(i));
            }
        }

        addModel(new HeaderEpoxyModel_().text("Experts"));
        if (expertUsers.size() == 0) {
            addModel(new EmptyStateEpoxyModel_().text("Could not find any expert for  \" "
                    + query
                    + " \""));
        } else {
            for (int i = 0; i < expertUsers.size(); i++) {
                addModel(new SearchItemEpoxyModel_()
                        .context(context)
                        .user(expertUsers.get(i)));
            }
        }

        addModel(new HeaderEpoxyModel_().text("Users"));
        if (users.size() == 0) {
            addModel(new EmptyStateEpoxyModel_().text("Could not find any user for  \" "
                    + query
                    + " \""));
        } else {
            for (int i = 0; i < users.size(); i++) {
                addModel(new SearchItemEpoxyModel_()
                        .context(context)
                        .user(users.get(i)));
            }
        }
    }

    /**
     * Rebuilds the list as an Answers section followed by a Questions section. The answerItems
     * parameter hides the field of the same name, so the fields are left untouched; no filtering
     * is done here, and items are shown as given.
     */
    public void addResultsForChannel(List<Item> questionItems, List<Item> answerItems, String query) {
        removeAllModels();
        addModel(new HeaderEpoxyModel_().text("Answers"));

        if (answerItems.size() > 0) {
            for (int i = 0; i < answerItems.size(); i++) {
                addModel(new SearchItemEpoxyModel_()
                        .context(context)
                        .answerItem(answerItems.get(i)));
            }
        } else {
            addModel(new EmptyStateEpoxyModel_().text(" Could not find any amswers for  \" "
                    + query
                    + " \""));
        }


        addModel(new HeaderEpoxyModel_().text("Questions"));
        // Questions use the question search model, while answers above use the answer setter of
        // the general search item model.
        if (questionItems.size() > 0) {
            for (int i = 0; i < questionItems.size(); i++) {
                addModel(new SearchItemQuestionEpoxyModel_()
                        .context(context)
                        .questionItem(questionItems.get(i)));
            }
        } else {
            addModel(new EmptyStateEpoxyModel_().text(" Could not find any questions for  \" "
                    + query
                    + " \""));
        }

    }
}
