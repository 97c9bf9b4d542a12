/*
 * Binds a post row whose root LinearLayout holds seven included sub-layouts and three views found
 * by id. The public constructor collects every view into an 11-slot array with mapBindings and
 * passes the slots to the parent class. It then calls invalidateAll, which marks this binding
 * dirty, invalidates each included binding and schedules a rebind. A change reported by an
 * included binding arrives in onFieldChange, which sets one bit of mDirtyFlags. executeBindings
 * clears those bits and runs every child's bindings. Lifecycle-owner and pending-binding calls are
 * forwarded to all seven children as well.
 */
package com.cynevio.prepathon.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cynevio.prepathon.R;

public class PostLinkRowLayoutBindingImpl extends PostLinkRowLayoutBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The eleven slots are: 0 for the root, 1 to 7 for the included layouts, and 8 to 10 for
        // the views found by id. The three arrays given to setIncludes are parallel, entry i of
        // each belonging together. For example, "post_link" lands in slot 3 and is inflated from
        // R.layout.post_link. The first argument, 0, means the includes sit under the view in slot
        // 0.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"post_breadcrumb_lyt", "post_text_question_lyt", "post_link", "item_tags", "post_like_comment_count", "item_user_actions_for_answer", "video_answer_comment_lyt"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {R.layout.post_breadcrumb_lyt, R.layout.post_text_question_lyt, R.layout.post_link, R.layout.item_tags, R.layout.post_like_comment_count, R.layout.item_user_actions_for_answer, R.layout.video_answer_comment_lyt});
        // These slots start at 8, after the include slots, so no two views share an index in the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pinned_item_text, 8);
        sViewsWithIds.put(R.id.pinned_item_view, 9);
        sViewsWithIds.put(R.id.question_txt, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PostLinkRowLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size passed here, 11, must be at least the highest slot index plus one, or the slots
        // 8 to 10 would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PostLinkRowLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the local field count, one per included binding, and matches the seven cases in
        // onFieldChange. Each cast must agree with the slot assigned in the static block; for
        // example, bindings[5] is post_like_comment_count, cast to PostLikeCommentCountBinding.
        super(bindingComponent, root, 7
            , (com.cynevio.prepathon.databinding.PostLikeCommentCountBinding) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (com.cynevio.prepathon.databinding.PostLinkBinding) bindings[3]
            , (com.cynevio.prepathon.databinding.PostTextQuestionLytBinding) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.cynevio.prepathon.databinding.ItemTagsBinding) bindings[4]
            , (com.cynevio.prepathon.databinding.PostBreadcrumbLytBinding) bindings[1]
            , (com.cynevio.prepathon.databinding.VideoAnswerCommentLytBinding) bindings[7]
            , (com.cynevio.prepathon.databinding.ItemUserActionsForAnswerBinding) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding from that
        // view finds this instance.
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7, which the flag map ties to no child, so it marks only this
                // binding as dirty. Plain assignment drops any child bits, because each child is
                // invalidated directly below.
                mDirtyFlags = 0x80L;
        }
        videoAnswerBreadcrumbLyt.invalidateAll();
        postQuesLyt.invalidateAll();
        postLink.invalidateAll();
        tag.invalidateAll();
        likeCommentsCounts.invalidateAll();
        videoAnswerUserActionsLyt.invalidateAll();
        videoAnswerCommentLyt.invalidateAll();
        // The rebind is scheduled rather than run here, so several invalidations in a row lead to
        // one executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are read under its lock. Each child is then asked in turn,
        // and the first child with pending work ends the search with true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (videoAnswerBreadcrumbLyt.hasPendingBindings()) {
            return true;
        }
        if (postQuesLyt.hasPendingBindings()) {
            return true;
        }
        if (postLink.hasPendingBindings()) {
            return true;
        }
        if (tag.hasPendingBindings()) {
            return true;
        }
        if (likeCommentsCounts.hasPendingBindings()) {
            return true;
        }
        if (videoAnswerUserActionsLyt.hasPendingBindings()) {
            return true;
        }
        if (videoAnswerCommentLyt.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner, so all of them observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        videoAnswerBreadcrumbLyt.setLifecycleOwner(lifecycleOwner);
        postQuesLyt.setLifecycleOwner(lifecycleOwner);
        postLink.setLifecycleOwner(lifecycleOwner);
        tag.setLifecycleOwner(lifecycleOwner);
        likeCommentsCounts.setLifecycleOwner(lifecycleOwner);
        videoAnswerUserActionsLyt.setLifecycleOwner(lifecycleOwner);
        videoAnswerCommentLyt.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field k leads to the handler that sets bit 1<<k. For example, localFieldId 6
        // reaches onChangePostLink, which sets 0x40. Ids outside 0 to 6 fall through and return
        // false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoAnswerUserActionsLyt((com.cynevio.prepathon.databinding.ItemUserActionsForAnswerBinding) object, fieldId);
            case 1 :
                return onChangeLikeCommentsCounts((com.cynevio.prepathon.databinding.PostLikeCommentCountBinding) object, fieldId);
            case 2 :
                return onChangeVideoAnswerCommentLyt((com.cynevio.prepathon.databinding.VideoAnswerCommentLytBinding) object, fieldId);
            case 3 :
                return onChangeVideoAnswerBreadcrumbLyt((com.cynevio.prepathon.databinding.PostBreadcrumbLytBinding) object, fieldId);
            case 4 :
                return onChangePostQuesLyt((com.cynevio.prepathon.databinding.PostTextQuestionLytBinding) object, fieldId);
            case 5 :
                return onChangeTag((com.cynevio.prepathon.databinding.ItemTagsBinding) object, fieldId);
            case 6 :
                return onChangePostLink((com.cynevio.prepathon.databinding.PostLinkBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, which stands for a change to the whole child.
     * It ORs in that child's bit, so bits set by other children in the meantime are kept.
     * Returning true asks for a rebind, and any other fieldId returns false.
     */
    private boolean onChangeVideoAnswerUserActionsLyt(com.cynevio.prepathon.databinding.ItemUserActionsForAnswerBinding VideoAnswerUserActionsLyt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLikeCommentsCounts(com.cynevio.prepathon.databinding.PostLikeCommentCountBinding LikeCommentsCounts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoAnswerCommentLyt(com.cynevio.prepathon.databinding.VideoAnswerCommentLytBinding VideoAnswerCommentLyt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoAnswerBreadcrumbLyt(com.cynevio.prepathon.databinding.PostBreadcrumbLytBinding VideoAnswerBreadcrumbLyt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostQuesLyt(com.cynevio.prepathon.databinding.PostTextQuestionLytBinding PostQuesLyt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTag(com.cynevio.prepathon.databinding.ItemTagsBinding Tag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostLink(com.cynevio.prepathon.databinding.PostLinkBinding PostLink, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass. The copy is not read afterwards, because every
        // child is executed on each pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings, in the same order that
        // invalidateAll uses.
        executeBindingsOn(videoAnswerBreadcrumbLyt);
        executeBindingsOn(postQuesLyt);
        executeBindingsOn(postLink);
        executeBindingsOn(tag);
        executeBindingsOn(likeCommentsCounts);
        executeBindingsOn(videoAnswerUserActionsLyt);
        executeBindingsOn(videoAnswerCommentLyt);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): VideoAnswerUserActionsLyt
        flag 1 (0x2L): LikeCommentsCounts
        flag 2 (0x4L): VideoAnswerCommentLyt
        flag 3 (0x8L): VideoAnswerBreadcrumbLyt
        flag 4 (0x10L): PostQuesLyt
        flag 5 (0x20L): Tag
        flag 6 (0x40L): PostLink
        flag 7 (0x80L): null
    flag mapping end*/
}
