/*
 * Renders one comment with avatar, bold username before the text, relative time, an optional first
 * embedded image, and a delete menu only on the signed-in user's own comments. Avatar taps open
 * the author's profile, image taps open a full image view, and reply and delete go through the
 * ItemCommentAdapter ClickManager. Partial binds with string payloads dim or restore the row while
 * a delete is pending, and disableComment carries that state into later full binds.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.CommentItemBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.ItemCommentAdapter;
import com.cynevio.prepathon.domainV3.model.Comment;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.view.userprofile.UserProfileActivity;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;
import com.xwray.groupie.Item;

import java.util.List;

public class CommentItem extends Item<CommentItemBinding> {

    private Comment comment;
    private User comment_author;
    private ItemCommentAdapter.ClickManager clickManager;
    private ImageHelper.CircleTransform circleTransform;
    private RoundedCornersTransformation roundedCornersTransformation;
    /**
     * shouldNotTrimComment picks raw content over stripped content; disableComment is set only by
     * the payload bind and read by the full bind.
     */
    private boolean shouldNotTrimComment, disableComment;

    public CommentItem(Comment comment, User comment_author, ImageHelper.CircleTransform circleTransform, boolean shouldNotTrimComment, ItemCommentAdapter.ClickManager clickManager) {
        this.comment = comment;
        this.comment_author = comment_author;
        this.circleTransform = circleTransform;
        this.shouldNotTrimComment= shouldNotTrimComment;
        this.clickManager = clickManager;
    }

    /**
     * Last embed URL bound; the image click listener reads this field when clicked, and it stays
     * null if no embed was ever bound.
     */
    String url = null;

    @Override
    public void bind(CommentItemBinding viewBinding, int position) {

        // Rebuilt each bind with an 8 dp corner radius converted to pixels for the current
        // display.
        roundedCornersTransformation = new RoundedCornersTransformation(viewBinding.getRoot().getContext(),ImageHelper.dp2px(viewBinding.getRoot().getContext(),8),0);

        Glide.with(viewBinding.getRoot().getContext())
                .load(TextHelper.formatUrl(comment_author.avatar_url))
                .bitmapTransform(circleTransform)
                .placeholder(R.drawable.profile_img_placeholder)
                .into(viewBinding.commentAuthorProfileImg);

        viewBinding.commentAuthorProfileImg.setOnClickListener(v -> {
            viewBinding.getRoot().getContext().startActivity(UserProfileActivity.getCallingIntent(viewBinding.getRoot().getContext(),comment_author.key,"Comment"));
        });

        viewBinding.commentText.setText(comment.content);
        // The username is HTML-escaped before being wrapped in colour and bold markup, so
        // characters such as < show as text; String.valueOf turns a null username into "null".
        String username = "<font color='#11171f'> <b>" + TextUtils.htmlEncode(String.valueOf(comment_author.username)) + "</b></font>";

        // The content is passed into Html.fromHtml as markup, unlike the username.
        if(shouldNotTrimComment){
        viewBinding.commentText.setText(Html.fromHtml(username + " " + comment.content));
        } else {
           // Strips 3 leading and 4 trailing characters after trimming, e.g. "<p>Nice</p>" becomes
           // "Nice"; the trimmed content must be at least 7 characters or substring throws.
           viewBinding.commentText.setText(Html.fromHtml(username + " " + comment.content.trim().substring(3, comment.content.trim().length() - 4)));
        }
        viewBinding.commentTimestamp.setText(DateHelper.getRelativeTime(comment.created));

        // Only the first embed is shown, however many there are.
        if(comment.embeds!=null && comment.embeds.size()>0){
            viewBinding.imageContainer.imageLyt.setVisibility(View.VISIBLE);
            viewBinding.imageContainer.imageLyt.setScaleType(ImageView.ScaleType.CENTER_CROP);


            // An image id is turned into an upload URL ending in .jpg; without one the embed's own
            // url is loaded.
            if (comment.embeds.get(0).image_id != null && !comment.embeds.get(0).image_id.isEmpty()) {
                url = "http://res-5.cloudinary.com/YOUR_CLOUD_NAME/image/upload/" + comment.embeds.get(0).image_id + ".jpg";

                Glide.with(viewBinding.getRoot().getContext())
                        .load(TextHelper.formatUrl(url))
                        .placeholder(R.drawable.ic_placeholder)
                        .bitmapTransform(roundedCornersTransformation)
                        .dontAnimate()
                        .into(viewBinding.imageContainer.imageLyt);

            } else {
                url = comment.embeds.get(0).url;
                Glide.with(viewBinding.getRoot().getContext())
                        .load(TextHelper.formatUrl(url))
                        .placeholder(R.drawable.ic_placeholder)
                        .bitmapTransform(roundedCornersTransformation)
                        .dontAnimate()
                        .into(viewBinding.imageContainer.imageLyt);


            }
        }
        else {
            viewBinding.imageContainer.imageLyt.setVisibility(View.GONE);
        }

        // Set even when the image is hidden, and opens whatever url holds at click time.
        viewBinding.imageContainer.imageLyt.setOnClickListener(v-> {
            viewBinding.getRoot().getContext().startActivity(ImageDetailActivity.getCallingIntent(viewBinding.getRoot().getContext(),url,comment_author.username,DateHelper.getRelativeTime(comment.created),null,false));
        });

        // The delete menu is shown only when the author's id equals the stored user id.
        if (comment_author.user_id == SharedPreferenceHelper.getUserId()) {
            viewBinding.userAction.setVisibility(View.VISIBLE);
            viewBinding.userAction.setOnClickListener(v -> {
                PopupMenu popup = new PopupMenu(viewBinding.getRoot().getContext(), viewBinding.userAction);
                popup.inflate(R.menu.menu_delete_comment);
                popup.setOnMenuItemClickListener(item -> {
                    // Only delete_comment is acted on, yet the listener returns true for any menu
                    // item, so every click counts as handled.
                    switch (item.getItemId()) {
                        case R.id.delete_comment:
                            clickManager.deleteComment(comment);
                            break;
                    }
                    return true;
                });
                popup.show();
            });

        } else {
            viewBinding.userAction.setVisibility(View.GONE);
        }
        viewBinding.replyToComment.setOnClickListener(v->{
            clickManager.replyToComment(comment_author);
        });

        // Replays the state set by payload binds, so a full rebind keeps a pending delete dimmed.
        if(disableComment){

            viewBinding.commentParent.setAlpha(0.4f);
            viewBinding.commentParent.setEnabled(false);

        } else{

            viewBinding.commentParent.setAlpha(1.0f);
            viewBinding.commentParent.setEnabled(true);

        }
    }

    @Override
    public void bind(CommentItemBinding viewBinding, int position, List<Object> payloads) {
        // Without payloads this falls back to the full bind.
        if (payloads == null || payloads.isEmpty()){
            super.bind( viewBinding, position, payloads);
        }
        else{

            // Only the first payload is read and it has to be a String for the cast.
            String data = (String)payloads.get(0);

            // Any other payload string leaves the row and disableComment unchanged.
            if(data.equals("change_alpha_of_deleted_comment")){

                viewBinding.commentParent.setAlpha(0.4f);
                viewBinding.commentParent.setEnabled(false);
                disableComment = true;
            }  else if(data.equals("change_alpha_to_original_on_delete_comment_error")){

                viewBinding.commentParent.setAlpha(1.0f);
                viewBinding.commentParent.setEnabled(true);
                disableComment = false;
            }

        }
    }

    @Override
    public int getLayout() {
        return R.layout.comment_item;
    }

}
