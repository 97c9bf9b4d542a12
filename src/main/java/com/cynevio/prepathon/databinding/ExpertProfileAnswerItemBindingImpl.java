/*
 * Binds the expert-profile answer item layout to typed view references, with no variables or
 * expressions. The static id table gives each view a slot in the array that mapBindings fills from
 * the root. The private constructor casts those slots into the superclass fields, and construction
 * ends by marking the binding dirty. After that, hasPendingBindings reports the flag and
 * executeBindings only clears it, so no view is written to after inflation.
 */
package com.cynevio.prepathon.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cynevio.prepathon.R;

public class ExpertProfileAnswerItemBindingImpl extends ExpertProfileAnswerItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is absent from the table because it holds the root view; ids in slots 1 to 19
        // make up the array length of 20 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.breadcrumb_parent, 1);
        sViewsWithIds.put(R.id.channelName, 2);
        sViewsWithIds.put(R.id.breadcrumb_divider, 3);
        sViewsWithIds.put(R.id.top_container, 4);
        sViewsWithIds.put(R.id.video_state, 5);
        sViewsWithIds.put(R.id.answered_by_container, 6);
        sViewsWithIds.put(R.id.answer_by_txt, 7);
        sViewsWithIds.put(R.id.answered_by_fullname, 8);
        sViewsWithIds.put(R.id.answered_by_username, 9);
        sViewsWithIds.put(R.id.video_detail_container, 10);
        sViewsWithIds.put(R.id.video_container, 11);
        sViewsWithIds.put(R.id.video_thumbnail, 12);
        sViewsWithIds.put(R.id.play_video, 13);
        sViewsWithIds.put(R.id.question_detail_container, 14);
        sViewsWithIds.put(R.id.question_txt, 15);
        sViewsWithIds.put(R.id.asked_by_container, 16);
        sViewsWithIds.put(R.id.asked_by_txt, 17);
        sViewsWithIds.put(R.id.op_id, 18);
        sViewsWithIds.put(R.id.answered_at, 19);
    }

    public ExpertProfileAnswerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 must be one more than the highest slot in sViewsWithIds; a smaller count would put
        // bindings[19] outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ExpertProfileAnswerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is bound. The casts follow the
        // superclass parameter order, not slot order, so bindings[0], the root LinearLayout, lands
        // in parentContainer in the middle of the list.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            );
        // Clears the layout tag on the root once mapBindings has read it, and setRootTag then
        // attaches this binding to the root view.
        this.parentContainer.setTag(null);
        setRootTag(root);
        // Sets the single dirty flag so the first pending-binding pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit this class uses, and requestRebind schedules the pass that
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean invalidateAll ran and no executeBindings has cleared it since.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so every change callback
        // falls through to false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the same lock that invalidateAll takes, so an
        // invalidation racing with this pass is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* Flag for ViewDataBinding.executePendingBindings() */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
