/*
 * Wires the video container binding. mapBindings fills ten slots: the FrameLayout root at 0, the
 * included view_ask_lead binding at 1 and eight views with ids at 2 to 9. The private constructor
 * casts each slot into its base field. Two dirty bits are kept: 0x1L, set when the nested binding
 * reports a change through onFieldChange, and 0x2L, set by invalidateAll. Invalidation, pending
 * checks, lifecycle owner and binding passes are all forwarded to the nested binding, so the
 * answer row containing this binding sees one combined state.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cynevio.prepathon.R;

/**
 * Binding with no variables for video_answer_video_container_lyt. Slot 0 is the root and the includes take slots 1 to 1;
 * the views with ids take slots 2 to 9.
 * Each included binding has one dirty bit, and one more bit marks this binding itself.
 */
public class VideoAnswerVideoContainerLytBindingImpl extends VideoAnswerVideoContainerLytBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 10 covers slot 0, the include at slot 1 and the id views at 2 to 9; it must match the
        // count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include belongs to the root at index 0 and takes slot 1 with R.layout.view_ask_lead.
        sIncludes.setIncludes(0,
            new String[] {"view_ask_lead"},
            new int[] {1},
            new int[] {R.layout.view_ask_lead});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_thumbnail, 2);
        // R.id.exo_player maps to slot 3, which the private constructor casts to FeedPlayerView
        // for exoPlayer; a view of another type there fails with ClassCastException.
        sViewsWithIds.put(R.id.exo_player, 3);
        sViewsWithIds.put(R.id.play_video, 4);
        sViewsWithIds.put(R.id.player_loader, 5);
        sViewsWithIds.put(R.id.mute, 6);
        sViewsWithIds.put(R.id.video_duration, 7);
        sViewsWithIds.put(R.id.video_like_counts, 8);
        sViewsWithIds.put(R.id.draft_state_text, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VideoAnswerVideoContainerLytBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VideoAnswerVideoContainerLytBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count for the single include; arguments follow the base
        // constructor's order, so slots are taken as 9, 3, 6, 4, 5, 7, 8, 2, 1.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (com.cynevio.prepathon.domainV3.FeedPlayerView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.cynevio.prepathon.databinding.ViewAskLeadBinding) bindings[1]
            );
        // The root slot is cast to FrameLayout, its plain tag cleared and the binding recorded on
        // it before the first invalidation.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L marks this binding itself and replaces the 0x1L bit; the nested binding is
                // invalidated next, so its state is rebuilt anyway.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated before requestRebind, so it already holds pending
        // flags when this binding's pass reaches executeBindingsOn.
        viewAskLead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock, then the nested binding; false only when both are
        // clear.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewAskLead.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner as this one.
        viewAskLead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the nested binding and the only case; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewAskLead((com.cynevio.prepathon.databinding.ViewAskLeadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewAskLead(com.cynevio.prepathon.databinding.ViewAskLeadBinding ViewAskLead, int fieldId) {
        // fieldId 0 sets 0x1L and returns true, other field ids are ignored; flags at 0x2L after
        // construction become 0x3L if the nested binding reports fieldId 0 before the pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are zeroed under the lock before the nested pass runs, so a change it reports
            // during that pass leaves a bit set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work as part of this pass.
        executeBindingsOn(viewAskLead);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewAskLead
        flag 1 (0x2L): null
    flag mapping end*/
}
