/*
 * Exposes the three views of the post attachment layout as final non-null fields: an open Button,
 * the LinearLayout parent and a title TextView. Instances come from the static inflate and bind
 * methods, which hand this layout's id to the data binding library. Overloads with no component
 * argument pass on DataBindingUtil's default one.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynevio.prepathon.R;

public abstract class PostAttachmentBinding extends ViewDataBinding {
    @NonNull
    public final Button open;
    @NonNull
    public final LinearLayout postAttachmentParent;
    @NonNull
    public final TextView title;
    /**
     * localFieldCount goes to the base class unchanged and sizes its tracking of observable
     * fields.
     */
    protected PostAttachmentBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, Button open, LinearLayout postAttachmentParent, TextView title) {
        super(bindingComponent, root_, localFieldCount);
        this.open = open;
        this.postAttachmentParent = postAttachmentParent;
        this.title = title;
    }
    @NonNull
    public static PostAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PostAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PostAttachmentBinding)DataBindingUtil.<PostAttachmentBinding>inflate(inflater, R.layout.post_attachment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PostAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PostAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the returned root is not attached and its layout
        // parameters are not resolved against any parent.
        return (PostAttachmentBinding)DataBindingUtil.<PostAttachmentBinding>inflate(inflater, R.layout.post_attachment, null, false, bindingComponent);
    }
    public static PostAttachmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PostAttachmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Casts the base class's result to this type. The view is expected to be the root inflated
        // from post_attachment.
        return (PostAttachmentBinding)bind(bindingComponent, view, R.layout.post_attachment);
    }
}
