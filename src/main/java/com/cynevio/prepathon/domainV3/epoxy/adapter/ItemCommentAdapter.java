package com.cynevio.prepathon.domainV3.epoxy.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;

import com.airbnb.epoxy.EpoxyAdapter;
import com.cynevio.prepathon.domainV3.epoxy.model.CommentEpoxyModel;
import com.cynevio.prepathon.domainV3.epoxy.model.CommentEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.LoadingEpoxyModel_;
import com.cynevio.prepathon.domainV3.epoxy.model.QuestionCommentEpoxyModel_;
import com.cynevio.prepathon.domainV3.model.Comment;
import com.cynevio.prepathon.domainV3.model.CommentListModel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.UserChannel;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseQuestion;

/**
 * Epoxy adapter for an item's comment list plus its question card. Comment row clicks come back
 * here and are passed on to the MvpView.
 */
public class ItemCommentAdapter extends EpoxyAdapter implements CommentEpoxyModel.ClickManager {


    Context context;

    /**
     * Comment authors keyed by user_id. The map grows across pages, so a later page can resolve an
     * author sent with an earlier one.
     */
    private LongSparseArray<User> usersMap;


    private LongSparseArray<User> questionUsersMap;

    private ArrayMap<String, UserChannel> userCardMap;

    MvpView mvpView;

    /**
     * One shared loading row. Keeping a single instance lets addMoreComments remove it by identity
     * before appending the next page.
     */
    private final LoadingEpoxyModel_ loadingEpoxyModel = new LoadingEpoxyModel_();

    /**
     * The question row, once shown. addMoreComments takes it out and puts it back so it stays
     * last.
     */
    private QuestionCommentEpoxyModel_ questionCommentEpoxyModel;


    public ItemCommentAdapter(Context _context, MvpView _mvpView) {
        this.context = _context;
        usersMap = new LongSparseArray<>();
        questionUsersMap = new LongSparseArray<>();
        userCardMap = new ArrayMap<>();
        mvpView = _mvpView;

        /**
         * turn on diffing only to models that properly implement hashCode() method
         */
        enableDiffing();
    }

    /**
     * Adds one page of comment rows. Authors are registered before the rows are built; an
     * author_id not in usersMap gives that row a null user.
     */
    public void addComment(CommentListModel commentListModel) {

        for (User user : commentListModel.getUsers()) {
            usersMap.put(user.user_id, user);
        }

        for (int i = 0; i < commentListModel.getComments().size(); ++i) {
            User commented_by = usersMap.get(commentListModel.getComments().get(i).author_id);
            addModel(new CommentEpoxyModel_()
                    .user(commented_by)
                    .comment(commentListModel.getComments().get(i))
                    .context(context)
                    .clickManager(this)
                    .position(i));
        }

        // The loading row goes after the page's rows, so it follows every comment row while more
        // pages remain; only the question row comes after it.
        if (commentListModel.getPagination().has_more)
            addModel(loadingEpoxyModel);

    }


    /**
     * The question row is added after the comments and any loading row, so it sits below them.
     */
    public void addCommentAndQuestion(CommentListModel commentListModel, ResponseQuestion responseQuestion) {

        addComment(commentListModel);

        for (User user : responseQuestion.users) {
            questionUsersMap.put(user.user_id, user);
        }

        for (UserChannel userChannel : responseQuestion.usercards) {
            userCardMap.put(userChannel.card_key, userChannel);
        }

        // The author is looked up only among the question's users, not the comment authors.
        User questionUser = questionUsersMap.get(responseQuestion.video_question.author_id);

        questionCommentEpoxyModel = new QuestionCommentEpoxyModel_()
                .user(questionUser)
                .item(responseQuestion.video_question)
                .context(context);
        addModel(questionCommentEpoxyModel);
    }

    public void addMoreComments(CommentListModel commentListModel) {
        // Removing the loading and question rows first keeps them last once the new rows, a fresh
        // loading row and the question row are appended.
        removeModel(loadingEpoxyModel);
        removeModel(questionCommentEpoxyModel);

        for (User user : commentListModel.getUsers()) {
            usersMap.put(user.user_id, user);
        }

        for (int i = 0; i < commentListModel.getComments().size(); ++i) {
            User commented_by = usersMap.get(commentListModel.getComments().get(i).author_id);
            addModel(new CommentEpoxyModel_()
                    .user(commented_by)
                    .comment(commentListModel.getComments().get(i))
                    .context(context)
                    .clickManager(this)
                    .position(i));
        }
        if (commentListModel.getPagination().has_more)
            addModel(loadingEpoxyModel);
        if (questionCommentEpoxyModel != null)
            addModel(questionCommentEpoxyModel);
    }

    /**
     * Inserts at the top of the list. Only avatar_url and username are carried over from user into
     * a new User.
     */
    public void addCommentAfterCreated(Comment comment, User user) {
        User copiedUser = new User();
        copiedUser.avatar_url = user.avatar_url;
        copiedUser.username = user.username;
        models.add(0, new CommentEpoxyModel_()
                .context(context)
                .comment(comment)
                .user(copiedUser)
                .clickManager(this)
                .position(0));
        notifyModelsChanged();
    }

    /**
     * position indexes the whole models list, including loading and question rows.
     */
    public void removeComment(int position) {
        removeModel(models.get(position));
    }

    /**
     * A row's stored position goes stale once rows are added or removed before it, so the place of
     * the row that shows this comment is looked up in the whole models list.
     */
    @Override
    public void deleteComment(Comment comment, int position) {
        for (int i = 0; i < models.size(); ++i) {
            if (models.get(i) instanceof CommentEpoxyModel_ && ((CommentEpoxyModel_) models.get(i)).comment() == comment) {
                position = i;
                break;
            }
        }
        mvpView.removeComment(comment, position);
    }

    @Override
    public void replyTo(User user) {
        mvpView.replyToComment(user);
    }

    public interface MvpView {
        void removeComment(Comment comment, int position);
        void replyToComment(User user);
    }
}
