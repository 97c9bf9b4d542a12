/*
 * Binds a quiz topic card in a feed: title, subtitle, a progress badge, like and save buttons, and
 * a tag list. Each bind opens a Realm instance, looks up the QuizUserCard stored under the item's
 * id, and picks the badge state from it. When no card is stored, a new unsaved card stands in.
 * Like and save taps update the view at once, write the toggled flag in a Realm transaction and
 * report the change to the click manager; a like also adjusts the item's in-memory up_ratings. The
 * click handlers use the realmDb and userCardDb set by the latest bind, and unbind closes the
 * Realm instance.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemViewQuizBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.HomeFeedAdapter;
import com.cynevio.prepathon.domainV3.groupie.adapter.TagAdapter;
import com.cynevio.prepathon.domainV3.model.Counts;
import com.cynevio.prepathon.domainV3.model.Tag;
import com.cynevio.prepathon.domainV3.model.quizmodel.QuizUserCard;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import io.realm.Realm;

import java.util.List;

public class GroupieQuizItem extends Item<ItemViewQuizBinding> {
        /**
         * Receives topic taps, likes and saves; only the topic-tap handler checks it for null.
         */
        private HomeFeedAdapter.ClickManager clickManager;
        /**
         * Feed item shown on the card; the like handler changes its counts in place.
         */
        private com.cynevio.prepathon.domainV3.model.Item item;
        /**
         * Tags for the chip row; null or empty hides the row.
         */
        List<Tag> tags;
        /**
         * Card for this item from the last bind, either loaded from Realm or built in memory.
         */
        QuizUserCard userCardDb;
        /**
         * Realm instance held by this item: opened in the constructor, replaced on each bind, and
         * closed and cleared in unbind.
         */
        Realm realmDb;
        public GroupieQuizItem(com.cynevio.prepathon.domainV3.model.Item quizTopics, HomeFeedAdapter.ClickManager clickManager, List<Tag> tags) {
                this.item = quizTopics;
                this.tags = tags;
                this.clickManager = clickManager;
                realmDb = Realm.getDefaultInstance();
        }

        @Override
        public void bind(@NonNull final ItemViewQuizBinding binding, int position) {
                // Closing the instance from the constructor or an earlier bind before opening
                // another leaves this item holding a single open instance, which unbind later
                // closes.
                if (realmDb != null)
                        realmDb.close();
                realmDb = Realm.getDefaultInstance();
                binding.title.setText(item.title);
                // desc takes precedence. The question count is shown only when desc is null. If
                // neither applies, the subtitle is cleared.
                if (item.desc != null) {
                        binding.subtitle.setText(item.desc);
                } else if (item.counts != null && item.counts.questions > 0) {
                        // For example, a null desc with 12 questions shows "12 questions".
                        binding.subtitle.setText(item.counts.questions + " questions");
                } else binding.subtitle.setText("");
                binding.parent.setOnClickListener(view -> {
                    if (clickManager != null) {
                            clickManager.onTopicClick(item);
                        }
                });
                // Check if user card is available for this item, need to show proper state for this
                if(!realmDb.isClosed()) {
                        // findFirst returns null when no card matches card_id, which sends the
                        // bind to the default state below.
                        userCardDb = realmDb.where(QuizUserCard.class).equalTo("card_id", item.id).findFirst();
                }
                if (userCardDb != null) {
                        userCardForQuizState(userCardDb, binding);
                } else { // This user has not yet started quiz
                        // This card is not stored yet; the first like or save writes it through
                        // insertOrUpdate.
                        userCardDb = new QuizUserCard();
                        userCardDb.card_id = item.id;
                        quizDefaultState(binding);
                }
                // Like and bookmark button state
                if (userCardDb != null) {
                        if (userCardDb.rated) {
                                binding.userActions.likeText.setText("Liked");
                                binding.userActions.likeIcon.setImageResource(R.drawable.ic_liked);
                                binding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(binding.getRoot().getContext(),R.color.like_red));
                        } else {
                                binding.userActions.likeText.setText("Like");
                                binding.userActions.likeIcon.setImageResource(R.drawable.ic_like);
                                binding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(binding.getRoot().getContext(),R.color.abbey));
                        }
                        if (userCardDb.bookmarked) {
                                binding.userActions.saveIcon.setImageResource(R.drawable.i_check_circle_green_24);
                                binding.userActions.saveText.setText("Saved");
                        } else {
                                binding.userActions.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                                binding.userActions.saveText.setText("Save");
                        }

                }
                // Tapping the heart toggles rated in this order: the view changes first, then the
                // flag is written, the local count is adjusted and the click manager gets the new
                // state.
                binding.userActions.likeIcon.setOnClickListener(view -> {
                        if (userCardDb.rated) {
                                binding.userActions.likeText.setText("Like");
                                binding.userActions.likeIcon.setImageResource(R.drawable.ic_like);
                                binding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(binding.getRoot().getContext(),R.color.abbey));
                                // Realm accepts changes to stored objects only inside a
                                // transaction; insertOrUpdate also saves a card that was built in
                                // memory and never stored.
                                realmDb.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                                userCardDb.rated = false;
                                                realmDb.insertOrUpdate(userCardDb);
                                        }
                                });
                                // The count never drops below 0: 5 becomes 4, and 1 or 0 becomes
                                // 0. When counts is null, a new Counts is created without setting
                                // up_ratings.
                                if (item.counts != null) {
                                        if (item.counts.up_ratings > 1)
                                                item.counts.up_ratings--;
                                        else
                                                item.counts.up_ratings = 0;
                                } else
                                        item.counts = new Counts();

                                // false tells the click manager that the like was removed for this
                                // item's key and id.
                                clickManager.onVideoLike(item.key, item.id, false);
                        } else {
                                // The animation sets the "Liked" text at once and restores the
                                // filled red heart when it ends.
                                startLikeAnimation(binding);
                                realmDb.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                                userCardDb.rated = true;
                                                realmDb.insertOrUpdate(userCardDb);
                                        }
                                });


                                // A like adds one; when there is no counts object, one is created
                                // with up_ratings set to 1.
                                if (item.counts != null)
                                        item.counts.up_ratings++;
                                else {
                                        item.counts = new Counts();
                                        item.counts.up_ratings = 1;
                                }

                                clickManager.onVideoLike(item.key, item.id, true);
                        }

                });

                // Tapping save toggles bookmarked in the same order as the like toggle (view,
                // Realm transaction, then onVideoSave with the new state); saving changes no
                // counts.
                binding.userActions.saveIcon.setOnClickListener(view -> {

                        if (userCardDb.bookmarked) {
                                binding.userActions.saveText.setText("Save");
                                binding.userActions.saveIcon.setImageResource(R.drawable.i_bookmark_24);
                                realmDb.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                                userCardDb.bookmarked = false;
                                                realmDb.insertOrUpdate(userCardDb);
                                        }
                                });

                                clickManager.onVideoSave(item.key, item.id, false);

                        } else {
                                startSaveAnimation(binding);
                                realmDb.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                                userCardDb.bookmarked = true;
                                                realmDb.insertOrUpdate(userCardDb);
                                        }
                                });

                                clickManager.onVideoSave(item.key, item.id, true);
                        }
                });

                // Update tags
                if (tags != null && tags.size() > 0) {
                        binding.tag.parent.setVisibility(View.VISIBLE);
                        TagAdapter tagAdapter = new TagAdapter(tags, binding.getRoot().getContext());
                        binding.tag.recyclerview.setAdapter(tagAdapter);
                } else
                        binding.tag.parent.setVisibility(View.GONE);
        }

        /**
         * completed is checked before started, so a card with both flags shows the completed
         * state.
         */
        private void userCardForQuizState(QuizUserCard userCard, ItemViewQuizBinding viewBinding) {
                if (userCard != null && userCard.completed) { // Quiz Completed
                        quizCompletedState(viewBinding, userCard);
                } else if (userCard != null && userCard.started) { // Quiz started, but not completed (show progress)
                        quizStartedState(viewBinding, userCard);
                } else {  // Quiz yet to start (user card available for this quiz but not started)
                        quizDefaultState(viewBinding);
                }
        }

        /**
         * The question icon on a plain circle with no progress bar serves both a missing card and
         * a stored card that is not started.
         */
        private void quizDefaultState(ItemViewQuizBinding viewBinding) {
                viewBinding.logo.setImageResource(R.drawable.i_help_outline_24);
                viewBinding.logoContainer.setBackgroundResource(R.drawable.solid_circle);
                viewBinding.progress.setVisibility(View.GONE);
        }

        private void quizStartedState(ItemViewQuizBinding viewBinding, QuizUserCard userCard) {
                viewBinding.logo.setImageResource(R.drawable.i_help_outline_24);
                viewBinding.logoContainer.setBackgroundResource(R.drawable.solid_circle_green);
                viewBinding.progress.setVisibility(View.GONE);
                if (item != null && item.counts != null && item.counts.questions > 0) {
                        // Integer percent, rounded down: 7 answered of 20 gives 35, and 1 of 3
                        // gives 33. The questions > 0 test avoids division by zero, and without
                        // counts the bar stays hidden.
                        int progress = userCard.ans_count * 100 / item.counts.questions;
                        viewBinding.progress.setProgress(progress);
                        viewBinding.progress.setVisibility(View.VISIBLE);
                }

        }

        private void quizCompletedState(ItemViewQuizBinding viewBinding, QuizUserCard userCard) {
                // Replaces the subtitle set earlier in bind; for example, 8 right and 2 wrong
                // shows "8 correct ,2 wrong".
                viewBinding.subtitle.setText(userCard.ans_right_count + " correct ," + userCard.ans_wrong_count + " wrong");
                viewBinding.logo.setImageResource(R.drawable.i_check_green_24);
                viewBinding.logoContainer.setBackgroundResource(R.drawable.shape_circle_green_border);
                viewBinding.progress.setVisibility(View.GONE);
        }
        /**
         * Hides the bookmark icon behind the "bookmark.json" animation at 1.6 times speed, and the
         * icon returns as a green check when the animation ends. The "Saved" text is set right
         * away, before the animation finishes.
         */
        private void startSaveAnimation(ItemViewQuizBinding viewBinding){
                viewBinding.userActions.saveIcon.setVisibility(View.INVISIBLE);
                viewBinding.userActions.saveAnimationView.setVisibility(View.VISIBLE);
                viewBinding.userActions.saveAnimationView.setSpeed(1.6f);
                viewBinding.userActions.saveAnimationView.setAnimation("bookmark.json");
                viewBinding.userActions.saveAnimationView.playAnimation();
                // Earlier listeners are cleared first, so only one listener applies the end state.
                viewBinding.userActions.saveAnimationView.removeAllAnimatorListeners();
                viewBinding.userActions.saveAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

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
                viewBinding.userActions.saveText.setText("Saved");

        }
        /**
         * Follows the save animation's pattern with "like.json" at 1.2 times speed. When it ends,
         * the animation view becomes invisible rather than gone, and the heart returns filled and
         * tinted red.
         */
        private void startLikeAnimation(ItemViewQuizBinding viewBinding){
                viewBinding.userActions.likeIcon.setVisibility(View.INVISIBLE);
                viewBinding.userActions.likeAnimationView.setVisibility(View.VISIBLE);
                viewBinding.userActions.likeAnimationView.setSpeed(1.2f);
                viewBinding.userActions.likeAnimationView.setAnimation("like.json");
                viewBinding.userActions.likeAnimationView.playAnimation();
                // Clearing first keeps a single end handler on repeated taps, as the save
                // animation does.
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
                                viewBinding.userActions.likeIcon.setColorFilter(ContextCompat.getColor(viewBinding.getRoot().getContext(),R.color.like_red));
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

        @Override
        public void unbind(@NonNull ViewHolder<ItemViewQuizBinding> holder) {
                super.unbind(holder);
                // Closing here pairs with the reopen at the start of bind, which replaces the null
                // left behind.
                if(realmDb != null) {
                        realmDb.close();
                        realmDb = null;
                }
        }

        @Override
        public int getLayout() {
                return R.layout.item_view_quiz;
        }
}
