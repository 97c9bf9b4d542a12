/*
 * Feeds a RecyclerView for a course's discussion tab: position 0 is a single header that renders
 * every pinned post as an inflated card, positions 1 through posts.size() show one post each, and
 * when more pages exist a last row asks for the next page. Posts, pinned posts, users, per-post
 * usercards and one preview comment per post are held in lists and LongSparseArrays that addPosts
 * fills and the update, create and delete methods patch, turning list indexes into adapter
 * positions by adding one for the header. User actions are forwarded to the ClickManager supplied
 * by the host rather than handled here.
 */
package com.cynevio.prepathon.domainV1.discusstab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponsePosts;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Comment;
import com.cynevio.prepathon.models.Counts;
import com.cynevio.prepathon.models.DiscussUsercard;
import com.cynevio.prepathon.models.Embed;
import com.cynevio.prepathon.models.Post;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class DiscussTabAdapter extends RecyclerView.Adapter {
    /**
     * A hash sign followed by one or more ASCII letters or digits; compiled into tagPattern by the
     * constructor.
     */
    static final String tagRegex = "#[a-zA-Z0-9]+";
    /**
     * These constants serve as positions too: PINNED_POST is the header's view type and its
     * adapter position 0, and createPost uses POST as the position of the first post.
     */
    static final int PINNED_POST = 0;
    static final int POST = 1;
    static final int LOAD = 2;
    Pattern tagPattern, urlPattern;
    private Context context;
    private List<Post> posts, pinned_posts;
    private CenterCrop centerCrop;
    /**
     * selfId is read once at construction and compared with post authors to decide whether the
     * menu, edit and delete actions appear.
     */
    private long selfId, courseId;
    /**
     * Paging cursor taken from the last response that reported more pages; handed to
     * ClickManager.onLoadMore whenever the load row is bound.
     */
    private long lastScore = 0;
    private RoundedCornersTransformation roundedCornersTransformation;
    private ClickManager clickManager;
    /**
     * Keyed by user id; resolves post and comment authors to avatars and usernames.
     */
    private LongSparseArray<User> usersMap;
    /**
     * Keyed by card_key, which holds a post id for per-post like state and the course id for the
     * card that addPosts reads the admin flag from.
     */
    private LongSparseArray<DiscussUsercard> usercardsMap;
    /**
     * Keyed by the comment's card field, the post id, so each post keeps at most one preview
     * comment and a newer one replaces it.
     */
    private LongSparseArray<Comment> commentsMap;
    /**
     * Set only by addPosts from the course usercard; gates the post menu and the pin and delete
     * actions.
     */
    private boolean isAdmin;
    /**
     * When true, getItemCount adds one trailing load row.
     */
    private boolean hasMore = false;
    private boolean isPostPinned = false;
    private LayoutInflater layoutInflater;
    private Transformation circleTransform;
    private final User self;
    /**
     * Kept as a field so the dialog's button lambdas can dismiss the dialog showEditDialog created
     * most recently.
     */
    private AlertDialog alertDialog;
    /**
     * One span instance, reused for the ellipsis in long pinned-post previews.
     */
    private ForegroundColorSpan foregroundColorSpan;
    private int accentColor;

    /**
     * Builds the empty collections and the Glide transformations once, so binding rows does not
     * create them per call; the rounded corners use a 4dp radius converted to pixels. The current
     * user is captured here and later put into usersMap for the user's own posts and comments.
     */
    public DiscussTabAdapter(long courseId, Context context, ClickManager clickManager) {
        this.context = context;
        this.posts = new ArrayList<>();
        this.pinned_posts = new ArrayList<>();
        this.selfId = UsersApi.selfId();
        this.clickManager = clickManager;
        this.usersMap = new LongSparseArray<>();
        this.commentsMap = new LongSparseArray<>();
        this.usercardsMap = new LongSparseArray<>();
        this.layoutInflater = LayoutInflater.from(context);
        this.circleTransform = new ImageHelper.CircleTransform(context);
        this.tagPattern = Pattern.compile(tagRegex);
        this.self = UsersApi.self();
        this.courseId = courseId;
        this.accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        this.foregroundColorSpan = new ForegroundColorSpan(accentColor);
        this.centerCrop = new CenterCrop(context);
        this.roundedCornersTransformation = new RoundedCornersTransformation(context, ImageHelper.dp2px(context, 4), 0);
    }

    /**
     * A post whose post_id is already pinned is ignored; otherwise it goes first in pinned_posts
     * and position 0 is refreshed, since all pinned posts are drawn inside the single header row
     * rather than as rows of their own.
     */
    public void addPinnedPost(Post post) {
        Set<Long> pinnedIds = new HashSet<>();
        for (int i = 0; i < pinned_posts.size(); i++) {
            pinnedIds.add(pinned_posts.get(i).post_id);
        }
        if (!pinnedIds.contains(post.post_id)) {
            pinned_posts.add(0, post);
            notifyItemChanged(0);
        }
    }

    /**
     * Records the like state for post_id in usercardsMap, creating a card if none exists, and
     * moves the post's like count by one toward liked. The likes argument only gates the call: a
     * negative value, like an unknown post id, leaves everything unchanged. Example: a post at
     * index 2 with 5 likes and liked true ends with 6 likes, and position 3 is redrawn.
     */
    public void updatePostLike(long post_id, int likes, boolean liked) {
        int index = getPostIndex(post_id);
        if (index >= 0 && likes >= 0) {
            if (usercardsMap.indexOfKey(post_id) >= 0) {
                usercardsMap.get(post_id).liked = liked;
            } else {
                usercardsMap.put(post_id, new DiscussUsercard(post_id, liked));
            }
            Post post = posts.get(index);
            if (post.counts == null)
                post.counts = new Counts();
            // The pre-increment or pre-decrement changes the field and the same value is assigned
            // back, so the net change is exactly one step.
            post.counts.likes = liked ? ++post.counts.likes : --post.counts.likes;
            notifyItemChanged(index + 1);
        }
    }

    /**
     * Null is ignored. List index 0 is adapter position 1, the POST constant, just under the
     * header. The current user is added to usersMap so the new row can show the author's own
     * avatar and name even when no response listed that user.
     */
    public void createPost(Post post) {
        if (post != null) {
            posts.add(0, post);
            usersMap.put(selfId, self);
            notifyItemInserted(POST);
        }
    }


    /**
     * Swaps in the response's post when a post with that id is listed; a response without a post,
     * or with an id not in the list, changes nothing.
     */
    public void updatePost(ResponsePosts response) {
        if (response.post != null) {
            int index = getPostIndex(response.post.post_id);
            if (index >= 0) {
                posts.set(index, response.post);
                notifyItemChanged(index + 1);
            }
        }
    }

    public void updatePostCommentIfExists(Comment comment) {
        // Only passes when the stored preview for the same post carries the same comment_id, that
        // is, an edit of the comment already shown; a new comment or one for a post with no
        // preview is dropped here.
        if (comment != null && commentsMap.indexOfKey(comment.card) >= 0 && commentsMap.get(comment.card).comment_id == comment.comment_id) { // this is an edit;
            updatePostComment(comment);
        }
    }

    /**
     * Stores the comment as its post's preview even if the post is not listed, but redraws only
     * when it is. The current user goes into usersMap because the preview looks up its author's
     * username there.
     */
    public void updatePostComment(Comment comment) {
        if (comment != null) {
            commentsMap.put(comment.card, comment);
            int index = getPostIndex(comment.card);
            if (index >= 0) {
                usersMap.put(selfId, self);
                notifyItemChanged(index + 1);
            }
        }
    }

    /**
     * Drops the preview comment stored under post_id and redraws that post's row; nothing happens
     * when no preview is stored.
     */
    public void removeComment(long post_id) {
        if (commentsMap.indexOfKey(post_id) >= 0) {
            commentsMap.remove(post_id);
            int index = getPostIndex(post_id);
            if (index + 1 >= 0)
                notifyItemChanged(index + 1);
        }
    }

    /**
     * Merges a response page into the adapter. With clear true every list and map is emptied
     * before the page is added, as for a refresh; with clear false the page is appended. Both
     * lists are then sorted in Post's natural order, so appended pages do not keep arrival order.
     * A null response changes nothing; null sublists simply add nothing.
     */
    public void addPosts(ResponsePosts response, boolean clear) {
        if (response != null) {
            // loadmore keeps the previous hasMore so the load row is announced as inserted only
            // when it was not shown before, and as removed only when it was. Example: hasMore
            // false and a response with has_more true sets hasMore, so getItemCount now includes
            // the load row.
            boolean loadmore = hasMore;
            if (response.pagination != null && response.pagination.has_more) {
                hasMore = true;
                // The cursor is updated only while more pages exist; after the last page it keeps
                // its final value.
                lastScore = response.pagination.last_score;
                if (!loadmore) notifyItemInserted(getItemCount());
            } else {
                hasMore = false;
                if (loadmore) notifyItemRemoved(getItemCount() - 1);
            }

            if (clear) posts.clear();
            if (response.posts != null) {
                posts.addAll(response.posts);
            }

            Collections.sort(posts);
            if (clear) pinned_posts.clear();
            if (response.pinned_posts != null) {
                pinned_posts.addAll(response.pinned_posts);
            }
            Collections.sort(pinned_posts);

            if (clear) usersMap.clear();
            if (response.users != null) {
                for (int i = 0; i < response.users.size(); i++) {
                    usersMap.put(response.users.get(i).user_id, response.users.get(i));
                }
            }
            if (clear) usercardsMap.clear();
            if (response.usercards != null) {
                for (int i = 0; i < response.usercards.size(); i++) {
                    // Null entries are skipped, and a later usercard with the same card_key
                    // overwrites an earlier one.
                    if (response.usercards.get(i) != null)
                        usercardsMap.put(response.usercards.get(i).card_key, response.usercards.get(i));
                }
            }
            if (clear) commentsMap.clear();
            if (response.comments != null) {
                for (int i = 0; i < response.comments.size(); i++) {
                    if (response.comments.get(i) != null)
                        commentsMap.put(response.comments.get(i).card, response.comments.get(i));
                }
            }
            // The admin flag comes from the usercard keyed by the course id. Example: such a card
            // with is_admin true shows the post menu on every post; with clear false a card kept
            // from an earlier page still counts.
            DiscussUsercard card = usercardsMap.get(courseId);
            isAdmin = card != null && card.is_admin;
            // Redraws every row, covering whatever the narrower notifications above did not
            // describe.
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the post and notifies position index + 1 because of the header; unknown ids are
     * ignored.
     */
    public void deletePost(long postId) {
        int index = getPostIndex(postId);
        if (index >= 0) {
            posts.remove(index);
            notifyItemRemoved(index + 1);
        }
    }

    /**
     * Linear scan returning the list index, not the adapter position, of the first post with
     * postId, or -1 when none matches.
     */
    private int getPostIndex(long postId) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).post_id == postId) return i;
        }
        return -1;
    }


    /**
     * Parses the text as HTML and wraps the styled result in a mutable Spannable.
     */
    public Spannable formatText(String text) {
        Spannable spannable = new SpannableString(Html.fromHtml(text));
        return spannable;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than POST and LOAD, which here means PINNED_POST, gets the pinned
        // header layout.
        if (viewType == POST)
            return new PostHolder(layoutInflater.inflate(R.layout.item_post, parent, false));
        else if (viewType == LOAD)
            return new LoadHolder(layoutInflater.inflate(R.layout.item_load_more, parent, false));
        return new PinnedPostHolder(layoutInflater.inflate(R.layout.item_pinned_post, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int viewtype) {
        // The int argument is the adapter position; for a post row, posts is indexed at position -
        // 1 because position 0 is the header. Example: position 3 binds posts.get(2).
        if (holder instanceof PostHolder) {
            PostHolder viewholder = (PostHolder) holder;
            Post post = posts.get(viewtype - 1);
            User user = usersMap.get(post.author);
            if (user != null) {
                Glide.with(context).load(TextHelper.formatUrl(user.avatar_url)).bitmapTransform(circleTransform)
                        .placeholder(R.drawable.ic_user_default)
                        .error(R.drawable.ic_user_default).into(viewholder.avatar);
                if (user.username != null) {
                    viewholder.title.setText("@".concat(user.username));
                }
            } else {
                // A missing author gets the default avatar and the title "anonymous".
                Glide.with(context).load(R.drawable.ic_user_default).into(viewholder.avatar);
                viewholder.title.setText("anonymous");
            }

            viewholder.subtitle.setText(DateHelper.getRelativeTime(post.updated));
            Counts counts = post.counts;
            // Zero likes shows empty text rather than "0", and a negative count is shown as 0.
            if (counts != null && counts.likes != 0) {
                viewholder.likeText.setText(String.valueOf(counts.likes >= 0 ? counts.likes : 0));
            } else {
                viewholder.likeText.setText("");
            }
            if (counts != null && counts.comments != 0) {
                viewholder.replyText.setText(String.valueOf(counts.comments));
            } else {
                viewholder.replyText.setText("");
            }
            // Null content binds as an empty string; the HTML is turned into spans before
            // TextHelper.trim.
            viewholder.content.setText(TextHelper.trim(formatText(post.content == null ? "" : post.content)));
            //post menu is visible to only admins and users who created post
            viewholder.menu.setVisibility(isAdmin || post.author == selfId ? View.VISIBLE : View.GONE);
            // The heart icon and count color follow this user's usercard for the post; a post with
            // no card shows as not liked.
            if (usercardsMap.indexOfKey(post.post_id) >= 0) {
                DiscussUsercard usercard = usercardsMap.get(post.post_id);
                Glide.with(context).
                        load(usercard.liked ? R.drawable.ic_like_color : R.drawable.ic_like).into(viewholder.like);
                viewholder.likeText.setTextColor(ContextCompat.getColor(context, usercard.liked ? R.color.red : R.color.text));
            } else {
                Glide.with(context).load(R.drawable.ic_like).into(viewholder.like);
                viewholder.likeText.setTextColor(ContextCompat.getColor(context, R.color.text));
            }

            // Only the first embed is drawn; posts without embeds hide the whole embed area.
            if (Lists.isEmpty(post.embeds)) {
                viewholder.embedContainer.setVisibility(View.GONE);
            } else {
                viewholder.embedContainer.setVisibility(View.VISIBLE);
                Embed embed = post.embeds.get(0);
                if (Strings.isEmpty(embed.thumbnail_url)) {
                    Glide.with(context).load(R.drawable.ic_link).into(viewholder.image);
                } else {
                    Glide.with(context).load(post.embeds.get(0).thumbnail_url)
                            .asBitmap()
                            .placeholder(R.drawable.ic_link)
                            .transform(centerCrop, roundedCornersTransformation)
                            .into(viewholder.image);
                }
                // The description is shown only under a title, capped at two lines; with no title
                // both texts are hidden.
                if (!Strings.isEmpty(embed.title)) {
                    viewholder.titleEmbed.setVisibility(View.VISIBLE);
                    viewholder.titleEmbed.setText(embed.title);
                    if (Strings.isEmpty(embed.description)) {
                        viewholder.subtitleEmbed.setVisibility(View.GONE);
                    } else {
                        viewholder.subtitleEmbed.setVisibility(View.VISIBLE);
                        viewholder.subtitleEmbed.setText(embed.description);
                        viewholder.subtitleEmbed.setMaxLines(2);
                    }
                } else {
                    viewholder.titleEmbed.setVisibility(View.GONE);
                    viewholder.subtitleEmbed.setVisibility(View.GONE);
                }
            }
            // The preview line is the author's username with an @ prefix and a colon, followed by
            // the comment text.
            Comment comment = commentsMap.get(post.post_id);
            if (comment != null) {
                viewholder.commentContainer.setVisibility(View.VISIBLE);
                String commentStr = "";
                User commentAuthor = usersMap.get(comment.author);
                if (commentAuthor != null) {
                    commentStr += ("@" + commentAuthor.username + ": ");
                } else {
                    commentStr += ("@null: ");
                }
                if (comment.content != null && !comment.content.isEmpty()) {
                    // Appending the parsed HTML to a String keeps only its plain text.
                    commentStr += Html.fromHtml(comment.content);
                    SpannableString commentSpannableString = new SpannableString(commentStr);
                    URLSpan[] urlSpan = commentSpannableString.getSpans(0, commentSpannableString.length(), URLSpan.class);
                    for (int i = 0; i < urlSpan.length; i++) {
                        commentSpannableString.removeSpan(urlSpan[i]);
                    }
                    viewholder.comment.setText(TextHelper.trim(commentSpannableString));
                } else {
                    viewholder.comment.setText(commentStr);
                }
            } else {
                viewholder.commentContainer.setVisibility(View.GONE);
            }
        } else if (holder instanceof LoadHolder) {
            // Binding the load row is what requests the next page, with lastScore as cursor; each
            // time the row is bound again, onLoadMore is called again.
            clickManager.onLoadMore(lastScore);
        } else if (holder instanceof PinnedPostHolder) {
            final PinnedPostHolder viewholder = (PinnedPostHolder) holder;
            // The header is rebuilt from pinned_posts on every bind, so cards from an earlier bind
            // must be removed first or they would pile up.
            viewholder.container.removeAllViews();
            if (Lists.isEmpty(pinned_posts)) {
                viewholder.pinCountContainer.setVisibility(View.GONE);
            } else {
                viewholder.pinCountContainer.setVisibility(View.VISIBLE);
                // Example: 3 pinned posts gives "3" followed by what TextHelper.plural returns for
                // " Pin" and 3.
                String pinText = String.valueOf(pinned_posts.size()) + TextHelper.plural(" Pin", pinned_posts.size());
                viewholder.pinCount.setText(String.valueOf(pinText));
                viewholder.container.setVisibility(View.VISIBLE);
                for (int i = 0; i < pinned_posts.size(); i++) {
                    // Each pinned post gets its own inflated card; its views are found with
                    // findViewById because these cards have no holder.
                    View view = layoutInflater.inflate(R.layout.item_card_post, viewholder.container, false);
                    Post post = pinned_posts.get(i);
                    User user = usersMap.get(post.author);
                    ImageView image = (ImageView) view.findViewById(R.id.avatar);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    TextView subtitle = (TextView) view.findViewById(R.id.subtitle);
                    TextView content = (TextView) view.findViewById(R.id.content);
                    View embedContainer = view.findViewById(R.id.embedContainer);
                    ImageView img = (ImageView) view.findViewById(R.id.image);
                    TextView titleEmbed = (TextView) view.findViewById(R.id.titleEmbed);
                    TextView subtitleEmbed = (TextView) view.findViewById(R.id.subtitleEmbed);
                    subtitleEmbed.setVisibility(View.GONE);
                    if (user != null) {
                        Glide.with(context).load(TextHelper.formatUrl(user.avatar_url)).bitmapTransform(circleTransform)
                                .placeholder(R.drawable.ic_user_default)
                                .error(R.drawable.ic_user_default).into(image);
                        if (user.username != null) {
                            title.setText("@".concat(user.username));
                        }
                    } else {
                        Glide.with(context).load(R.drawable.ic_user_default).into(image);
                        title.setText("anonymous");
                    }
                    subtitle.setText(DateHelper.getRelativeTime(post.updated));

                    if (post.content != null) {
                        content.setVisibility(View.VISIBLE);
                        // The 100-character check is made on the raw HTML, while the shortened
                        // text is the parsed plain text, sent with limit 100 and the accent span
                        // to Strings.ellipsize. Shorter content keeps its spans and gets Linkify
                        // for all link types.
                        if (post.content.length() > 100) {
                            content.setText(Strings.ellipsize(new SpannableString(Html.fromHtml(post.content)).toString(), 100, foregroundColorSpan));
                        } else {
                            Spannable spannable = new SpannableString(Html.fromHtml(post.content));
                            content.setText(spannable);
                            Linkify.addLinks(content, Linkify.ALL);
                        }
                    } else {
                        content.setVisibility(View.GONE);
                    }

                    if (Lists.isEmpty(post.embeds)) {
                        embedContainer.setVisibility(View.GONE);
                    } else {
                        embedContainer.setVisibility(View.VISIBLE);
                        Embed embed = post.embeds.get(0);
                        img.setVisibility(View.VISIBLE);

                        if (!Strings.isEmpty(embed.thumbnail_url)) {
                            Glide.with(context).load(post.embeds.get(0).thumbnail_url)
                                    .placeholder(R.drawable.ic_link).error(R.drawable.ic_link)
                                    .bitmapTransform(centerCrop, roundedCornersTransformation)
                                    .into(img);
                        } else {
                            Glide.with(context).load(R.drawable.ic_link).into(img);
                        }
                        if (!Strings.isEmpty(embed.title)) {
                            titleEmbed.setVisibility(View.VISIBLE);
                            titleEmbed.setText(embed.title);
                        } else {
                            titleEmbed.setVisibility(View.GONE);
                        }
                    }
                    // The listener is set even without embeds; the check inside then makes it do
                    // nothing. A "photo" embed, matched case-insensitively, opens
                    // ImageDetailActivity with its url, the author's username or "", and the
                    // relative creation time; any other type goes to launchLink.
                    embedContainer.setOnClickListener(containerView -> {
                        if (!Lists.isEmpty(post.embeds)) {
                            Embed embed = post.embeds.get(0);
                            if (embed.embed_type != null && embed.embed_type.toLowerCase().equals("photo")) {
                                context.startActivity(ImageDetailActivity.getCallingIntent(context,
                                        post.embeds.get(0).url,
                                        user == null ? "" : user.username,
                                        DateHelper.getRelativeTime(post.created),
                                        null, false));
                            } else {
                                clickManager.launchLink(embed.url);
                            }
                        }
                    });
                    // Tapping elsewhere on the card opens the pinned post by id.
                    view.setOnClickListener(v -> clickManager.onPostClick(post.post_id));
                    viewholder.container.addView(view);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 posts, position 0 is PINNED_POST, 1 to 3 are POST, and 4 is LOAD, a row
        // that exists only when hasMore is true.
        return position == PINNED_POST ? PINNED_POST : position <= posts.size() ? POST : LOAD;
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so even with no posts there is one row.
        return 1 + (hasMore ? 1 : 0) + posts.size();
    }

    /**
     * Holds the header's card container and pin count line; ButterKnife fills the fields in the
     * constructor.
     */
    class PinnedPostHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.container)
        LinearLayout container;

        @Bind(R.id.pinCountContainer)
        LinearLayout pinCountContainer;

        @Bind(R.id.pinCount)
        TextView pinCount;

        public PinnedPostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Has no fields; it only sets the label, and binding it is what triggers onLoadMore.
     */
    class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
            TextView textView = (TextView) itemView.findViewById(R.id.loadmore);
            textView.setText(R.string.load_more_posts);
        }
    }

    /**
     * Binds one post row and handles its taps; every handler turns getAdapterPosition into a posts
     * index by subtracting one, and getAdapterPosition returns -1 when the holder has no current
     * position.
     */
    class PostHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.subtitle)
        TextView subtitle;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.titleEmbed)
        TextView titleEmbed;
        @Bind(R.id.subtitleEmbed)
        TextView subtitleEmbed;
        @Bind(R.id.embedContainer)
        LinearLayout embedContainer;
        @Bind(R.id.menu)
        ImageButton menu;
        @Bind(R.id.like)
        ImageButton like;
        @Bind(R.id.reply)
        ImageButton reply;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.likeText)
        TextView likeText;
        @Bind(R.id.replyText)
        TextView replyText;
        @Bind(R.id.comment)
        TextView comment;
        @Bind(R.id.commentContainer)
        LinearLayout commentContainer;

        public PostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tapping the row background opens the post.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Skips the header position and a holder with no position.
            if (getAdapterPosition() - 1 >= 0)
                clickManager.onPostClick(posts.get(getAdapterPosition() - 1).post_id);
        }

        /**
         * Same embed handling as the pinned cards: photo embeds open the image viewer, everything
         * else goes to launchLink.
         */
        @OnClick(R.id.embedContainer)
        public void onImageClick() {
            if (getAdapterPosition() - 1 >= 0) {
                Post post = posts.get(getAdapterPosition() - 1);
                if (!Lists.isEmpty(post.embeds)) {
                    Embed embed = post.embeds.get(0);
                    if (embed.embed_type != null && embed.embed_type.toLowerCase().equals("photo")) {
                        User user = usersMap.get(post.author);
                        context.startActivity(ImageDetailActivity.getCallingIntent(context,
                                post.embeds.get(0).url, user == null ? "" : user.username, DateHelper.getRelativeTime(post.created), null, false));
                    } else {
                        clickManager.launchLink(embed.url);
                    }
                }
            }
        }

        @OnClick({R.id.likeText, R.id.like})
        public void onPostLike() {
            if (getAdapterPosition() >= 0) {
                Post post = posts.get(getAdapterPosition() - 1);
                DiscussUsercard card;
                if (usercardsMap.indexOfKey(post.post_id) < 0) {
                    card = new DiscussUsercard();
                } else {
                    card = usercardsMap.get(post.post_id);
                }
                card.liked = !card.liked;
                // card_key is set to the post id so a newly made card is stored under that post.
                card.card_key = posts.get(getAdapterPosition() - 1).post_id;
                usercardsMap.put(card.card_key, card);
                card.saveAll("userpost");
                if (post.counts == null)
                    post.counts = new Counts();
                post.counts.likes = card.liked ? ++post.counts.likes : --post.counts.likes;
                notifyItemChanged(getAdapterPosition());
                Glide.with(context).load(card.liked ? R.drawable.ic_like_color : R.drawable.ic_like).into(like);
                likeText.setTextColor(ContextCompat.getColor(context, card.liked ? R.color.red : R.color.text));
                clickManager.onPostLike(posts.get(getAdapterPosition() - 1).post_id, card.liked);
            }
        }

        @OnClick({R.id.reply, R.id.replyText})
        public void onPostReply() {
            if (getAdapterPosition() - 1 >= 0) {
                User user = usersMap.get(posts.get(getAdapterPosition() - 1).author);
                clickManager.onPostReply(posts.get(getAdapterPosition() - 1).post_id,
                        user == null ? "" : user.username);
            }
        }

        @OnClick(R.id.menu)
        public void onPostMenu() {
            if (getAdapterPosition() - 1 >= 0) {
                Post post = posts.get(getAdapterPosition() - 1);
                showEditDialog(post);
            }
        }
    }

    /**
     * Shows the bottom dialog with the pin, edit and delete actions for a post.
     */
    void showEditDialog(Post post) {
        alertDialog = new AlertDialog.Builder(context).create();
        // The transparent window background lets the inflated layout's own background show, and
        // the 0.2 dim only lightly darkens what is behind.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_edit, null);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        // 80 is the value of Gravity.BOTTOM, so the dialog sits at the bottom and spans the full
        // width.
        lp.gravity = 80;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(lp);
        if (isAdmin) {
            view.findViewById(R.id.pin).setVisibility(View.VISIBLE);
            // The pin callback runs before dismiss, while edit and delete dismiss first.
            view.findViewById(R.id.pin).setOnClickListener(v -> {
                clickManager.onPostPin(post);
                alertDialog.dismiss();
            });
        } else {
            view.findViewById(R.id.pin).setVisibility(View.GONE);
        }

        // Only the author may edit, so an admin viewing someone else's post sees pin and delete
        // alone.
        if (selfId == post.author) {
            view.findViewById(R.id.edit).setOnClickListener(v -> {
                alertDialog.dismiss();
                clickManager.onPostEdit(post);
            });
        } else {
            view.findViewById(R.id.edit).setVisibility(View.GONE);
        }

        // Delete is offered to admins and to the author.
        if (isAdmin || selfId == post.author) {
            view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            view.findViewById(R.id.delete).setOnClickListener(v -> {
                alertDialog.dismiss();
                clickManager.onPostDelete(post);

            });
        } else {
            view.findViewById(R.id.delete).setVisibility(View.GONE);
        }

        alertDialog.setView(view);
        alertDialog.show();
    }

    /**
     * Callbacks the host implements; the adapter only picks which one to call and with which ids,
     * leaving requests and navigation to the implementation.
     */
    public interface ClickManager {
        void onPostClick(long postId);

        void onPostReply(long postId, String name);

        void onLoadMore(long lastScore);

        void launchLink(String link);

        void onPostLike(long postId, boolean liked);

        void onPostDelete(Post post);

        void onPostPin(Post post);

        void onPostEdit(Post post);

        void onUserClick(String user_id);
    }

}
