/*
 * Feeds a RecyclerView with a chat thread: messages sit in one list that is re-sorted after
 * insertions and shown as sent or received bubbles, with a load-more row at position 0 while
 * hasMore is true, so each adapter position is then list index plus one. The loading methods merge
 * server responses into the list, the messagesSet client-id index and usersMap, then notify the
 * view. Binding groups messages by calendar day, picks bubble corners from neighbours and lays out
 * photo, link and button embeds. Tapping the load-more row asks ClickManager for older messages
 * and shows a spinner until a loading method clears isLoading.
 */
package com.cynevio.prepathon.domainV1.messages;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseMessages;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Embed;
import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.Message;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.uicomponents.LinkSpan;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessagesAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and mapped back to holders in
     * onCreateViewHolder; a code that matches none of the three gets no holder.
     */
    final int ME = 0;
    final int NOTME = 1;
    final int MORE = 3;

    final String urlRegex = "(https?://)?(www\\.)([a-zA-Z0-9]*)\\.([a-zA-Z]{2,5})";

    Context context;
    /**
     * Id of the signed-in user, read once at construction; a message whose author equals it is
     * drawn as sent.
     */
    long selfId;
    private long courseId;
    /**
     * Kept ordered with Collections.sort, which uses Message's own ordering; the load-more row
     * reads index 0 as the point to load older messages from.
     */
    List<Message> messages;
    /**
     * When true, position 0 is the load-more row and every message's adapter position is its list
     * index plus one.
     */
    boolean hasMore = false;

    Pattern urlPattern;
    /**
     * Link span colour in received bubbles (accent); rightLinkColor, white, is used in the current
     * user's own bubbles.
     */
    int leftLinkColor;
    int rightLinkColor;

    LayoutInflater layoutInflater;
    Transformation circleTransform;
    /**
     * K is the 0 to 11 hour, so a message sent at 12:05 shows as "0:05 PM" and one at 13:05 as
     * "1:05 PM", followed by day and month; Locale.US fixes English month names and AM/PM.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("K:mm a, dd MMM", Locale.US);
    /**
     * Used for the day divider above the first message of each day; hh is the 01 to 12 hour, so
     * 13:05 shows as "01:05 PM" after the weekday, day and month.
     */
    SimpleDateFormat groupDateFormat = new SimpleDateFormat("EEE, dd MMM hh:mm a", Locale.US);

    /**
     * Users from every response, keyed by user_id; binding reads it with courseId as the key to
     * get the name and avatar shown on received bubbles.
     */
    LongSparseArray<User> usersMap;
    /**
     * Message ids whose timestamp line is shown; toggled by MessageHolder.onClick and read on
     * every bind, so the state survives view recycling.
     */
    HashSet<Long> expandedSet = new HashSet<>();
    /**
     * Client ids of listed messages, used to skip duplicates in addMessage and
     * updateLatestMessages; null client ids are never stored.
     */
    HashSet<String> messagesSet = new HashSet<>();
    /**
     * True from a load-more tap until the next loading method runs; decides whether the load-more
     * row shows its title or its spinner.
     */
    private boolean isLoading = false;

    ClickManager clickManager;


    /**
     * Callbacks to the host: embed taps on images, link cards and deep-link buttons, and load-more
     * requests.
     */
    public interface ClickManager {
        void onEmbedClicked(Embed embed);

        /**
         * Receives the created value of the oldest listed message, not a message id, as the point
         * to load from.
         */
        void onLoadMessages(long startId);
    }

    /**
     * The link colours, circle transform and URL pattern are prepared once here, so binding reuses
     * them for every row.
     */
    public MessagesAdapter(Context _context, long courseId, ClickManager _clickManager) {
        context = _context;
        selfId = UsersApi.selfId();
        this.courseId = courseId;
        messages = new ArrayList<>();
        clickManager = _clickManager;
        usersMap = new LongSparseArray<>();
        layoutInflater = LayoutInflater.from(context);
        circleTransform = new ImageHelper.CircleTransform(context);
        leftLinkColor = ContextCompat.getColor(context, R.color.colorAccent);
        rightLinkColor = ContextCompat.getColor(context, R.color.white);
        urlPattern = Pattern.compile(urlRegex);
    }

    /**
     * Only triggers a full rebind; the course itself is not stored, and a null course changes
     * nothing.
     */
    public void setCourse(Entity course) {
        if (course != null) notifyDataSetChanged();
    }

    /**
     * Replaces the first listed message whose client_id equals the response's, in place and
     * without re-sorting, then rebinds only that row, shifted by one when the load-more row is
     * present. A response message with a null client_id matches nothing.
     */
    public void updateMessage(ResponseMessages responseMessages) {
        if (responseMessages == null || responseMessages.message == null) return;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).client_id != null && messages.get(i).client_id.equals(responseMessages.message.client_id)) {
                messages.set(i, responseMessages.message);
                notifyItemChanged(i + (hasMore ? 1 : 0));
                break;
            }
        }
    }

    /**
     * Reports a match by client_id or, failing that, by equal message_id; a null message counts as
     * present, so callers skip it.
     */
    public boolean containsMessage(Message message) {
        if (message != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).client_id != null && messages.get(i).client_id.equals(message.client_id)) {
                    return true;
                }
                if (messages.get(i).message_id == message.message_id) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Inserts one message, re-sorts and notifies at its sorted position. A message whose client_id
     * is already listed is ignored, while one with a null client_id is always added, since null is
     * never put into messagesSet.
     */
    public void addMessage(Message message) {
        if (message != null && !messagesSet.contains(message.client_id)) {
            messages.add(message);
            Collections.sort(messages);
            if (message.client_id != null) {
                messagesSet.add(message.client_id);
            }
            // indexOf finds where the sort placed the message, so the insert lands on the right
            // row; e.g. with hasMore true and the message sorted to index 4, row 5 is inserted.
            notifyItemInserted(messages.indexOf(message) + (hasMore ? 1 : 0));
        }
    }

    /**
     * Merges a page of recent messages, skipping any whose client_id is null or already listed,
     * then re-sorts, records the page's users and rebinds everything. An empty or null page
     * changes nothing but still clears isLoading, without a rebind.
     */
    public void updateLatestMessages(ResponseMessages responseMessages) {
        isLoading = false;
        if (responseMessages != null && responseMessages.messages != null && !responseMessages.messages.isEmpty()) {
            for (int i = 0; i < responseMessages.messages.size(); i++) {
                if (responseMessages.messages.get(i).client_id != null && !messagesSet.contains(responseMessages.messages.get(i).client_id)) {
                    messagesSet.add(responseMessages.messages.get(i).client_id);
                    messages.add(responseMessages.messages.get(i));
                }
            }
            Collections.sort(messages);
            if (responseMessages.users != null) {
                for (int i = 0; i < responseMessages.users.size(); i++) {
                    if (responseMessages.users.get(i) != null) {
                        usersMap.put(responseMessages.users.get(i).user_id, responseMessages.users.get(i));
                    }
                }
            }
            // hasMore turns on only when the merged list holds exactly 10 messages, e.g. 6 listed
            // plus 4 new, and is never turned off here; 9 listed plus 2 new leaves it as it was.
            if (messages.size() == 10) hasMore = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a page, first emptying the list when clear is true; unlike updateLatestMessages it
     * keeps duplicates and messages with a null client_id. messagesSet is then rebuilt from the
     * whole list.
     */
    public void addMessages(ResponseMessages responseMessages, boolean clear) {
        isLoading = false;
        if (responseMessages != null) {
            if (clear) messages.clear();
            if (responseMessages.messages != null)
                messages.addAll(responseMessages.messages);
            Collections.sort(messages);
            messagesSet.clear();
            for (int i = 0; i < messages.size(); ++i) {
                if (messages.get(i).client_id != null) {
                    messagesSet.add(messages.get(i).client_id);
                }
            }
            if (responseMessages.users != null) {
                for (int i = 0; i < responseMessages.users.size(); i++) {
                    if (responseMessages.users.get(i) != null) {
                        usersMap.put(responseMessages.users.get(i).user_id, responseMessages.users.get(i));
                    }
                }
            }
            // hasMore follows the size of this page, not of the list: a page of 10 or more shows
            // the load-more row, while a page of 7, or a response with no message list, hides it.
            if (responseMessages.messages != null && responseMessages.messages.size() >= 10) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Prepends a page of older messages fetched after a load-more tap. The page is sorted on its
     * own and placed in front of the list, which is not re-sorted afterwards, so the page must
     * hold only messages older than the current first one.
     */
    public void addOlderMessages(ResponseMessages responseMessages) {
        isLoading = false;
        if (responseMessages != null && responseMessages.messages != null) {
            Collections.sort(responseMessages.messages);
            if (responseMessages.messages != null) {
                messages.addAll(0, responseMessages.messages);
                // Walks the whole list, not just the page; ids already in the set are unaffected.
                for (int i = 0; i < messages.size(); ++i) {
                    if (messages.get(i).client_id != null) {
                        messagesSet.add(messages.get(i).client_id);
                    }
                }
            }
            if (responseMessages.users != null) {
                for (int i = 0; i < responseMessages.users.size(); i++) {
                    if (responseMessages.users.get(i) != null) {
                        usersMap.put(responseMessages.users.get(i).user_id, responseMessages.users.get(i));
                    }
                }
            }
            // Requires the response to carry pagination; its has_more decides whether the
            // load-more row stays.
            hasMore = responseMessages.pagination.has_more;
            // Row 0 is the load-more row that was tapped. It is removed when no more pages exist,
            // or rebound otherwise so it drops its spinner, since isLoading is already false.
            if (!hasMore) {
                notifyItemRemoved(0);
            } else {
                notifyItemChanged(0);
            }
            // The page's rows go right after the load-more row, or at the top when it is gone.
            notifyItemRangeInserted(hasMore ? 1 : 0, responseMessages.messages.size());
            if (messages.size() > 0) {
                // The row after the page, the previous first message, is rebound because its new
                // neighbour can change its day divider and corners. E.g. a 10-message page with
                // more to come: row 0 changes, rows 1 to 10 are inserted and row 11 changes.
                notifyItemChanged(responseMessages.messages.size() + (hasMore ? 1 : 0));
            }
        }
    }

    /**
     * Removes the first message with the given client id and animates its row away. The id stays
     * in messagesSet, so addMessage and updateLatestMessages keep skipping it until addMessages
     * rebuilds the set.
     */
    public void deleteMessage(String clientId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).client_id != null && messages.get(i).client_id.equals(clientId)) {
                messages.remove(i);
                notifyItemRemoved(i + (hasMore ? 1 : 0));
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MORE) {
            return new LoadMoreHolder(layoutInflater.inflate(R.layout.item_message_more, parent, false));
        } else if (viewType == NOTME) {
            return new ReceivedMessageHolder(layoutInflater.inflate(R.layout.item_message_left, parent, false));
        } else if (viewType == ME) {
            return new SentMessageHolder(layoutInflater.inflate(R.layout.item_message_right, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {
        if (_holder instanceof LoadMoreHolder) {
            LoadMoreHolder holder = (LoadMoreHolder) _holder;
            if (isLoading) {
                holder.title.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
        } else if (_holder instanceof MessageHolder) {
            int isMoreOffset = hasMore ? 1 : 0;
            MessageHolder holder = (MessageHolder) _holder;
            // Neighbours in the list decide grouping: next is the later index and previous the
            // earlier one, each null at the ends of the list.
            Message message = messages.get(_position - isMoreOffset);
            Message nextMessage = null;
            Message previousMessage = null;
            if (messages.size() > (_position - isMoreOffset + 1)) {
                nextMessage = messages.get(_position - isMoreOffset + 1);
            }
            if ((_position - isMoreOffset) > 0) {
                previousMessage = messages.get(_position - isMoreOffset - 1);
            }
            List<Embed> webLinkEmbeds = null;
            List<Embed> imageEmbeds = null;
            Embed deepLinkEmbed = null;

            // created is treated as epoch milliseconds.
            Date messageDate = new Date(message.created);
            holder.date.setText(simpleDateFormat.format(messageDate));
            // A message starts a group when it has no previous message or the previous one falls
            // on another calendar day; the author plays no part. E.g. messages at 23:50 and at
            // 00:10 the next day form two groups, so the second gets a divider.
            boolean isFirstMsgInGroup = true;
            if (previousMessage != null) {
                if (!DateHelper.isSameDay(messageDate, new Date(previousMessage.created))) {
                    isFirstMsgInGroup = true;
                } else {
                    isFirstMsgInGroup = false;
                }
            }
            // Same test against the next message: the last message of the list and the last
            // message of each day end a group.
            boolean isLastMsgInGroup = true;
            if (nextMessage != null) {
                if (!DateHelper.isSameDay(messageDate, new Date(nextMessage.created))) {
                    isLastMsgInGroup = true;
                } else {
                    isLastMsgInGroup = false;
                }
            }

            // Sorts embeds by type: photos with an image_id or thumbnail URL, link and rich cards,
            // and the first button; other or null types are ignored. imageEmbeds becomes a list as
            // soon as any photo embed appears, even one with neither field, and the rounding
            // checks below test for null rather than for empty.
            if (message.embeds != null && !message.embeds.isEmpty()) {
                for (int i = 0; i < message.embeds.size(); ++i) {
                    Embed embed = message.embeds.get(i);
                    if (embed.embed_type != null) {
                        switch (embed.embed_type) {
                            case "photo":
                                if (imageEmbeds == null) imageEmbeds = new ArrayList<>();
                                if (!TextHelper.isEmpty(embed.image_id) || !TextHelper.isEmpty(embed.thumbnail_url))
                                    imageEmbeds.add(embed);
                                break;
                            case "link":
                            case "rich":
                                if (webLinkEmbeds == null) webLinkEmbeds = new ArrayList<>();
                                webLinkEmbeds.add(embed);
                                break;
                            case "button":
                                if (deepLinkEmbed == null) deepLinkEmbed = embed;
                                break;
                        }
                    }
                }
            }
            // only the first deep link embed is used
            if (deepLinkEmbed != null && !(holder instanceof SentMessageHolder)) {
                if (holder instanceof ReceivedMessageHolder) {
                    // The plain content view is hidden, and the rendered HTML content appears
                    // without link spans in the deep-link bubble instead.
                    holder.content.setVisibility(View.GONE);
                    ReceivedMessageHolder messageHolder = (ReceivedMessageHolder) holder;
                    messageHolder.deepLinkContainer.setVisibility(View.VISIBLE);
                    messageHolder.deepLinkContent.setText(TextHelper.trim(Html.fromHtml(message.content)));
                    // Copied into an effectively final variable so the lambda can capture it; the
                    // listener is set on every bind, so a recycled row never keeps an older
                    // message's embed.
                    Embed finalDeepLinkEmbed = deepLinkEmbed;
                    messageHolder.deepLinkContainer.setOnClickListener(clickedView -> {
                        if (clickManager != null) clickManager.onEmbedClicked(finalDeepLinkEmbed);
                    });
                    // setting background
                    // what position is this in this group?
                    boolean roundTop = false;
                    // Top corners are rounded only when the message has no photo or link embeds
                    // and begins a run from this author: it is the first message, follows one of
                    // the current user's, or is the first of its day.
                    if ((webLinkEmbeds == null && imageEmbeds == null) && (previousMessage == null || previousMessage.author == selfId || isFirstMsgInGroup)) {
                        roundTop = true;
                    }
                    boolean roundBottom = false;
                    // Bottom corners are rounded when the message ends a run: it is the last
                    // message, is followed by one of the current user's, or is the last of its
                    // day.
                    if (nextMessage == null || nextMessage.author == selfId || isLastMsgInGroup) {
                        roundBottom = true;
                    }

                    // The two flags pick one of four backgrounds; e.g. a message after one from
                    // the same author on the same day, followed by one of the user's own, gets
                    // roundTop false and roundBottom true, so the bottom-rounded shape.
                    if (!roundBottom && !roundTop) {
                        messageHolder.deepLinkContent.setBackgroundResource(R.drawable.shape_chat_bubble_none_rounded);
                    } else if (roundBottom && roundTop) {
                        messageHolder.deepLinkContent.setBackgroundResource(R.drawable.shape_chat_bubble_rounded);
                    } else if (roundBottom) {
                        messageHolder.deepLinkContent.setBackgroundResource(R.drawable.shape_chat_bubble_bottom_rounded);
                    } else {
                        messageHolder.deepLinkContent.setBackgroundResource(R.drawable.shape_chat_bubble_top_rounded);
                    }
                }

            } else {
                // A recycled received row may still show a deep-link bubble, so it is hidden
                // before the plain text path runs.
                if (holder instanceof ReceivedMessageHolder) {
                    ((ReceivedMessageHolder) holder).deepLinkContainer.setVisibility(View.GONE);
                }
                // Messages that carry only embeds have empty content and show no text bubble.
                if (TextHelper.isEmpty(message.content)) {
                    holder.content.setVisibility(View.GONE);
                } else {
                    holder.content.setVisibility(View.VISIBLE);
                    // The HTML is rendered first, so the URL pattern runs on the visible text;
                    // each match is covered with a LinkSpan coloured for the bubble side.
                    Spannable span = new SpannableString(Html.fromHtml(message.content));
                    final Matcher webUrlMatcher = urlPattern.matcher(span);
                    while (webUrlMatcher.find()) {
                        int matchStart = webUrlMatcher.start();
                        int matchEnd = webUrlMatcher.end();
                        if (matchStart >= 0) {
                            if (message.author != selfId) {  // msg not sent by me, it is sent to me
                                span.setSpan(new LinkSpan(context, leftLinkColor, span.subSequence(matchStart, matchEnd).toString(), false), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {  // sent by me, it is not sent to me
                                span.setSpan(new LinkSpan(context, rightLinkColor, span.subSequence(matchStart, matchEnd).toString(), true), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    // Without LinkMovementMethod the TextView would not pass taps to the clickable
                    // spans in its text.
                    holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.content.setText(TextHelper.trim(span));
                    // Only received bubbles get a shape chosen here, by the same rules as the
                    // deep-link bubble; sent bubbles keep the background from their layout.
                    if (holder instanceof ReceivedMessageHolder) {
                        // setting background
                        // what position is this in this group?
                        boolean roundTop = false;
                        if ((webLinkEmbeds == null && imageEmbeds == null) && (previousMessage == null || previousMessage.author == selfId || isFirstMsgInGroup)) {
                            roundTop = true;
                        }
                        // what position is this in this group?
                        boolean roundBottom = false;
                        if (nextMessage == null || nextMessage.author == selfId || isLastMsgInGroup) {
                            roundBottom = true;
                        }

                        if (!roundBottom && !roundTop) {
                            holder.content.setBackgroundResource(R.drawable.shape_chat_bubble_none_rounded);
                        } else if (roundBottom && roundTop) {
                            holder.content.setBackgroundResource(R.drawable.shape_chat_bubble_rounded);
                        } else if (roundBottom) {
                            holder.content.setBackgroundResource(R.drawable.shape_chat_bubble_bottom_rounded);
                        } else {
                            holder.content.setBackgroundResource(R.drawable.shape_chat_bubble_top_rounded);
                        }
                    }
                }
            }

            // The divider shows the full group date above each day's first message and is hidden
            // elsewhere, since a recycled row may still show it.
            if (isFirstMsgInGroup) {
                holder.deviderDateTv.setVisibility(View.VISIBLE);
                holder.deviderDateTv.setText(groupDateFormat.format(messageDate));
            } else {
                holder.deviderDateTv.setVisibility(View.GONE);
            }

            // The small timestamp stays hidden unless a tap on the content has toggled this
            // message_id on.
            if (expandedSet.contains(message.message_id)) {
                holder.date.setVisibility(View.VISIBLE);
            } else {
                holder.date.setVisibility(View.GONE);
            }

            // now inflating the images
            if (imageEmbeds != null && !imageEmbeds.isEmpty()) {
                holder.imageContainer.setVisibility(View.VISIBLE);

                List<FrameLayout> gifViews = new ArrayList<>();
                List<ImageView> imageViews = new ArrayList<>();

                // collect reusable image and gif views, hide and clear the others
                for (int i = 0; i < holder.imageContainer.getChildCount(); i++) {
                    View childView = holder.imageContainer.getChildAt(i);
                    if (i < imageEmbeds.size()) {
                        if (childView instanceof FrameLayout) {
                            gifViews.add((FrameLayout) childView);
                        } else {
                            imageViews.add((ImageView) childView);
                        }
                    } else {
                        childView.setVisibility(View.GONE);
                        if (childView instanceof FrameLayout) {
                            // The casts assume each child is either a FrameLayout holding gif_iv
                            // or an ImageView, which holds while only the two item layouts below
                            // are added.
                            Glide.clear(((ImageView) childView.findViewById(R.id.gif_iv)));
                        } else {
                            Glide.clear(childView);
                        }
                    }
                }
                // Children are removed and re-added in embed order, so pooled views end up in the
                // right place.
                holder.imageContainer.removeAllViews();
                for (int i = 0; i < imageEmbeds.size(); i++) {
                    Embed embed = imageEmbeds.get(i);
                    if ("image/gif".equals(embed.mime_type)) {
                        FrameLayout gifContainer;
                        // get the right sized frame layout
                        if (gifViews.isEmpty()) {
                            // New views get a 125dp height, a 4dp bottom margin, a 4dp top margin
                            // for the first photo only, and right gravity in sent rows; reused
                            // views are added back with the layout params they already carry.
                            gifContainer = (FrameLayout) layoutInflater.inflate(R.layout.item_message_gif, holder.imageContainer, false);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageHelper.dp2px(context, 125));
                            if (i==0) layoutParams.topMargin = ImageHelper.dp2px(context, 4);
                            layoutParams.bottomMargin = ImageHelper.dp2px(context, 4);
                            layoutParams.gravity = (holder instanceof SentMessageHolder) ? Gravity.RIGHT : Gravity.LEFT;
                            holder.imageContainer.addView(gifContainer, layoutParams);
                        } else {
                            gifContainer = gifViews.remove(0);
                            gifContainer.setVisibility(View.VISIBLE);
                            holder.imageContainer.addView(gifContainer);
                        }
                        ImageView playBtn = ((ImageView) gifContainer.findViewById(R.id.play_iv));
                        ImageView thumbnailView = ((ImageView) gifContainer.findViewById(R.id.thumnail_iv));
                        ImageView gifView = ((ImageView) gifContainer.findViewById(R.id.gif_iv));

                        String gifThumbnailUrl;
                        // The preview source is a URL built from image_id when there is one, else
                        // the embed's own thumbnail_url.
                        if (!TextHelper.isEmpty(embed.image_id)) {
                            gifThumbnailUrl = ImageHelper.getGifThumbnailUrl(embed.image_id);
                        } else {
                            gifThumbnailUrl = embed.thumbnail_url;
                        }

                        thumbnailView.setVisibility(View.VISIBLE);
                        // asBitmap loads a still frame for the preview, and the gif view is
                        // cleared so a reused frame stops any animation left from its last
                        // message.
                        Glide.with(context)
                                .load(gifThumbnailUrl)
                                .asBitmap()
                                .placeholder(R.drawable.ic_placeholder)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(thumbnailView);
                        Glide.clear(gifView);

                        playBtn.setVisibility(View.VISIBLE);
                        // Play hides itself, shows the gif view and loads the same URL as an
                        // animated GIF. The thumbnail is hidden only once the GIF is ready, so on
                        // failure the still frame stays. Both callbacks return false, so Glide
                        // carries on with its own handling of the result.
                        playBtn.setOnClickListener(clickedView -> {
                            clickedView.setVisibility(View.GONE );
                            gifView.setVisibility( View.VISIBLE );
                            Glide.with(context).load( gifThumbnailUrl ).asGif().diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GifDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    thumbnailView.setVisibility( View.GONE );
                                    return false;
                                }
                            }).into(gifView);
                        });
                    } else {
                        ImageView imageView;
                        if (imageViews.isEmpty()) {
                            imageView = (ImageView) layoutInflater.inflate(R.layout.item_message_image, holder.imageContainer, false);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageHelper.dp2px(context, 125));
                            if (i==0) layoutParams.topMargin = ImageHelper.dp2px(context, 4);
                            layoutParams.bottomMargin = ImageHelper.dp2px(context, 4);
                            layoutParams.gravity = (holder instanceof SentMessageHolder) ? Gravity.RIGHT : Gravity.LEFT;
                            holder.imageContainer.addView(imageView, layoutParams);
                        } else {
                            imageView = imageViews.remove(0);
                            imageView.setVisibility(View.VISIBLE);
                            holder.imageContainer.addView(imageView);
                        }
                        imageView.setOnClickListener(clickedView -> {
                            if (clickManager != null) clickManager.onEmbedClicked(embed);
                        });
                        // Images are centre-cropped, then given 12dp rounded corners on all sides.
                        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, ImageHelper.dp2px(context, 12), 0, RoundedCornersTransformation.CornerType.ALL);
                        Glide.with(context)
                                .load(!TextHelper.isEmpty(embed.image_id) ? (ImageHelper.getThumbnailUrl(233, 125, embed.image_id, context)) : (embed.thumbnail_url))
                                .placeholder(R.drawable.ic_placeholder)
                                .dontAnimate()
                                .bitmapTransform(new CenterCrop(context), transformation)
                                .into(imageView);
                    }
                }

            } else {
                // Without photos the container is hidden and its children's Glide loads are
                // cancelled, but the children are kept for later binds to reuse.
                holder.imageContainer.setVisibility(View.GONE);
                if (holder.imageContainer.getChildCount() > 0) {
                    for (int i = 0; i < holder.imageContainer.getChildCount(); i++) {
                        View childView = holder.imageContainer.getChildAt(i);
                        if (childView instanceof FrameLayout) {
                            Glide.clear(((ImageView) childView.findViewById(R.id.gif_iv)));
                        } else {
                            Glide.clear(childView);
                        }
                    }
                }
            }

            // Link cards, avatar and name exist only in received rows.
            if (holder instanceof ReceivedMessageHolder) {
                ReceivedMessageHolder messageHolder = (ReceivedMessageHolder) holder;
                if (webLinkEmbeds != null && !webLinkEmbeds.isEmpty()) {
                    messageHolder.webLinkContainer.setVisibility(View.VISIBLE);
                    int totalWebLinks = webLinkEmbeds.size();
                    for (int i = 0; i < webLinkEmbeds.size(); i++) {
                        Embed embed = webLinkEmbeds.get(i);
                        View webLinkEmbedView;
                        // Each card reuses the child at the same index, or inflates a new one with
                        // a 4dp bottom margin and, for the first card, a 4dp top margin.
                        if (messageHolder.webLinkContainer.getChildAt(i) == null) {
                            webLinkEmbedView = layoutInflater.inflate(R.layout.item_message_link, messageHolder.webLinkContainer, false);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (i == 0) layoutParams.topMargin = ImageHelper.dp2px(context, 4);
                            layoutParams.bottomMargin = ImageHelper.dp2px(context, 4);
                            messageHolder.webLinkContainer.addView(webLinkEmbedView, layoutParams);
                        } else {
                            webLinkEmbedView = messageHolder.webLinkContainer.getChildAt(i);
                            webLinkEmbedView.setVisibility(View.VISIBLE);
                        }
                        webLinkEmbedView.setOnClickListener(clickedView -> {
                            if (clickManager != null) clickManager.onEmbedClicked(embed);
                        });

                        webLinkEmbedView.setOnClickListener(clickedView -> {
                            if (clickManager != null) clickManager.onEmbedClicked(embed);
                        });
                        TextView title = ((TextView) webLinkEmbedView.findViewById(R.id.title_tv));
                        TextView url = ((TextView) webLinkEmbedView.findViewById(R.id.web_url_tv));
                        TextView description = ((TextView) webLinkEmbedView.findViewById(R.id.description_tv));
                        ImageView image = ((ImageView) webLinkEmbedView.findViewById(R.id.image));
                        // A null title, provider URL or description becomes empty text, so a
                        // reused card does not keep an older value.
                        title.setText(TextHelper.trim(Html.fromHtml(embed.title != null ? embed.title : "")));
                        url.setText(TextHelper.trim(Html.fromHtml(embed.provider_url != null ? embed.provider_url : "")));
                        description.setText(TextHelper.trim(Html.fromHtml(embed.description != null ? embed.description : "")));

                        View backgroundContainer = webLinkEmbedView.findViewById(R.id.container_for_bg);

                        // Only the first card of a message with no photo embeds that begins a run
                        // gets a rounded top.
                        boolean roundTop = false;
                        if (i == 0 && imageEmbeds == null && (previousMessage == null || previousMessage.author == selfId || isFirstMsgInGroup)) {
                            roundTop = true;
                        }
                        // roundBottom stays false, so a card with roundTop gets the top-rounded
                        // background and a 12dp top-left image corner, and every other card gets
                        // the square background with 4dp left image corners.
                        boolean roundBottom = false;

                        RoundedCornersTransformation transformation;
                        if (!roundBottom && !roundTop) {
                            transformation = new RoundedCornersTransformation(context, ImageHelper.dp2px(context, 4), 0, RoundedCornersTransformation.CornerType.LEFT);
                            backgroundContainer.setBackgroundResource(R.drawable.shape_chat_bubble_web_link_none_rounded);
                        } else if (roundBottom && roundTop) {
                            transformation = new RoundedCornersTransformation(context, ImageHelper.dp2px(context, 12), 0, RoundedCornersTransformation.CornerType.LEFT);
                            backgroundContainer.setBackgroundResource(R.drawable.shape_chat_bubble_web_link_rounded);
                        } else if (roundBottom) {
                            transformation = new RoundedCornersTransformation(context, ImageHelper.dp2px(context, 12), 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
                            backgroundContainer.setBackgroundResource(R.drawable.shape_chat_bubble_web_link_bottom_rounded);
                        } else {
                            transformation = new RoundedCornersTransformation(context, ImageHelper.dp2px(context, 12), 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
                            backgroundContainer.setBackgroundResource(R.drawable.shape_chat_bubble_web_link_top_rounded);
                        }

                        // The card thumbnail uses the transformation picked above, so its corners
                        // follow the card's background.
                        Glide.with(context)
                                .load(embed.thumbnail_url)
                                .dontAnimate()
                                .bitmapTransform(transformation)
                                .into(image);
                    }
                    // Cards left over from an earlier, longer bind are hidden rather than removed,
                    // so later binds can reuse them.
                    if (totalWebLinks < messageHolder.webLinkContainer.getChildCount()) {
                        for (int i = totalWebLinks; i < messageHolder.webLinkContainer.getChildCount(); i++) {
                            messageHolder.webLinkContainer.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                } else {
                    messageHolder.webLinkContainer.setVisibility(View.GONE);
                }

                if (message.author != selfId) {
                    // Avatar and name come from the user stored under courseId, not from the
                    // message's author.
                    User coach = usersMap.get(courseId);
                    // The avatar marks the end of a run: the last message, the last of its day, or
                    // one followed by the user's own. Elsewhere it is INVISIBLE, which keeps its
                    // space so bubbles stay aligned.
                    if (isLastMsgInGroup || (nextMessage != null && nextMessage.author == selfId)) {
                        messageHolder.avatarIv.setVisibility(View.VISIBLE);
                        if (coach != null) {
                            // An empty or missing avatar URL shows the default picture; otherwise
                            // the default serves as placeholder and error image. Both are cropped
                            // to a circle.
                            if (coach.avatar_url == null || coach.avatar_url.isEmpty()) {
                                Glide.with(context)
                                        .load(R.drawable.ic_user_default)
                                        .bitmapTransform(circleTransform)
                                        .into(messageHolder.avatarIv);
                            } else {
                                Glide.with(context)
                                        .load(coach.avatar_url)
                                        .placeholder(R.drawable.ic_user_default)
                                        .error(R.drawable.ic_user_default)
                                        .bitmapTransform(circleTransform)
                                        .into(messageHolder.avatarIv);
                            }
                        }
                    } else {
                        // invisible
                        messageHolder.avatarIv.setVisibility(View.INVISIBLE);
                    }
                    // The name marks the start of a run: the first message of its day, or one
                    // after the user's own. It is filled when full_name is non-null; otherwise the
                    // text is cleared so a reused row shows no stale name.
                    if (isFirstMsgInGroup || (previousMessage != null && previousMessage.author == selfId)) {
                        messageHolder.userNameTv.setVisibility(View.VISIBLE);
                        if (coach != null && coach.full_name != null) {
                            messageHolder.userNameTv.setText(coach.first_name);
                        } else {
                            messageHolder.userNameTv.setText("");
                        }
                    } else {
                        messageHolder.userNameTv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Row for the current user's messages; it binds only the shared MessageHolder views.
     */
    class SentMessageHolder extends MessageHolder {

        public SentMessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for other users' messages, adding the avatar, name, link card container and deep-link
     * bubble.
     */
    class ReceivedMessageHolder extends MessageHolder {
        @Bind(R.id.avatar) ImageView avatarIv;
        @Bind(R.id.user_name) TextView userNameTv;
        @Bind(R.id.web_link_container) LinearLayout webLinkContainer;
        @Bind(R.id.deep_link_container) LinearLayout deepLinkContainer;
        @Bind(R.id.deep_link_content) TextView deepLinkContent;

        public ReceivedMessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views shared by both bubble kinds; tapping the content toggles that message's timestamp.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.date) TextView date;
        @Bind(R.id.content) TextView content;
        @Bind(R.id.tv_date) TextView deviderDateTv;
        @Bind(R.id.image_container) LinearLayout imageContainer;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.content)
        public void onClick() {
            if (getAdapterPosition() >= 0) {
                int isMoreOffset = hasMore ? 1 : 0;
                long messageId = messages.get(getAdapterPosition() - isMoreOffset).message_id;
                if (expandedSet.contains(messageId)) {
                    expandedSet.remove(messageId);
                } else {
                    expandedSet.add(messageId);
                }
                if (expandedSet.contains(messageId)) {
                    date.setVisibility(View.VISIBLE);
                } else {
                    date.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The row at position 0 while hasMore is true; the whole row is the tap target.
     */
    class LoadMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.title) TextView title;
        @Bind(R.id.progress) ProgressBar progressBar;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            clickManager.onLoadMessages(messages.get(0).created);
            isLoading = true;
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = NOTME;
        if (position == 0 && hasMore) {
            itemType = MORE;
        } else if (messages.get(position - (hasMore ? 1 : 0)).author == selfId) {
            itemType = ME;
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (hasMore) count++;
        count += messages.size();
        return count;
    }
}
