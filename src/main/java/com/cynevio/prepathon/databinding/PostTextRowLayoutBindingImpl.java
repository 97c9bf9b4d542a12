/*
 * Binds a post row whose root LinearLayout holds six included sub-layouts and three views found by
 * id. The constructor maps all ten views with mapBindings, passes them to the parent class and
 * calls invalidateAll. invalidateAll sets this binding's own flag, invalidates each child and
 * schedules a rebind. A child's change reaches onFieldChange and sets that child's bit in
 * mDirtyFlags. executeBindings clears the bits and runs every child. setLifecycleOwner and
 * hasPendingBindings forward to all six children.
 */
package com.cynevio.prepathon.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public class PostTextRowLayoutBindingImpl extends PostTextRowLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ten slots are: 0 for the root, 1 to 6 for the included layouts, and 7 to 9 for the
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The three arrays are parallel. For example, entry 2 pairs "item_tags" with slot 3 and
        // R.layout.item_tags. Adding an include means extending all three arrays and raising the
        // slot count.
        sIncludes.setIncludes(0,
                new String[] {"post_breadcrumb_lyt", "post_text_question_lyt", "item_tags", "post_like_comment_count",
                        "item_user_actions_for_answer", "video_answer_comment_lyt"},
                new int[] {1, 2, 3, 4, 5, 6},
                new int[] {R.layout.post_breadcrumb_lyt, R.layout.post_text_question_lyt, R.layout.item_tags,
                        R.layout.post_like_comment_count,
                        R.layout.item_user_actions_for_answer, R.layout.video_answer_comment_lyt});
        // These slots start at 7, after the last include slot, so no two views share an index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pinned_item_text, 7);
        sViewsWithIds.put(R.id.pinned_item_view, 8);
        sViewsWithIds.put(R.id.question_txt, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PostTextRowLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers slot indices 0 to 9. A smaller size would leave no room for the views
        // in slots 7 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PostTextRowLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count, one per child, and matches the cases 0 to 5 in
        // onFieldChange. Each cast must match its slot; for example, bindings[4] is
        // post_like_comment_count.
        super(bindingComponent, root, 6
                , (PostLikeCommentCountBinding) bindings[4]
                , (TextView) bindings[7]
                , (View) bindings[8]
                , (PostTextQuestionLytBinding) bindings[2]
                , (TextView) bindings[9]
                , (ItemTagsBinding) bindings[3]
                , (PostBreadcrumbLytBinding) bindings[1]
                , (VideoAnswerCommentLytBinding) bindings[6]
                , (ItemUserActionsForAnswerBinding) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding from that
        // view returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is flag 6, which the flag map ties to no child, so it marks only this binding
            // as dirty. Plain assignment discards any child bits, because the children are
            // invalidated just below.
            mDirtyFlags = 0x40L;
        }
        videoAnswerBreadcrumbLyt.invalidateAll();
        postQuesLyt.invalidateAll();
        tag.invalidateAll();
        likeCommentsCounts.invalidateAll();
        videoAnswerUserActionsLyt.invalidateAll();
        videoAnswerCommentLyt.invalidateAll();
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are read under its lock. After that, each child is asked in
        // order, and the first with pending work returns true.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        videoAnswerBreadcrumbLyt.setLifecycleOwner(lifecycleOwner);
        postQuesLyt.setLifecycleOwner(lifecycleOwner);
        tag.setLifecycleOwner(lifecycleOwner);
        likeCommentsCounts.setLifecycleOwner(lifecycleOwner);
        videoAnswerUserActionsLyt.setLifecycleOwner(lifecycleOwner);
        videoAnswerCommentLyt.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field k leads to the handler that sets bit 1<<k. For example, localFieldId 5 reaches
        // onChangeTag, which sets 0x20. Any other id returns false, so no rebind follows.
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
        }
        return false;
    }
    /**
     * The handlers below respond only when fieldId is 0, meaning the whole child changed. They OR
     * in their bit, so bits set by other children are kept, and return true to request a rebind.
     * Any other fieldId returns false.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets a change made during this pass set
        // bits for the next pass. The copy is not used later, because all children run on each
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The children run in the same order that invalidateAll and setLifecycleOwner visit them.
        executeBindingsOn(videoAnswerBreadcrumbLyt);
        executeBindingsOn(postQuesLyt);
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
        flag 6 (0x40L): null
    flag mapping end*/
}
