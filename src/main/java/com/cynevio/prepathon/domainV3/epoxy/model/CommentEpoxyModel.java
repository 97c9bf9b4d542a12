/*
 * Epoxy row for one comment. bind shows the author's avatar as a circle through Glide, renders the
 * author's name in bold before the comment text as HTML, and shows the relative creation time. It
 * shows the menu only when the author's id matches the one SharedPreferenceHelper returns. The
 * menu opens a bottom-anchored dialog whose delete action passes the comment and its position to
 * clickManager, and the reply link passes the author. bind creates the dialog field that
 * showEditDialog uses, and a menu click can only follow a bind.
 */
package com.cynevio.prepathon.domainV3.epoxy.model;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.model.Comment;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;

@EpoxyModelClass(layout = R.layout.view_comment_model)
public abstract class CommentEpoxyModel extends EpoxyModelWithHolder<CommentEpoxyModel.CommentEpoxyHolder> {

    @EpoxyAttribute Comment comment;
    @EpoxyAttribute Context context;
    @EpoxyAttribute User user;
    /**
     * hash = false keeps this listener out of the model's hash, so Epoxy's diffing does not treat
     * a new listener instance as a content change.
     */
    @EpoxyAttribute(hash = false) ClickManager clickManager;
    /**
     * Adapter position, forwarded unchanged to deleteComment.
     */
    @EpoxyAttribute int position;
    @EpoxyAttribute boolean shouldNotTrimComment;

    Transformation circleTransform;
    AlertDialog alertDialog;

    @Override
    public void bind(CommentEpoxyHolder holder) {
        super.bind(holder);

        circleTransform = new ImageHelper.CircleTransform(context);
        alertDialog = new AlertDialog.Builder(context).create();

        Glide.with(context)
                .load(TextHelper.formatUrl(user.avatar_url))
                .bitmapTransform(circleTransform)
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .into(holder.avatar);

        String username = "<font color='#11171f'> <b>" + user.username + "</b></font>";
        // When trimming, the trimmed content must be at least seven characters long, because the
        // first three and last four are dropped; for example, a 20-character string keeps
        // characters 3 through 15.
        if(shouldNotTrimComment) {
            holder.content.setText(Html.fromHtml(username + " " + comment.content));
        }else {
            holder.content.setText(Html.fromHtml(username + " " + comment.content.trim().substring(3, comment.content.trim().length() - 4)));
        }
        holder.subtitle.setText(DateHelper.getRelativeTime(comment.created));
        // Both branches set visibility because the row view may be recycled from another comment.
        if(user.user_id == SharedPreferenceHelper.getUserId()) {
            holder.menu.setVisibility(View.VISIBLE);
        } else {
            holder.menu.setVisibility(View.GONE);
        }

        holder.menu.setOnClickListener(view -> showEditDialog(comment));
        holder.reply.setOnClickListener(view -> clickManager.replyTo(user));
    }

    void showEditDialog(Comment comment) {
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View parent = LayoutInflater.from(context).inflate(R.layout.item_dialog_edit, null);

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.dimAmount = 0.2f;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(wmlp);

        // The edit row is hidden, so delete is the only visible choice in this dialog.
        parent.findViewById(R.id.edit).setVisibility(View.GONE);
        ((TextView)parent.findViewById(R.id.deleteTitle)).setText("Delete this comment");

        parent.findViewById(R.id.edit).setOnClickListener(view -> alertDialog.dismiss());
        parent.findViewById(R.id.delete).setOnClickListener(view -> {
            // Closes the dialog, then reports the comment and this model's stored position to the
            // caller.
            alertDialog.dismiss();
            clickManager.deleteComment(comment, position);
        });

        alertDialog.setView(parent);
        alertDialog.show();
    }


    static class CommentEpoxyHolder extends EpoxyHolder {

        @Bind(R.id.avatar) ImageView avatar;
        @Bind(R.id.content) TextView content;
        @Bind(R.id.subtitle) TextView subtitle;
        @Bind(R.id.menu) ImageButton menu;
        @Bind(R.id.reply) TextView reply;

        @Override
        protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ClickManager {
        void replyTo(User user);
        void deleteComment(Comment comment, int position);
    }

}
