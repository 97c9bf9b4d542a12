/*
 * Drives a RecyclerView that shows one post at position 0, a status divider at position 1 and the
 * loaded comments from position 2 on, so each comment index maps to adapter position index + 2.
 * Server pages arrive through addComments, which merges comments, authors (usersMap) and per-item
 * like and admin flags (usercardsMap), and sets the pagination state. The single-item methods then
 * patch that state and fire the matching notify call, and onBindViewHolder reads only these shared
 * collections. The holders' click handlers toggle likes locally before reporting user actions to
 * the hosting Activity through ClickManager. updatePost and updatePostLike read post.post_id, so a
 * response carrying a post must have reached addComments first.
 */
package com.cynevio.prepathon.domainV1.comments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseComments;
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
import java.util.List;
import java.util.regex.Pattern;

public class CommentsAdapter extends RecyclerView.Adapter {

    /**
     * Comments in display order; comment i is drawn at adapter position i + 2, a mapping that
     * every notify call and holder lookup relies on.
     */
    List<Comment> comments;
    /**
     * Authors keyed by user_id; rows whose author is not in here skip setting the avatar and
     * handle.
     */
    LongSparseArray<User> usersMap;
    /**
     * The Activity given to the constructor, cast directly, so that Activity must implement
     * ClickManager or construction throws ClassCastException.
     */
    ClickManager clickManager;
    Context context;
    LayoutInflater layoutInflater;
    Transformation circleTransform;
    Pattern tagPattern;
    Pattern urlPattern;
    final String tagRegex = "#[a-zA-Z0-9]+";
    final String urlRegex = "(https?://)?(www\\.)([a-zA-Z0-9]*)\\.([a-zA-Z]{2,5})";

    int linkColor;
    Post post;
    /**
     * Per-user state keyed by card_key: looked up with post_id and comment_id for the liked flag,
     * and with courseId for is_admin, all in this one map.
     */
    LongSparseArray<DiscussUsercard> usercardsMap;
    /**
     * Put into usersMap by addComment so a newly posted own comment can show its author.
     */
    private final User loggedInUser;
    /**
     * Set in addComments from the course usercard; it shows the post menu and the pin and delete
     * actions.
     */
    private boolean isAdmin;
    private RoundedCornersTransformation roundedCornersTransformation;
    private CenterCrop centerCrop;
    /**
     * Latest dialog built by showEditDialog; the button lambdas dismiss it through this field.
     */
    AlertDialog alertDialog;

    long courseId;
    /**
     * Compared with post and comment authors to decide who sees the edit menu.
     */
    long selfId;

    /**
     * View types that also serve as positions: notifyItemChanged(POST) and notifyItemChanged(DIV)
     * refresh rows 0 and 1, because the post and the divider always sit there.
     */
    static final int POST = 0;
    static final int DIV = 1;
    static final int COMM = 2;

    /**
     * Set from the last page's pagination; it decides the divider text and whether tapping the
     * divider loads more.
     */
    boolean hasMore;
    /**
     * While true, the divider shows a spinner instead of the range text; toggled through
     * showProgress.
     */
    public boolean loading = false;
    long lastScore = 0;

