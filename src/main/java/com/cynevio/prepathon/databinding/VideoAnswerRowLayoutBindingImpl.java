/*
 * Assembles an answer row from six included layouts and keeps their binding state in step with
 * this parent. The public constructor has mapBindings fill seven slots, the root LinearLayout at 0
 * and the included bindings at 1 to 6. The private constructor then casts each slot into the
 * matching base field. Seven dirty bits are used: bits 0 to 5 record a change an included binding
 * reports through onFieldChange, and bit 6 is set by invalidateAll. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each reach all six includes, so the
 * row acts as one unit toward its caller.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cynevio.prepathon.R;

/**
 * Binding with no variables for video_answer_row_layout. Slot 0 is the root and the includes take slots 1 to 6.
 * Each included binding has one dirty bit, and one more bit marks this binding itself.
 */
public class VideoAnswerRowLayoutBindingImpl extends VideoAnswerRowLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Size 7 matches the slot count passed to mapBindings; the includes are registered under
        // index 0, the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The three arrays line up by position. "item_tags" is fourth, so it takes slot 4 with
        // R.layout.item_tags, and the private constructor casts bindings[4] to ItemTagsBinding for
        // the tag field.
        sIncludes.setIncludes(0,
            new String[] {"video_answer_breadcrumb_lyt", "post_text_question_lyt", "video_answer_video_container_lyt", "item_tags", "item_user_actions_for_answer", "video_answer_comment_lyt"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {R.layout.video_answer_breadcrumb_lyt, R.layout.post_text_question_lyt, R.layout.video_answer_video_container_lyt, R.layout.item_tags, R.layout.item_user_actions_for_answer, R.layout.video_answer_comment_lyt});
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VideoAnswerRowLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so every slot past 0 is filled from sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VideoAnswerRowLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count, one per include, matching cases 0 to 5 in onFieldChange;
        // arguments follow the base constructor's order, so slots are taken as 2, 4, 1, 6, 5, 3.
        super(bindingComponent, root, 6
            , (com.cynevio.prepathon.databinding.PostTextQuestionLytBinding) bindings[2]
            , (com.cynevio.prepathon.databinding.ItemTagsBinding) bindings[4]
            , (com.cynevio.prepathon.databinding.VideoAnswerBreadcrumbLytBinding) bindings[1]
            , (com.cynevio.prepathon.databinding.VideoAnswerCommentLytBinding) bindings[6]
            , (com.cynevio.prepathon.databinding.ItemUserActionsForAnswerBinding) bindings[5]
            , (com.cynevio.prepathon.databinding.VideoAnswerVideoContainerLytBinding) bindings[3]
            );
        // The root slot is cast to LinearLayout, its plain tag cleared and the binding recorded on
        // it before the first invalidation.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40L is bit 6, the self flag; the assignment replaces bits 0 to 5, and each
                // include is invalidated on the next lines so its own state is rebuilt anyway.
                mDirtyFlags = 0x40L;
        }
        // Includes are invalidated before this row's requestRebind, so they already hold pending
        // flags when its pass reaches executeBindingsOn.
        videoAnswerBreadcrumbLyt.invalidateAll();
        postQuesLyt.invalidateAll();
        videoAnswerVideoContainerLyt.invalidateAll();
        tag.invalidateAll();
        videoAnswerUserActionsLyt.invalidateAll();
        videoAnswerCommentLyt.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this row's own flags first, then each include in the same order as invalidateAll,
        // returning true at the first pending one; false only when all seven sources are clear.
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
        if (videoAnswerVideoContainerLyt.hasPendingBindings()) {
            return true;
        }
        if (tag.hasPendingBindings()) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner set on the row is passed down so every include observes against the same
        // lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        videoAnswerBreadcrumbLyt.setLifecycleOwner(lifecycleOwner);
        postQuesLyt.setLifecycleOwner(lifecycleOwner);
        videoAnswerVideoContainerLyt.setLifecycleOwner(lifecycleOwner);
        tag.setLifecycleOwner(lifecycleOwner);
        videoAnswerUserActionsLyt.setLifecycleOwner(lifecycleOwner);
        videoAnswerCommentLyt.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the include and thus the bit: case k sets bit 1 shifted left by k,
        // so case 5 for the comment binding sets 0x20L. Any other id returns false and records
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoAnswerBreadcrumbLyt((com.cynevio.prepathon.databinding.VideoAnswerBreadcrumbLytBinding) object, fieldId);
            case 1 :
                return onChangePostQuesLyt((com.cynevio.prepathon.databinding.PostTextQuestionLytBinding) object, fieldId);
            case 2 :
                return onChangeVideoAnswerVideoContainerLyt((com.cynevio.prepathon.databinding.VideoAnswerVideoContainerLytBinding) object, fieldId);
            case 3 :
                return onChangeTag((com.cynevio.prepathon.databinding.ItemTagsBinding) object, fieldId);
            case 4 :
                return onChangeVideoAnswerUserActionsLyt((com.cynevio.prepathon.databinding.ItemUserActionsForAnswerBinding) object, fieldId);
            case 5 :
                return onChangeVideoAnswerCommentLyt((com.cynevio.prepathon.databinding.VideoAnswerCommentLytBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoAnswerBreadcrumbLyt(com.cynevio.prepathon.databinding.VideoAnswerBreadcrumbLytBinding VideoAnswerBreadcrumbLyt, int fieldId) {
        // Only fieldId 0 sets the breadcrumb bit 0x1L and returns true; any other fieldId is
        // ignored and reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostQuesLyt(com.cynevio.prepathon.databinding.PostTextQuestionLytBinding PostQuesLyt, int fieldId) {
        // Same rule for the question include, using bit 0x2L.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoAnswerVideoContainerLyt(com.cynevio.prepathon.databinding.VideoAnswerVideoContainerLytBinding VideoAnswerVideoContainerLyt, int fieldId) {
        // Same rule for the video container include, using bit 0x4L.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTag(com.cynevio.prepathon.databinding.ItemTagsBinding Tag, int fieldId) {
        // Same rule for the tags include, using bit 0x8L.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoAnswerUserActionsLyt(com.cynevio.prepathon.databinding.ItemUserActionsForAnswerBinding VideoAnswerUserActionsLyt, int fieldId) {
        // Same rule for the user actions include, using bit 0x10L.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoAnswerCommentLyt(com.cynevio.prepathon.databinding.VideoAnswerCommentLytBinding VideoAnswerCommentLyt, int fieldId) {
        // Same rule with bit 0x20L. After the constructor the flags are 0x40L; if the comment
        // include reports fieldId 0 before the pass, they become 0x60L, and hasPendingBindings
        // stays true until executeBindings zeros them.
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
        synchronized(this) {
            // Flags are cleared under the lock before the includes run, so a change reported
            // during their passes sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each include runs its own pending bindings, in the same order used by invalidateAll and
        // hasPendingBindings.
        executeBindingsOn(videoAnswerBreadcrumbLyt);
        executeBindingsOn(postQuesLyt);
        executeBindingsOn(videoAnswerVideoContainerLyt);
        executeBindingsOn(tag);
        executeBindingsOn(videoAnswerUserActionsLyt);
        executeBindingsOn(videoAnswerCommentLyt);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): VideoAnswerBreadcrumbLyt
        flag 1 (0x2L): PostQuesLyt
        flag 2 (0x4L): VideoAnswerVideoContainerLyt
        flag 3 (0x8L): Tag
        flag 4 (0x10L): VideoAnswerUserActionsLyt
        flag 5 (0x20L): VideoAnswerCommentLyt
        flag 6 (0x40L): null
    flag mapping end*/
}
