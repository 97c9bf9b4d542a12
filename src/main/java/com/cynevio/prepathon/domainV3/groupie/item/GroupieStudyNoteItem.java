/*
 * Renders one study-note feed card and handles its three taps. bind fills the title and subtitle,
 * picks the attachment the viewer will open, and paints the like and save controls from the user
 * card. Taps on those controls flip the same user card in place, adjust the model's like count,
 * play a short animation when turning a flag on, and report the new state through the click
 * manager. Tapping anywhere else on the card opens the secure PDF viewer for the chosen
 * attachment. The user card and the model's counts are shared mutable state, so a later bind shows
 * whatever earlier taps left behind.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemViewStudyNoteBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.model.Attachment;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Counts;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.view.SecurePdfViewer;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

/**
 * Feed card for a note opened as a secure PDF; the model, channel and user card are held for the
 * life of this item and reused on every bind.
 */
@Deprecated
public class GroupieStudyNoteItem extends Item<ItemViewStudyNoteBinding> {

    /**
     * Written with its full name because Item here already means the Groupie base class; the like
     * handler mutates or replaces its counts object.
     */
    private com.cynevio.prepathon.domainV3.model.Item item;
    private Channel channel;
    /**
     * Per-user flags for this note: rated drives the like control and bookmarked drives the save
     * control. When it is null at bind time an empty card is created and kept, so later taps
     * always have a card to toggle.
     */
    private QuizUserCard userCard;
    /**
     * Receives each like and save toggle together with the model's key and id.
     */
    private HomeFeedAdapter.ClickManager clickManager;
    /**
     * Used only to start the PDF viewer activity when the card is tapped.
     */
    Context context;


    public GroupieStudyNoteItem (com.cynevio.prepathon.domainV3.model.Item item, Channel channel, QuizUserCard userCard, Context context, HomeFeedAdapter.ClickManager clickManager) {
        this.item = item;
        this.channel = channel;
        this.userCard = userCard;
        this.context = context;
        this.clickManager = clickManager;

    }

