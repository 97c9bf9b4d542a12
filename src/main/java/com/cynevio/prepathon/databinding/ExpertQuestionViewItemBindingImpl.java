/*
 * Builds the expert question item binding from its inflated views and keeps its six
 * included-layout bindings in step with it. The static tables give slots 1 to 6 to the includes, 7
 * to 15 to views with ids, and 0 to the root, 16 in all. onFieldChange maps local field ids 0 to 5
 * to the six nested bindings and sets one dirty bit when one of them reports a whole-binding
 * change. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act
 * on all six nested bindings, so one call on this binding covers the whole item.
 */
package com.cynevio.prepathon.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public class ExpertQuestionViewItemBindingImpl extends ExpertQuestionViewItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // setIncludes on slot 0 places the six includes directly inside the root. Names, slots and
        // layout ids line up by index: the fourth entry puts upload_answer_lyt in slot 4 with
        // R.layout.upload_answer_lyt.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0,
                new String[]{"record_answer_lyt", "video_draft_saved_lyt", "view_draft_lyt", "upload_answer_lyt",
                        "video_processing_lyt", "view_vote_lyt"},
                new int[]{1, 2, 3, 4, 5, 6},
                new int[]{R.layout.record_answer_lyt, R.layout.video_draft_saved_lyt, R.layout.view_draft_lyt,
                        R.layout.upload_answer_lyt, R.layout.video_processing_lyt, R.layout.view_vote_lyt});
        // Views with ids take slots 7 to 15, after the include slots, so no slot is shared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parent_layout, 7);
        sViewsWithIds.put(R.id.userName, 8);
        sViewsWithIds.put(R.id.in_text, 9);
        sViewsWithIds.put(R.id.channelName, 10);
        sViewsWithIds.put(R.id.asked_at, 11);
        sViewsWithIds.put(R.id.vote_parent, 12);
        sViewsWithIds.put(R.id.votes, 13);
        sViewsWithIds.put(R.id.question_txt, 14);
        sViewsWithIds.put(R.id.image, 15);
    }

    public ExpertQuestionViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 matches the IncludedLayouts size and is one more than the highest slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ExpertQuestionViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 local fields match the six cases of onFieldChange. The casts follow constructor
        // parameter order, so uploadAnswerLyt takes bindings[4] even though it is the ninth
        // argument.
        super(bindingComponent, root, 6
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (ImageView) bindings[15]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[14]
                , (RecordAnswerLytBinding) bindings[1]
                , (UploadAnswerLytBinding) bindings[4]
                , (TextView) bindings[8]
                , (VideoDraftSavedLytBinding) bindings[2]
                , (VideoProcessingLytBinding) bindings[5]
                , (ViewDraftLytBinding) bindings[3]
                , (ViewVoteLytBinding) bindings[6]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[13]
        );
        // The root LinearLayout in slot 0 becomes parentContainer. Its layout tag is cleared, and
        // setRootTag then attaches this binding to the root.
        this.parentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40L is flag 6, the full-refresh bit rather than any single include; assigning it
            // also resets bits 0 to 5.
            mDirtyFlags = 0x40L;
        }
        // Each nested binding is invalidated too, so a full refresh reaches the included views and
        // not only this level.
        recordAnswerLyt.invalidateAll();
        videoDraftSavedLyt.invalidateAll();
        viewDraftLyt.invalidateAll();
        uploadAnswerLyt.invalidateAll();
        videoProcessingLyt.invalidateAll();
        viewVoteLyt.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts as pending here. These checks run after the
        // synchronized block ends, so this binding's lock is not held during the nested calls.
        if (recordAnswerLyt.hasPendingBindings()) {
            return true;
        }
        if (videoDraftSavedLyt.hasPendingBindings()) {
            return true;
        }
        if (viewDraftLyt.hasPendingBindings()) {
            return true;
        }
        if (uploadAnswerLyt.hasPendingBindings()) {
            return true;
        }
        if (videoProcessingLyt.hasPendingBindings()) {
            return true;
        }
        if (viewVoteLyt.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each include is given the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        recordAnswerLyt.setLifecycleOwner(lifecycleOwner);
        videoDraftSavedLyt.setLifecycleOwner(lifecycleOwner);
        viewDraftLyt.setLifecycleOwner(lifecycleOwner);
        uploadAnswerLyt.setLifecycleOwner(lifecycleOwner);
        videoProcessingLyt.setLifecycleOwner(lifecycleOwner);
        viewVoteLyt.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids do not follow slot order: 0 is viewDraftLyt (slot 3), 1 uploadAnswerLyt
        // (slot 4), 2 videoDraftSavedLyt (slot 2), 3 videoProcessingLyt (slot 5), 4
        // recordAnswerLyt (slot 1), 5 viewVoteLyt (slot 6). Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewDraftLyt((ViewDraftLytBinding) object, fieldId);
            case 1:
                return onChangeUploadAnswerLyt((UploadAnswerLytBinding) object, fieldId);
            case 2:
                return onChangeVideoDraftSavedLyt((VideoDraftSavedLytBinding) object, fieldId);
            case 3:
                return onChangeVideoProcessingLyt((VideoProcessingLytBinding) object, fieldId);
            case 4:
                return onChangeRecordAnswerLyt((RecordAnswerLytBinding) object, fieldId);
            case 5:
                return onChangeViewVoteLyt((ViewVoteLytBinding) object, fieldId);
        }
        return false;
    }

    // field id 0 means the whole binding changed
    private boolean onChangeViewDraftLyt(ViewDraftLytBinding ViewDraftLyt, int fieldId) {
        // Only the whole-binding signal sets bit 0x1L and is reported as handled; any other field
        // id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUploadAnswerLyt(UploadAnswerLytBinding UploadAnswerLyt, int fieldId) {
        // The pattern is the same, with bit 0x2L. Each handler ORs in its own bit, so changes from
        // several includes accumulate until the next executeBindings clears them.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideoDraftSavedLyt(VideoDraftSavedLytBinding VideoDraftSavedLyt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideoProcessingLyt(VideoProcessingLytBinding VideoProcessingLyt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRecordAnswerLyt(RecordAnswerLytBinding RecordAnswerLyt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewVoteLyt(ViewVoteLytBinding ViewVoteLyt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock. executeBindingsOn then runs each include's
        // pending work now, in the same order as invalidateAll, so the included views update
        // within this pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(recordAnswerLyt);
        executeBindingsOn(videoDraftSavedLyt);
        executeBindingsOn(viewDraftLyt);
        executeBindingsOn(uploadAnswerLyt);
        executeBindingsOn(videoProcessingLyt);
        executeBindingsOn(viewVoteLyt);
    }
    /* Flag for ViewDataBinding.executePendingBindings() */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewDraftLyt
        flag 1 (0x2L): uploadAnswerLyt
        flag 2 (0x4L): videoDraftSavedLyt
        flag 3 (0x8L): videoProcessingLyt
        flag 4 (0x10L): recordAnswerLyt
        flag 5 (0x20L): viewVoteLyt
        flag 6 (0x40L): null
    flag mapping end*/
}
