/*
 * Groupie adapter that turns username strings into suggestion rows and hands every row the same
 * click manager.
 */
package com.cynevio.prepathon.auth.groupie;

import com.xwray.groupie.GroupAdapter;

import java.util.List;

public class UserNameSuggestionsAdapter extends GroupAdapter {

    private UserNameSuggestionItem.UserNameSuggestionClickManager clickManager;

    public UserNameSuggestionsAdapter(UserNameSuggestionItem.UserNameSuggestionClickManager clickManager){
        this.clickManager = clickManager;
    }

    /**
     * Appends after any rows already present and does not clear earlier ones.
     */
    public void addUserNames(List<String> userNames){
        for(String username : userNames){
            add(new UserNameSuggestionItem(username, clickManager));
        }
    }
}