    /**
     * Removes the first comment with this server id; an unknown id changes nothing.
     */
    public void deleteComment(long commentId) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).comment_id == commentId) {
                deleteComment(comments.get(i));
                break;
            }
        }
    }

    /**
     * Same removal matched on client_id; comments with a null client_id are skipped, and a null
     * clientId matches none.
     */
    public void deleteComment(String clientId) {
        for (int i = 0; i < comments.size(); i++) {
            Comment comment = comments.get(i);
            if ((comment.client_id != null) && (comment.client_id.equals(clientId))) {
                deleteComment(comment);
                break;
            }
        }
    }

    /**
     * Removing index i notifies position i + 2, then refreshes the divider, whose range text
     * depends on both the list size and the post's comment count.
     */
    private void deleteComment(Comment comment) {
        if (comment != null) {
            int index = comments.indexOf(comment);
            if (index >= 0) {
                comments.remove(index);
                notifyItemRemoved(2 + index);   // +2 for post and divider
                // The count only drops while it is above zero, so this step never makes it
                // negative.
                if ((post != null) && (post.counts != null) && (post.counts.comments > 0)) {
                    post.counts.comments--;
                }
                notifyItemChanged(DIV);
            }
        }
    }

    /**
     * selfId and loggedInUser are read once here and reused for every bind and every added
     * comment.
     */
    public CommentsAdapter(Activity _c, long _courseId) {
        context = _c;
        courseId = _courseId;
        selfId = UsersApi.selfId();
        comments = new ArrayList<>();
        usersMap = new LongSparseArray<>();
        usercardsMap = new LongSparseArray<>();
        clickManager = (ClickManager) _c;
        layoutInflater = LayoutInflater.from(context);
        circleTransform = new ImageHelper.CircleTransform(context);
        tagPattern = Pattern.compile(tagRegex);
        linkColor = ContextCompat.getColor(context, R.color.colorAccent);
        loggedInUser = UsersApi.self();
        urlPattern = Pattern.compile(urlRegex);
        centerCrop = new CenterCrop(context);
        // 4 dp corner radius, applied together with centerCrop to embed thumbnails.
        roundedCornersTransformation = new RoundedCornersTransformation(context, ImageHelper.dp2px(context, 4), 0);
    }

    /**
     * Replaces the post only when the response carries the same post_id; the held post must
     * already be set.
     */
    public void updatePost(ResponsePosts posts) {
        if ((posts.post != null) && (posts.post.post_id == post.post_id)) {
            post = posts.post;
            notifyItemChanged(POST);
        }
    }

    /**
     * Swaps in the server copy of a comment matched by client_id and redraws its row. A null
     * response, a null comment or no match leaves everything unchanged.
     */
    public void updateComment(ResponseComments response) {
        if ((response == null) || (response.comment == null)) return;

        for (int i = 0; i < comments.size(); i++) {
            if ((comments.get(i).client_id != null) && (comments.get(i).client_id.equals(response.comment.client_id))) {
                comments.set(i, response.comment);
                notifyItemChanged(i + 2);
                return;
            }
        }
    }

    /**
     * Applies a like result only for the shown post and only when error is negative; otherwise
     * state is untouched. The cached usercard is updated and saved, then the count moves by one: 7
     * likes with _liked true becomes 8, and with false becomes 6.
     */
    public void updatePostLike(long card_key, int error, boolean _liked) {
        if (post.post_id != card_key) return;
        if (error >= 0) return;

        if (usercardsMap.indexOfKey(card_key) >= 0) {
            usercardsMap.get(card_key).liked = _liked;
            usercardsMap.get(card_key).saveAll("userpost");
        }

        if (post.counts == null) {
            post.counts = new Counts();
        }

        post.counts.likes = _liked ? post.counts.likes + 1 : post.counts.likes - 1;
        notifyItemChanged(POST);
    }

    /**
     * Only the divider row is redrawn, since it is the only row that reads loading.
     */
    public void showProgress(boolean _show) {
        this.loading = _show;
        notifyItemChanged(DIV);
    }

    /**
     * Looks for the comment with this id; a non-negative error stops without any change. On a
     * match, the usercard flag is saved and the like count moves by one before row i + 2 is
     * redrawn.
     */
    public void updateCommentLike(long card_key, int error, boolean _liked) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).comment_id != card_key) continue;

            Comment comment = comments.get(i);

            if (error >= 0) break;
            if (usercardsMap.indexOfKey(card_key) >= 0) {
                usercardsMap.get(card_key).liked = _liked;
                usercardsMap.get(card_key).saveAll("usercomment");
            }

            if (comment.counts == null) {
                comment.counts = new Counts();
            }

            comment.counts.likes = _liked ? comment.counts.likes + 1 : comment.counts.likes - 1;
            notifyItemChanged(i + 2);
            break;
        }
    }

    /**
     * With _clear, the list, users and usercards are replaced; without it, a page is merged in.
     * The page is sorted by Comment's own ordering and inserted at the front in that order.
     * Existing [c5, c6] plus a page that sorts to [c3, c4] gives [c3, c4, c5, c6]; null entries
     * are dropped.
     */
    public void addComments(ResponseComments responseComments, boolean _clear) {
        if (responseComments == null) return;
        if (_clear) comments.clear();
        if (responseComments.comments != null) {
            Collections.sort(responseComments.comments);
            for (int i = 0, j = 0; i < responseComments.comments.size(); i++) {
                // j counts only non-null inserts, so the page stays contiguous at the top even
                // when nulls are skipped.
                if (responseComments.comments.get(i) != null) comments.add(j++, responseComments.comments.get(i));
            }
        }

        if (_clear) usersMap.clear();
        if (responseComments.users != null) {
            for (int i = 0; i < responseComments.users.size(); i++) {
                if (responseComments.users.get(i) == null) continue;
                // put overwrites an existing key, so later pages refresh users already known.
                usersMap.put(responseComments.users.get(i).user_id, responseComments.users.get(i));
            }
        }

        if (_clear) usercardsMap.clear();
        if (responseComments.usercards != null) {
            for (int i = 0; i < responseComments.usercards.size(); i++) {
                if (responseComments.usercards.get(i) == null) continue;
                usercardsMap.put(responseComments.usercards.get(i).card_key, responseComments.usercards.get(i));
            }
        }

        // A post in the response replaces the held one, and the screen title is set from its
        // author only when that author is in usersMap.
        if (responseComments.post != null) {
            post = responseComments.post;
            User author = usersMap.get(post.author);
            if (author != null) {
                String title = "Post by \u0040" + author.username;
                clickManager.setTitle(title);
            }
        }

        // Without pagination or has_more, the divider stops offering older comments.
        if (responseComments.pagination != null && responseComments.pagination.has_more) {
            hasMore = true;
            lastScore = responseComments.pagination.last_score;
        } else hasMore = false;

        // Admin rights come from the usercard keyed by the course id; with no such card, isAdmin
        // becomes false.
        DiscussUsercard courseUsercard = usercardsMap.get(courseId);
        isAdmin = (courseUsercard != null) ? courseUsercard.is_admin : false;

        notifyItemChanged(DIV);
        // A cleared load redraws everything; a merged page inserts rows starting at position 2,
        // right after the divider.
        if (_clear) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(2, responseComments.comments != null ? responseComments.comments.size() : 0);
        }
    }

    /**
     * Appends the new comment at the end and registers the signed-in user so the row can show its
     * author. With 3 comments before, size becomes 4 and position 1 + 4 = 5 is inserted, which is
     * index 3 + 2. The post's comment count rises only when counts exists.
     */
    public void addComment(ResponseComments response) {
        if (response.comment != null) {
            comments.add(response.comment);
            usersMap.put(UsersApi.selfId(), loggedInUser);
            if (post != null) {
                if (post.counts != null) {
                    post.counts.comments++;
                }
            }

            notifyItemChanged(DIV);
            notifyItemInserted(1 + comments.size());
        }
    }

    /**
     * Any view type other than POST or DIV gets the comment layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == POST ? new PostHolder(layoutInflater.inflate(R.layout.item_post_detail, parent, false)) :
                viewType == DIV ? new DividerHolder(layoutInflater.inflate(R.layout.item_divider, parent, false)) :
                        new CommentHolder(layoutInflater.inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DividerHolder) {
            DividerHolder dholder = (DividerHolder) holder;

            // Loading hides the range text and shows the spinner; otherwise the message reflects
            // hasMore and whether any comments are loaded.
            if (loading) {
                dholder.content.setText("Loading older comments...");
                dholder.progressBar.setVisibility(View.VISIBLE);
                dholder.counts.setVisibility(View.GONE);
            } else {
                if (hasMore)
                    dholder.content.setText("View previous comments...");
                else {
                    if(!comments.isEmpty())
                        dholder.content.setText("Showing all comments...");
                    else
                        dholder.content.setText("Be the first to comment :)");
                }
                dholder.progressBar.setVisibility(View.GONE);

                dholder.counts.setVisibility(View.VISIBLE);
                // Shows the range of loaded comments within the post total: with 50 comments on
                // the post and 20 loaded, it reads "31 - 50". A zero or missing total leaves it
                // blank.
                if (post != null && post.counts != null && post.counts.comments != 0) {
                    String title = (post.counts.comments - comments.size() + 1) + " - " + post.counts.comments;
                    dholder.counts.setText(title);
                } else {
                    dholder.counts.setText("");
                }
            }
        } else if (holder instanceof PostHolder) {
            // With no post yet, the header row is left as inflated.
            if (post != null) {
                PostHolder pholder = (PostHolder) holder;
                User user = usersMap.get(post.author);

                // The post menu appears for course admins and for the post's own author.
                if (isAdmin || post.author == selfId) {
                    pholder.menu.setVisibility(View.VISIBLE);
                } else {
                    pholder.menu.setVisibility(View.GONE);
                }

                if (user != null) {
                    Glide.with(context).load(TextHelper.formatUrl(user.avatar_url)).bitmapTransform(circleTransform).placeholder(R.drawable.ic_user_default).error(R.drawable.ic_user_default).into(pholder.avatar);
                    pholder.title.setText("@" + user.username);
                }

                pholder.subtitle.setText(DateHelper.getRelativeTime(post.created));
                Counts counts = post.counts;
                // 1 like reads "1 Like" and 2 read "2 Likes"; zero or missing counts hide the
                // label.
                if ((counts != null) && (counts.likes != 0)) {
                    pholder.counts.setVisibility(View.VISIBLE);
                    String likes = String.valueOf(counts.likes);
                    likes += (counts.likes > 1) ? " Likes" : " Like";
                    pholder.counts.setText(likes);
                } else {
                    pholder.counts.setVisibility(View.GONE);
                }

                formatText(pholder.content, post.content, true, true);

                // Only the first embed is shown; a missing thumbnail falls back to the link icon,
                // drawn without transforms.
                if (Lists.isEmpty(post.embeds)) {
                    pholder.embedContainer.setVisibility(View.GONE);
                } else {
                    pholder.embedContainer.setVisibility(View.VISIBLE);
                    Embed embed = post.embeds.get(0);

                    if (Strings.isEmpty(embed.thumbnail_url))
                        Glide.with(context).load(R.drawable.ic_link).into(pholder.image);
                    else
                        Glide.with(context).load(post.embeds.get(0).thumbnail_url).placeholder(R.drawable.ic_link).error(R.drawable.ic_link).bitmapTransform(centerCrop, roundedCornersTransformation).into(pholder.image);

                    // The description appears only under a non-empty title, capped at two lines;
                    // with no title, both lines are hidden.
                    if (!Strings.isEmpty(embed.title)) {
                        pholder.titleEmbed.setVisibility(View.VISIBLE);
                        pholder.titleEmbed.setText(embed.title);
                        if (!Strings.isEmpty(embed.description)) {
                            pholder.subtitleEmbed.setVisibility(View.VISIBLE);
                            pholder.subtitleEmbed.setText(embed.description);
                            pholder.subtitleEmbed.setMaxLines(2);
                        } else {
                            pholder.subtitleEmbed.setVisibility(View.GONE);
                        }
                    } else {
                        pholder.titleEmbed.setVisibility(View.GONE);
                        pholder.subtitleEmbed.setVisibility(View.GONE);
                    }
                }

                //like state
                if (usercardsMap.indexOfKey(post.post_id) >= 0) {
                    // A post with no usercard is drawn as not liked.
                    DiscussUsercard userCard = usercardsMap.get(post.post_id);
                    Glide.with(context).load(userCard.liked ? R.drawable.ic_like_color : R.drawable.ic_like).into(pholder.like);
                    pholder.likeText.setText(userCard.liked ? "Liked" : "Like");
                    pholder.likeText.setTextColor(ContextCompat.getColor(context, userCard.liked ? R.color.red : R.color.colorPrimaryDark));
                } else {
                    Glide.with(context).load(R.drawable.ic_like).into(pholder.like);
                    pholder.likeText.setText("Like");
                    pholder.likeText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                }
            }
        } else if (holder instanceof CommentHolder) {
            CommentHolder cholder = (CommentHolder) holder;

            // Comment rows start at position 2, so position p reads comments[p - 2].
            Comment comment = comments.get(position - 2);
            User user = usersMap.get(comment.author);

            // Unlike the post, the comment menu shows only for the comment's author, not for
            // admins.
            if (comment.author == selfId) {
                cholder.menu.setVisibility(View.VISIBLE);
            } else {
                cholder.menu.setVisibility(View.GONE);
            }
            if (user != null) {
                Glide.with(context).load(TextHelper.formatUrl(user.avatar_url)).bitmapTransform(circleTransform).placeholder(R.drawable.ic_user_default).error(R.drawable.ic_user_default).into(cholder.avatar);
                cholder.title.setText("@" + user.username);
            }

            Counts counts = comment.counts;
            String subtitle = DateHelper.getRelativeTime(comment.created);
            String likesText = "";
            // The subtitle is the relative time plus separators: 3 likes give "<time>  •  3 Likes
            // •", while zero, negative or missing likes give "<time>  •".
            if (counts != null) {
                if (Math.max(0, counts.likes) != 0) {
                    likesText += counts.likes + ((counts.likes > 1) ? " Likes  •" : " Like  •");
                    subtitle = subtitle + "  •  " + likesText;
                } else {
                    subtitle = subtitle + "  •";
                }
            } else {
                subtitle = subtitle + "  •";
            }

            cholder.subtitle.setText(subtitle);

            // The image shows only when the first embed has a non-empty thumbnail.
            if (comment.embeds != null && !comment.embeds.isEmpty() && !TextHelper.isEmpty(comment.embeds.get(0).thumbnail_url)) {
                cholder.image.setVisibility(View.VISIBLE);
                Glide.with(context).load(comment.embeds.get(0).thumbnail_url).bitmapTransform(centerCrop, roundedCornersTransformation).into(cholder.image);
            } else {
                cholder.image.setVisibility(View.GONE);
            }

            formatText(cholder.content, comment.content, true, false);

            //like state
            if (usercardsMap.indexOfKey(comment.comment_id) >= 0) {
                DiscussUsercard userCard = usercardsMap.get(comment.comment_id);
                cholder.likeText.setText(userCard.liked ? "Liked" : "Like");
                cholder.likeText.setTextColor(ContextCompat.getColor(context, userCard.liked ? R.color.red : R.color.colorPrimaryDark));
            } else {
                cholder.likeText.setText("Like");
                cholder.likeText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            }

        }
    }

    /**
     * Parses the HTML into styled text, makes its links tappable through LinkMovementMethod and
     * shows the text trimmed by TextHelper.
     */
    private void formatText(TextView textView, String html, boolean isurl, boolean istag) {
        Spannable sp = new SpannableString(Html.fromHtml(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(TextHelper.trim(sp));
    }

    /**
     * Position 0 is the post, 1 is the divider, and every later position is a comment.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? POST : position == 1 ? DIV : COMM;
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are always counted, so an empty comment list still shows the post and
        // the divider.
        return comments.size() + 2;
    }

    /**
     * The whole divider row is clickable, through the listener set in the constructor.
     */
    class DividerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.counts)
        TextView counts;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.progress)
        ProgressBar progressBar;

        public DividerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With more pages, requests older comments using the created value of comments[0]
            // minus one; created 1000 sends 999.
            if (hasMore) {
                clickManager.onLoadMore(comments.get(0).created - 1);
            }
        }
    }

    /**
     * Builds a bottom-anchored, full-width dialog over a 0.2 dim with a transparent window
     * background. Edit and delete each dismiss it before calling ClickManager with the comment or
     * its id.
     */
    void showEditDialog(Comment comment, int position) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dView = LayoutInflater.from(context).inflate(R.layout.item_dialog_edit, null);

        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.dimAmount = 0.2f;
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(params);

        TextView eTv = (TextView) dView.findViewById(R.id.editTitle);
        eTv.setText("Edit this Comment");
        TextView dTv = (TextView) dView.findViewById(R.id.deleteTitle);
        dTv.setText("Delete this Comment");

        dView.findViewById(R.id.edit).setOnClickListener(v -> {
            alertDialog.dismiss();
            clickManager.onCommentEdit(comment);
        });

        dView.findViewById(R.id.delete).setOnClickListener(v -> {
            alertDialog.dismiss();
            clickManager.onCommentDelete(comment.comment_id);
        });

        alertDialog.setView(dView);
        alertDialog.show();
    }

    /**
     * Same dialog for the post: the pin label follows is_pinned, pin shows only for admins, edit
     * only for the author, and delete for either.
     */
    void showEditDialog(Post post) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dView = LayoutInflater.from(context).inflate(R.layout.item_dialog_edit, null);

        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.dimAmount = 0.2f;
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(params);

        TextView eTv = (TextView) dView.findViewById(R.id.editTitle);
        eTv.setText("Edit this Post");
        TextView dTv = (TextView) dView.findViewById(R.id.deleteTitle);
        dTv.setText("Delete this Post");
        if (post.is_pinned) {
            TextView pTv = (TextView) dView.findViewById(R.id.pinTitle);
            pTv.setText("Unpin this Post");
        } else {
            TextView pTv = (TextView) dView.findViewById(R.id.pinTitle);
            pTv.setText("Pin this Post");
        }

        if (isAdmin) {
            dView.findViewById(R.id.pin).setVisibility(View.VISIBLE);
            dView.findViewById(R.id.pin).setOnClickListener(v -> {
                clickManager.onPostPin(post);
                alertDialog.dismiss();
            });
        } else {
            dView.findViewById(R.id.pin).setVisibility(View.GONE);
        }

        // For anyone but the author, the edit row is hidden and gets no listener.
        if (selfId == post.author) {
            dView.findViewById(R.id.edit).setOnClickListener(v -> {
                alertDialog.dismiss();
                clickManager.onPostEdit(post);
            });
        } else {
            dView.findViewById(R.id.edit).setVisibility(View.GONE);
        }

        if (isAdmin || selfId == post.author) {
            dView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
            dView.findViewById(R.id.delete).setOnClickListener(v -> {
                alertDialog.dismiss();
                clickManager.onPostDelete(post);
            });
        } else {
            dView.findViewById(R.id.delete).setVisibility(View.GONE);
        }

        alertDialog.setView(dView);
        alertDialog.show();
    }

    class PostHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.subtitle)
        TextView subtitle;
        @Bind(R.id.like)
        ImageButton like;
        @Bind(R.id.counts)
        TextView counts;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.likeText)
        TextView likeText;
        @Bind(R.id.embedContainer)
        LinearLayout embedContainer;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.titleEmbed)
        TextView titleEmbed;
        @Bind(R.id.subtitleEmbed)
        TextView subtitleEmbed;
        @Bind(R.id.menu)
        ImageButton menu;

        public PostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Photo embeds, matched case-insensitively on embed_type, open ImageDetailActivity with
         * the embed url, the author name (empty when unknown) and the relative time. Every other
         * embed type goes to launchLink.
         */
        @OnClick(R.id.embedContainer)
        public void onImageClick() {
            if (Lists.isEmpty(post.embeds)) return;
            Embed embed = post.embeds.get(0);
            if(embed.embed_type != null && embed.embed_type.toLowerCase().equals("photo")) {
                User user = usersMap.get(post.author);
                context.startActivity(ImageDetailActivity.getCallingIntent(context, post.embeds.get(0).url, user != null ? user.username : "", DateHelper.getRelativeTime(post.created), null, false));
            } else {
                clickManager.launchLink(embed.url);
            }
        }

        @OnClick(R.id.menu)
        public void onEditClick() {
            showEditDialog(post);
        }

        /**
         * Toggles the like before the server answers: a missing usercard starts as not liked, so
         * the first tap makes it liked. The card is stored and saved, the count moves by one (4
         * becomes 5 on like), the row is redrawn and ClickManager is told the new state.
         */
        @OnClick({R.id.like, R.id.likeText})
        public void onPostLikeClick() {
            if (post != null) {
                DiscussUsercard userCard = (usercardsMap.indexOfKey(post.post_id) < 0) ? new DiscussUsercard() : usercardsMap.get(post.post_id);
                userCard.liked = !userCard.liked;
                userCard.card_key = post.post_id;
                usercardsMap.put(userCard.card_key, userCard);
                userCard.saveAll("userpost");

                if (post.counts == null) {
                    post.counts = new Counts();
                }

                post.counts.likes = userCard.liked ? post.counts.likes + 1 : post.counts.likes - 1;
                notifyItemChanged(getAdapterPosition());
                // Icon and label are also set directly so the tap shows at once; they match what
                // the rebind draws from the updated usercard.
                Glide.with(context).load(userCard.liked ? R.drawable.ic_like_color : R.drawable.ic_like).into(like);
                likeText.setText(userCard.liked ? "Liked" : "Like");
                likeText.setTextColor(ContextCompat.getColor(context, userCard.liked ? R.color.red : R.color.colorPrimaryDark));
                clickManager.onPostLike(post, userCard.liked);
            }
        }

        /**
         * Reply works only when the post author is in usersMap; the username goes to onReplyClick.
         */
        @OnClick({R.id.reply, R.id.replyText})
        public void onPostReplyClick() {
            if (post != null && usersMap.indexOfKey(post.author) >= 0) {
                clickManager.onReplyClick(usersMap.get(post.author).username);
            }
        }
    }

    /**
     * Comment row; each handler maps its adapter position back to comments by subtracting 2.
     */
    class CommentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.subtitle)
        TextView subtitle;
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.like)
        TextView likeText;
        @Bind(R.id.menu)
        ImageButton menu;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Opens the first embed's url in ImageDetailActivity; comments without embeds ignore the
         * tap.
         */
        @OnClick(R.id.image)
        public void onImageClick() {
            if (comments.get(getAdapterPosition() - 2).embeds == null || comments.get(getAdapterPosition() - 2).embeds.isEmpty()) {
                return;
            }
            User user = usersMap.get(comments.get(getAdapterPosition() - 2).author);
            context.startActivity(ImageDetailActivity.getCallingIntent(context, comments.get(getAdapterPosition() - 2).embeds.get(0).url, user != null ? user.username : "", DateHelper.getRelativeTime(comments.get(getAdapterPosition() - 2).created), null, false));
        }

        @OnClick(R.id.menu)
        public void onEditClick() {
            showEditDialog(comments.get(getAdapterPosition() - 2), getAdapterPosition());
        }

        /**
         * Positions below 2 are ignored, which also covers RecyclerView.NO_POSITION (-1) while the
         * row has no position. The like then toggles as on the post, with the count moving by one
         * and ClickManager told the new state.
         */
        @OnClick(R.id.like)
        public void onCommentLike() {
            if ((getAdapterPosition() - 2) < 0) return;
            Comment comment = comments.get(getAdapterPosition() - 2);
            DiscussUsercard userCard = (usercardsMap.indexOfKey(comment.comment_id) < 0) ? new DiscussUsercard() : usercardsMap.get(comment.comment_id);
            userCard.liked = !userCard.liked;
            userCard.card_key = comment.comment_id;
            usercardsMap.put(userCard.card_key, userCard);
            userCard.saveAll("usercomments");

            if (comment.counts == null) {
                comment.counts = new Counts();
            }

            comment.counts.likes = userCard.liked ? comment.counts.likes + 1 : comment.counts.likes - 1;
            notifyItemChanged(getAdapterPosition());
            likeText.setText(userCard.liked ? "Liked" : "Like");
            likeText.setTextColor(ContextCompat.getColor(context, userCard.liked ? R.color.red : R.color.colorPrimaryDark));
            clickManager.onCommentLike(comments.get(getAdapterPosition() - 2), userCard.liked);
        }

        /**
         * Same position guard; replies only when the comment's author is in usersMap.
         */
        @OnClick(R.id.reply)
        public void onCommentReplyClick() {
            if ((getAdapterPosition() - 2) < 0) return;
            if (usersMap.indexOfKey(comments.get(getAdapterPosition() - 2).author) >= 0) {
                clickManager.onReplyClick(usersMap.get(comments.get(getAdapterPosition() - 2).author).username);
            }
        }
    }

    /**
     * Callbacks the hosting Activity implements: user actions on the post and comments, paging
     * through onLoadMore, and the screen title set by addComments.
     */
    public interface ClickManager {
        void onUrlClick(String url);

        void onReplyClick(String tag);

        void onCommentDelete(long comment_id);

        void onPostDelete(Post post);

        void onCommentEdit(Comment comment);

        void onPostEdit(Post post);

        void onCommentLike(Comment post, boolean i);

        void onPostLike(Post post, boolean i);

        void onLoadMore(long score);

        void setTitle(String s);

        void onPostPin(Post post);

        void launchLink(String s);
    }
}