    @Override
    public void bind(ItemViewStudyNoteBinding viewBinding, int position) {

        viewBinding.title.setText(item.title);

        // A note without a description shows the fixed label PDF as its subtitle.
        if (item.desc != null) {
            viewBinding.subtitle.setText(item.desc);
        } else {
            viewBinding.subtitle.setText("PDF");
        }


        if (userCard == null)
            userCard = new QuizUserCard();

        // Pick the first secure PDF attachment, if any
        Attachment attachment = new Attachment();
        // The match ignores case and stops at the first hit. If nothing matches, the blank
        // Attachment created above is passed on, so the viewer gets whatever uid and pages a new
        // Attachment holds rather than a null.
        for (int i = 0; i < item.attachments.size(); ++i) {
            if (item.attachments.get(i).attach_type.equalsIgnoreCase("secure_pdf")) {
                attachment = item.attachments.get(i);
                break;
            }
        }

        // This local hides the field inside bind, so item.item below is the model, and this.item
        // inside the lambdas reaches the same model through the field.
        final GroupieStudyNoteItem item = this;
        // Lambdas may capture only effectively final locals, and attachment is reassigned in the
        // loop, hence this copy.
        final Attachment finalAttachment = attachment;
        // Passes the channel, the model, its author, key and title, and the chosen attachment's
        // uid and page count to the viewer.
        viewBinding.parent.setOnClickListener(v -> {
            context.startActivity(
                    SecurePdfViewer.getCallingIntent(this.channel, item.item, item.item.author,
                            item.item.key, finalAttachment.uid, finalAttachment.pages,
                            item.item.title, context));
        });

        // Paints both controls from the stored flags with no animation, so a recycled view shows
        // the current state.
        if (userCard != null) {
            if (userCard.realmGet$rated()) {
                viewBinding.userActions.likeText.setText("Liked");
                viewBinding.userActions.likeIcon.setImageResource(R.drawable.ic_liked);
                // The icon is tinted as well as swapped, so both branches set a colour; otherwise
                // a recycled view would keep the previous tint.
                viewBinding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.like_red));
            } else {
                viewBinding.userActions.likeText.setText("Like");
                viewBinding.userActions.likeIcon.setImageResource(R.drawable.ic_like);
                viewBinding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.abbey));
            }

            if (userCard.realmGet$bookmarked()) {
                viewBinding.userActions.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
                viewBinding.userActions.saveText.setText("Saved");
            } else {
                viewBinding.userActions.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                viewBinding.userActions.saveText.setText("Save");
            }
        }

        // An un-like resets the control at once, while a like leaves the final icon to the end of
        // the animation.
        viewBinding.userActions.likeIcon.setOnClickListener(v -> {
            if (this.userCard != null && this.userCard.realmGet$rated()) {
                viewBinding.userActions.likeText.setText("Like");
                viewBinding.userActions.likeIcon.setImageResource(R.drawable.ic_like);
                viewBinding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.abbey));
                this.userCard.realmSet$rated(false);
                // Un-liking never takes the count below zero: 3 becomes 2, while 1, 0 or a
                // negative count all become 0. A missing counts object is replaced by a new one.
                if (this.item.counts != null) {
                    if (this.item.counts.up_ratings > 1) {
                        this.item.counts.up_ratings--;
                    } else {
                        this.item.counts.up_ratings = 0;
                    }
                } else {
                    this.item.counts = new Counts();
                }

                // Reports the new state, false here, with the model's key and id.
                this.clickManager.onVideoLike(item.item.key, item.item.id, false);
            } else {
                // The animation sets the Liked label immediately and swaps in the filled red icon
                // only when it ends.
                startLikeAnimation ( viewBinding );

                this.userCard.realmSet$rated(true);
                // Liking an item that has no counts object starts its count at 1.
                if (this.item.counts != null) {
                    this.item.counts.up_ratings++;
                } else {
                    this.item.counts = new Counts();
                    this.item.counts.up_ratings = 1;
                }

                this.clickManager.onVideoLike(item.item.key, item.item.id, true);
            }

        });


        // Toggles the bookmark the same way; only the flag and the callback change here, and no
        // count is kept.
        viewBinding.userActions.saveIcon.setOnClickListener(v -> {
            if (this.userCard != null && this.userCard.realmGet$bookmarked()) {
                viewBinding.userActions.saveText.setText("Save");
                viewBinding.userActions.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                this.userCard.realmSet$bookmarked(false);

                this.clickManager.onVideoSave(item.item.key, item.item.id, false);
            } else {
                startSaveAnimation (viewBinding);

                this.userCard.realmSet$bookmarked(true);

                this.clickManager.onVideoSave(item.item.key, item.item.id, true);
            }
        });
    }

    /**
     * Hides the save icon while the bookmark animation plays at 1.6x speed, then restores the icon
     * with the check image. INVISIBLE keeps the icon's space, so the row does not shift during
     * playback.
     */
    private void startSaveAnimation(final ItemViewStudyNoteBinding viewBinding) {

        viewBinding.userActions.saveIcon.setVisibility(View.INVISIBLE);
        viewBinding.userActions.saveAnimationView.setVisibility(View.VISIBLE);
        viewBinding.userActions.saveAnimationView.setSpeed(1.6f);
        viewBinding.userActions.saveAnimationView.setAnimation("bookmark.json");
        viewBinding.userActions.saveAnimationView.playAnimation();
        // The listener removes itself when the animation ends; without that, listeners would pile
        // up across taps and each later end would run every old one.
        viewBinding.userActions.saveAnimationView.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {

                viewBinding.userActions.saveAnimationView.removeAnimatorListener(this);
                viewBinding.userActions.saveAnimationView.setVisibility(View.GONE);
                viewBinding.userActions.saveIcon.setVisibility(View.VISIBLE);
                viewBinding.userActions.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

        });
        // The label changes right away, before the animation finishes.
        viewBinding.userActions.saveText.setText("Saved");

    }

    /**
     * Same sequence for the like control at 1.2x speed. Afterwards it leaves the animation view
     * INVISIBLE rather than GONE and tints the restored icon red.
     */
    private void startLikeAnimation(final ItemViewStudyNoteBinding viewBinding) {

        viewBinding.userActions.likeIcon.setVisibility(View.INVISIBLE);
        viewBinding.userActions.likeAnimationView.setVisibility(View.VISIBLE);
        viewBinding.userActions.likeAnimationView.setSpeed(1.2f);
        viewBinding.userActions.likeAnimationView.setAnimation("like.json");
        viewBinding.userActions.likeAnimationView.playAnimation();
        viewBinding.userActions.likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {

                viewBinding.userActions.likeAnimationView.removeAnimatorListener(this);
                viewBinding.userActions.likeAnimationView.setVisibility(View.INVISIBLE);
                viewBinding.userActions.likeIcon.setVisibility(View.VISIBLE);
                viewBinding.userActions.likeIcon.setImageResource(R.drawable.ic_liked);
                viewBinding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(), R.color.like_red));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        viewBinding.userActions.likeText.setText("Liked");
    }

    @Override
    public void unbind(ViewHolder<ItemViewStudyNoteBinding> viewHolder) {
        super.unbind(viewHolder);
    }

    /**
     * Groupie inflates this layout for the item, so it has to match ItemViewStudyNoteBinding.
     */
    @Override
    public int getLayout() {
        return R.layout.item_view_study_note;
    }
}
