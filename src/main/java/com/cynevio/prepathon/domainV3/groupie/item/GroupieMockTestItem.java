/*
 * Renders one mock-test card in a Groupie list from a content item, its channel and its tags. The
 * card's start/resume/completed state and its like and save buttons follow a QuizUserCard that is
 * looked up in Realm by the item's id. bind opens a fresh default Realm (closing any earlier one),
 * queries the card, picks one of three visual states, wires the click listeners and paints the
 * like, save and tag rows; unbind closes the Realm. Like and save taps write the card through
 * applyToUserCard, adjust the item's local like count and report to the ClickManager. Opening a
 * mock works for two fixed channel keys; any other channel gets a dialog instead.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemViewMockBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.TagAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.Counts;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.cynevio.prepathon.domainV3.view.mock.NewMockActivity;
import com.cynevio.prepathon.domainV3.view.mock.NewMockEssayActivity;
import com.cynevio.prepathon.helper.MocksDialogHelper;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

public class GroupieMockTestItem extends Item<ItemViewMockBinding> {

    private Channel channel;
    private com.cynevio.prepathon.domainV3.model.Item item;
    /**
     * Null until the first bind. After bind it is never null, because a missing stored card is
     * replaced by a new unmanaged instance whose changes stay in memory only.
     */
    private QuizUserCard userCard;
    /**
     * Realm instance owned by this item: opened in the constructor, replaced on every bind, closed
     * and set to null in unbind.
     */
    private Realm realmDb;
    private HomeFeedAdapter.ClickManager clickManager;
    List<Tag> tags;
    Context context;

    public GroupieMockTestItem(com.cynevio.prepathon.domainV3.model.Item item, Context context, Channel channel,
                               HomeFeedAdapter.ClickManager clickManager, List<Tag> tags) {
        this.item = item;
        this.tags = tags;
        this.context = context;
        this.channel = channel;
        this.clickManager = clickManager;
        // Opening here gives realmDb a value before the first bind; that bind closes this instance
        // once it has opened its own.
        this.realmDb = Realm.getDefaultInstance();
    }

    @Override
    public void bind(ItemViewMockBinding viewBinding, int position) {
        // Gets the new instance first and only then closes the old one. A Realm from the
        // constructor or an earlier bind is therefore not left open on rebind, and a realmDb that
        // unbind set to null is simply replaced.
        Realm previousRealm = this.realmDb;
        this.realmDb = Realm.getDefaultInstance();
        if (previousRealm != null) {
            previousRealm.close();
        }
        viewBinding.title.setText(item.title);

        // An item without a description shows the literal "Mock" as its subtitle.
        if (item.desc != null) {
            viewBinding.subtitle.setText(item.desc);
        } else {
            viewBinding.subtitle.setText("Mock");
        }


        // If the Realm is closed the query is skipped and userCard keeps whatever an earlier bind
        // left. Otherwise the card whose card_id equals item.id is fetched, and findFirst yields
        // null when none is stored.
        if (!realmDb.isClosed())
            userCard = realmDb.where(QuizUserCard.class)
                    .equalTo("card_id", item.id)
                    .findFirst();

        // A stored card picks completed, started or default. With no stored card, an unmanaged
        // QuizUserCard is created so the like and save handlers below have an object to flip, and
        // the Start button is shown.
        if (userCard != null) {
            userCardForQuizState(userCard, viewBinding);
        } else {
            userCard = new QuizUserCard();
            mockDefaultState(viewBinding);
        }

        // Mocks can only be opened for these two channels; others get a "not available" dialog
        viewBinding.parent.setOnClickListener(view -> {
            if ((channel.key.equalsIgnoreCase("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM") ||
                    (channel.key.equalsIgnoreCase("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAq-P42AsM")))) {
                // Essay mocks open NewMockEssayActivity and all others open NewMockActivity; both
                // receive the item id and title.
                if (item.is_essay_test) {
                    context.startActivity(NewMockEssayActivity.getCallingIntent(item.id, item.title,
                            context));
                } else {
                    context.startActivity(NewMockActivity.getCallingIntent(item.id, item.title,
                            context));
                }
            } else {
                MocksDialogHelper.showMocksNotAvailableDialog(context);
            }

        });

        // Start and Resume use the same channel check and routing as the whole card, so which
        // button is visible changes only the label, not the screen that opens.
        viewBinding.start.setOnClickListener(view -> {
            if ((channel.key.equalsIgnoreCase("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM") ||
                    (channel.key.equalsIgnoreCase("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAq-P42AsM")))) {
                if (item.is_essay_test) {
                    context.startActivity(NewMockEssayActivity.getCallingIntent(item.id, item.title,
                            context));
                } else {
                    context.startActivity(NewMockActivity.getCallingIntent(item.id, item.title,
                            context));
                }
            } else {
                MocksDialogHelper.showMocksNotAvailableDialog(context);
            }
        });

        viewBinding.resume.setOnClickListener(view -> {
            if ((channel.key.equalsIgnoreCase("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAsanbzggM") ||
                    (channel.key.equalsIgnoreCase("ahVqfm9oZXlvLXY1LXByb2R1Y3Rpb25yFwsSCkxNU0NoYW5uZWwYgIDAq-P42AsM")))) {
                if (item.is_essay_test) {
                    context.startActivity(NewMockEssayActivity.getCallingIntent(item.id, item.title,
                            context));
                } else {
                    context.startActivity(NewMockActivity.getCallingIntent(item.id, item.title,
                            context));
                }
            } else {
                MocksDialogHelper.showMocksNotAvailableDialog(context);
            }
        });


        // After the block above userCard is set on every path, so the like row (Liked with
        // like_red tint, or Like with abbey tint) and the save row (Saved or Save) are always
        // painted from the card's flags.
        if (userCard != null) {
            if (userCard.realmGet$rated()) {
                viewBinding.userActions.likeText.setText("Liked");
                viewBinding.userActions.likeIcon.setImageResource(R.drawable.ic_liked);
                viewBinding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot()
                        .getContext(), R.color.like_red));
            } else {
                viewBinding.userActions.likeText.setText("Like");
                viewBinding.userActions.likeIcon.setImageResource(R.drawable.ic_like);
                viewBinding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot()
                        .getContext(), R.color.abbey));
            }

            if (userCard.realmGet$bookmarked()) {
                viewBinding.userActions.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
                viewBinding.userActions.saveText.setText("Saved");
            } else {
                viewBinding.userActions.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                viewBinding.userActions.saveText.setText("Save");
            }
        }

        // The card's rated flag decides the direction of the like toggle. Unliking resets the icon
        // at once, clears rated and lowers up_ratings. Liking plays the animation, sets rated and
        // raises the count. Either way the ClickManager gets the item key, id and new state.
        viewBinding.userActions.likeIcon.setOnClickListener(view -> {
            if (userCard != null && userCard.realmGet$rated()) {
                viewBinding.userActions.likeText.setText("Like");
                viewBinding.userActions.likeIcon.setImageResource(R.drawable.ic_like);
                viewBinding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot()
                        .getContext(), R.color.abbey));
                applyToUserCard(() -> userCard.realmSet$rated(false));

                if (this.item.counts != null) {
                    // The decrement is floored at zero: 5 becomes 4, 1 becomes 0, and 0 stays 0
                    // rather than going to -1. A null counts is only replaced by a new Counts,
                    // with no count set.
                    if (this.item.counts.up_ratings > 1) {
                        this.item.counts.up_ratings--;
                    } else {
                        this.item.counts.up_ratings = 0;
                    }
                } else {
                    this.item.counts = new Counts();
                }
                clickManager.onVideoLike(this.item.key, this.item.id, false);
            } else {
                startLikeAnimation(viewBinding);
                applyToUserCard(() -> userCard.realmSet$rated(true));
                // Liking with no counts object creates one and starts up_ratings at 1.
                if (this.item.counts != null) {
                    this.item.counts.up_ratings++;
                } else {
                    this.item.counts = new Counts();
                    this.item.counts.up_ratings = 1;
                }
                clickManager.onVideoLike(this.item.key, this.item.id, true);
            }
        });

        // Mirrors the like toggle using the bookmarked flag. Unsaving resets the icon and text
        // immediately, while saving runs the bookmark animation; no counter is kept for saves.
        viewBinding.userActions.saveIcon.setOnClickListener(view -> {
            if (userCard != null && userCard.realmGet$bookmarked()) {
                viewBinding.userActions.saveText.setText("Save");
                viewBinding.userActions.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                applyToUserCard(() -> userCard.realmSet$bookmarked(false));
                clickManager.onVideoSave(this.item.key, this.item.id, false);
            } else {
                startSaveAnimation(viewBinding);
                applyToUserCard(() -> userCard.realmSet$bookmarked(true));
                clickManager.onVideoSave(this.item.key, this.item.id, true);
            }
        });

        // The tag strip shows only for a non-empty list; both null and empty hide it with GONE. A
        // new TagAdapter is built on every bind.
        if (tags != null) {
            if (tags.size() > 0) {
                viewBinding.tag.parent.setVisibility(View.VISIBLE);
                TagAdapter tagAdapter = new TagAdapter(tags, viewBinding.getRoot().getContext());
                viewBinding.tag.recyclerview.setAdapter(tagAdapter);
            } else {
                viewBinding.tag.parent.setVisibility(View.GONE);
            }
        } else {
            viewBinding.tag.parent.setVisibility(View.GONE);
        }
    }

    /**
     * Completed takes priority over started, so a card with both flags set shows the completed
     * state. A card with neither flag gets the default state.
     */
    private void userCardForQuizState(QuizUserCard userCard, ItemViewMockBinding viewBinding) {
        if (userCard != null && userCard.realmGet$completed()) {
            mockCompletedState(viewBinding);
        } else if (userCard != null && userCard.realmGet$started()) {
            mockStartedState(viewBinding);
        } else {
            mockDefaultState(viewBinding);
        }
    }


    /**
     * Each of the three state methods shows exactly one of start, resume and completed and sets
     * the logo and its background. Calling one therefore fully replaces whatever a recycled view
     * last showed.
     */
    private void mockDefaultState(ItemViewMockBinding viewBinding) {
        viewBinding.start.setVisibility(View.VISIBLE);
        viewBinding.resume.setVisibility(View.GONE);
        viewBinding.completed.setVisibility(View.GONE);
        viewBinding.logo.setImageResource(R.drawable.i_assignment_24);
        viewBinding.logoContainer.setBackgroundResource(R.drawable.solid_circle);
    }


    private void mockStartedState(ItemViewMockBinding viewBinding) {
        viewBinding.start.setVisibility(View.GONE);
        viewBinding.resume.setVisibility(View.VISIBLE);
        viewBinding.completed.setVisibility(View.GONE);
        viewBinding.logo.setImageResource(R.drawable.i_assignment_24);
        viewBinding.logoContainer.setBackgroundResource(R.drawable.solid_circle_green);
    }


    private void mockCompletedState(ItemViewMockBinding viewBinding) {
        viewBinding.start.setVisibility(View.GONE);
        viewBinding.resume.setVisibility(View.GONE);
        viewBinding.completed.setVisibility(View.VISIBLE);
        viewBinding.logo.setImageResource(R.drawable.i_check_green_24);
        viewBinding.logoContainer.setBackgroundResource(R.drawable.shape_circle_green_border);
    }

    /**
     * Closing and nulling the Realm here lets the next bind open a fresh one. The null check makes
     * a second unbind do nothing.
     */
    @Override
    public void unbind(ViewHolder<ItemViewMockBinding> viewHolder) {
        super.unbind(viewHolder);
        if (realmDb != null) {
            realmDb.close();
            realmDb = null;
        }
    }

    /**
     * Realm only allows a managed object to be changed inside a write transaction, so for a
     * managed card the change runs in executeTransaction on realmDb. An unmanaged card, or a call
     * made while a transaction is already open, has the change applied directly.
     */
    private void applyToUserCard(Runnable change) {
        if (RealmObject.isManaged(userCard) && !realmDb.isInTransaction()) {
            realmDb.executeTransaction(realm -> change.run());
        } else {
            change.run();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_view_mock;
    }

    /**
     * INVISIBLE keeps the save icon's space while the bookmark animation plays at 1.6x speed. Old
     * listeners are removed before one is added, so repeated taps do not stack end callbacks.
     */
    private void startSaveAnimation(ItemViewMockBinding viewBinding) {
        viewBinding.userActions.saveIcon.setVisibility(View.INVISIBLE);
        viewBinding.userActions.saveAnimationView.setVisibility(View.VISIBLE);
        viewBinding.userActions.saveAnimationView.setSpeed(1.6f);
        viewBinding.userActions.saveAnimationView.setAnimation("bookmark.json");
        viewBinding.userActions.saveAnimationView.playAnimation();
        viewBinding.userActions.saveAnimationView.removeAllAnimatorListeners();
        viewBinding.userActions.saveAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When it ends the animation view is removed with GONE, and the static icon comes
                // back as the green check.
                viewBinding.userActions.saveAnimationView.setVisibility(View.GONE);
                viewBinding.userActions.saveIcon.setVisibility(View.VISIBLE);
                viewBinding.userActions.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
            }


            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The label reads Saved as soon as the tap happens, before the icon changes at the end of
        // the animation.
        viewBinding.userActions.saveText.setText("Saved");

    }

    /**
     * Same pattern as the save animation, using like.json at 1.2x speed. On its end the animation
     * view stays INVISIBLE and the icon returns as the filled heart tinted like_red.
     */
    private void startLikeAnimation(ItemViewMockBinding viewBinding) {
        viewBinding.userActions.likeIcon.setVisibility(View.INVISIBLE);
        viewBinding.userActions.likeAnimationView.setVisibility(View.VISIBLE);
        viewBinding.userActions.likeAnimationView.setSpeed(1.2f);
        viewBinding.userActions.likeAnimationView.setAnimation("like.json");
        viewBinding.userActions.likeAnimationView.playAnimation();
        viewBinding.userActions.likeAnimationView.removeAllAnimatorListeners();
        viewBinding.userActions.likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                viewBinding.userActions.likeAnimationView.setVisibility(View.INVISIBLE);
                viewBinding.userActions.likeIcon.setVisibility(View.VISIBLE);
                viewBinding.userActions.likeIcon.setImageResource(R.drawable.ic_liked);
                viewBinding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot()
                        .getContext(), R.color.like_red));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        viewBinding.userActions.likeText.setText("Liked");

    }

}
