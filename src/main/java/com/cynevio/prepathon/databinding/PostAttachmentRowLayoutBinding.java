/*
 * Exposes the views of a post row, which combines three plain views with seven nested layout
 * bindings. The fields that hold nested bindings give access to those sections' own views, so
 * callers reach, for example, the open button through postAttachment.open. The constructor
 * registers each nested binding with this one. The static inflate and bind methods obtain
 * instances from the data binding library using this row's layout id.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class PostAttachmentRowLayoutBinding extends ViewDataBinding {
    @NonNull
    public final PostLikeCommentCountBinding likeCommentsCounts;
    @NonNull
    public final TextView pinnedItemText;
    /**
     * pinnedItemView is typed only as View, so code that needs a specific widget must cast it.
     */
    @NonNull
    public final View pinnedItemView;
    @NonNull
    public final PostAttachmentBinding postAttachment;
    @NonNull
    public final PostTextQuestionLytBinding postQuesLyt;
    @NonNull
    public final TextView questionTxt;
    @NonNull
    public final ItemTagsBinding tag;
    @NonNull
    public final PostBreadcrumbLytBinding videoAnswerBreadcrumbLyt;
    @NonNull
    public final VideoAnswerCommentLytBinding videoAnswerCommentLyt;
    @NonNull
    public final ItemUserActionsForAnswerBinding videoAnswerUserActionsLyt;
    /**
     * setContainedBinding marks each nested binding as owned by this one, so a rebind requested by
     * a child is routed through this binding. The three plain views have nothing to register.
     */
    protected PostAttachmentRowLayoutBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, PostLikeCommentCountBinding likeCommentsCounts, TextView pinnedItemText, View pinnedItemView, PostAttachmentBinding postAttachment, PostTextQuestionLytBinding postQuesLyt, TextView questionTxt, ItemTagsBinding tag, PostBreadcrumbLytBinding videoAnswerBreadcrumbLyt, VideoAnswerCommentLytBinding videoAnswerCommentLyt, ItemUserActionsForAnswerBinding videoAnswerUserActionsLyt) {
        super(bindingComponent, root_, localFieldCount);
        this.likeCommentsCounts = likeCommentsCounts;
        setContainedBinding(this.likeCommentsCounts);
        this.pinnedItemText = pinnedItemText;
        this.pinnedItemView = pinnedItemView;
        this.postAttachment = postAttachment;
        setContainedBinding(this.postAttachment);
        this.postQuesLyt = postQuesLyt;
        setContainedBinding(this.postQuesLyt);
        this.questionTxt = questionTxt;
        // The field named tag holds an ItemTagsBinding, not a view tag, and has nothing to do with
        // View.setTag.
        this.tag = tag;
        setContainedBinding(this.tag);
        this.videoAnswerBreadcrumbLyt = videoAnswerBreadcrumbLyt;
        setContainedBinding(this.videoAnswerBreadcrumbLyt);
        this.videoAnswerCommentLyt = videoAnswerCommentLyt;
        setContainedBinding(this.videoAnswerCommentLyt);
        this.videoAnswerUserActionsLyt = videoAnswerUserActionsLyt;
        setContainedBinding(this.videoAnswerUserActionsLyt);
    }
    @NonNull
    public static PostAttachmentRowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PostAttachmentRowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PostAttachmentRowLayoutBinding)DataBindingUtil.<PostAttachmentRowLayoutBinding>inflate(inflater, R.layout.post_attachment_row_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PostAttachmentRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PostAttachmentRowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Returns a root that has no parent and is not attached; add binding.getRoot() to a
        // container before it is displayed.
        return (PostAttachmentRowLayoutBinding)DataBindingUtil.<PostAttachmentRowLayoutBinding>inflate(inflater, R.layout.post_attachment_row_layout, null, false, bindingComponent);
    }
    public static PostAttachmentRowLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PostAttachmentRowLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from post_attachment_row_layout. The base bind
        // returns the binding for that view and layout id.
        return (PostAttachmentRowLayoutBinding)bind(bindingComponent, view, R.layout.post_attachment_row_layout);
    }
}
