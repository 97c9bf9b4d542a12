/*
 * Shows bot messages for one course in a RecyclerView and sends clicks on their buttons and embeds
 * to a ClickManager. Messages arrive either as a full ResponseBot, which replaces the list, or one
 * at a time through updateMessagesFromFirebase, which adds or replaces by id. botMessageSet holds
 * the ids now in botMessages, and the two must change together. usersMap caches authors so that
 * rows without an embedded author can still show a name and avatar. Every row uses one layout,
 * filled in onBindViewHolder with the text, the date, the first button and the first embed.
 */
package com.cynevio.prepathon.domainV2.bots;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseBot;
import com.cynevio.prepathon.domainV2.model.BotMessage;
import com.cynevio.prepathon.domainV2.model.Button;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.helper.DateHelper;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.Embed;
import com.cynevio.prepathon.models.User;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.cynevio.prepathon.uicomponents.image.RoundedCornersTransformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Adapter for the bot messages. Controls all display of the bot messages.
 */
public class BotMessageAdapter extends RecyclerView.Adapter {
  Context context;
  LayoutInflater layoutInflater;
  List<BotMessage> botMessages;
  long selfId;
  private long courseId;
  String courseName;
  ClickManager clickManager;
  /**
   * Ids in botMessages, used to choose between appending a message and replacing one in place.
   */
  HashSet<Long> botMessageSet = new HashSet<>();
  /**
   * Author cache keyed by user_id. Nothing in this class removes entries, so authors from earlier
   * loads stay cached.
   */
  LongSparseArray<User> usersMap;
  Transformation circleTransform;
  int leftLinkColor, rightLinkColor;
  Pattern urlPattern;
  final String urlRegex = "(https?://)?(www\\.)([a-zA-Z0-9]*)\\.([a-zA-Z]{2,5})";
  private CenterCrop centerCrop;
  private RoundedCornersTransformation roundedCornersTransformation;

  //date format shown on each message
  SimpleDateFormat groupDateFormat = new SimpleDateFormat("EEE, dd MMM hh:mm a", Locale.US);

  /**
   * The self id is read once here. The corner radius is 4dp converted to pixels for the display
   * density.
   */
  public BotMessageAdapter(Context _context, long _course_id, ClickManager _clickManager, String _course_name) {
    context = _context;
    selfId = UsersApi.selfId();
    this.courseId = _course_id;
    botMessages = new ArrayList<>();
    this.courseName = _course_name;
    this.clickManager = _clickManager;
    usersMap = new LongSparseArray<>();
    layoutInflater = LayoutInflater.from(context);
    circleTransform = new ImageHelper.CircleTransform(context);
    leftLinkColor = ContextCompat.getColor(context, R.color.colorAccent);
    rightLinkColor = ContextCompat.getColor(context, R.color.white);
    urlPattern = Pattern.compile(urlRegex);
    centerCrop = new CenterCrop(context);
    roundedCornersTransformation = new RoundedCornersTransformation(context, ImageHelper.dp2px(context, 4.0F), 0);
  }

  /**
   * A null response or an empty message list leaves the current rows untouched. Otherwise the list
   * is rebuilt, and a repeated id replaces the earlier entry in its slot, so ids [5, 7, 5] give [5
   * (the later copy), 7]. Users in the response overwrite cached ones with the same id. The list
   * is then sorted by BotMessage's own ordering and fully redrawn.
   */
  public void addBotMessages(ResponseBot _responseBot) {
    if (_responseBot == null || Lists.isEmpty(_responseBot.bot_messages)) {
      return;
    }
    botMessages.clear();
    botMessageSet.clear();
    for (int i = 0; i < _responseBot.bot_messages.size(); ++i) {
      BotMessage bot = _responseBot.bot_messages.get(i);
      if (!botMessageSet.contains(bot.id)) {
        botMessageSet.add(bot.id);
        botMessages.add(bot);
      } else {
        for (int p = 0; p < botMessages.size(); p++) {
          if (botMessages.get(p).id == bot.id) {
            this.botMessages.set(p, bot);
            break;
          }
        }
      }
    }
    if (_responseBot.users != null) {
      for (int j = 0; j < _responseBot.users.size(); ++j) {
        this.usersMap.put(_responseBot.users.get(j).user_id, _responseBot.users.get(j));
      }
    }
    Collections.sort(this.botMessages);
    notifyDataSetChanged();
  }

  /**
   * Returns the message id rather than the position.
   */
  @Override
  public long getItemId(int position) {
    return botMessages.get(position).id;
  }

  /**
   * A new id is appended, the list is re-sorted and fully redrawn, because the new position is
   * only known after sorting. Its author is cached only if that id is not cached yet, whereas
   * addBotMessages overwrites. A known id is replaced in its current slot and only that row is
   * refreshed, without re-sorting.
   */
  public void updateMessagesFromFirebase(BotMessage bot) {
    if (!botMessageSet.contains(bot.id)) {
      botMessageSet.add(bot.id);
      this.botMessages.add(bot);
      if (bot.author_object != null && usersMap.indexOfKey(bot.author_object.user_id) < 0) {
        this.usersMap.put(bot.author_object.user_id, bot.author_object);
      }
      Collections.sort(this.botMessages);
      notifyDataSetChanged();
    } else {
      for (int p = 0; p < botMessages.size(); p++) {
        if (botMessages.get(p).id == bot.id) {
          this.botMessages.set(p, bot);
          notifyItemChanged(p);
          return;
        }
      }
    }


  }

  /**
   * There is a single view type, so viewType is ignored.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MessageHolder(layoutInflater.inflate(R.layout.item_message_left, parent, false));
  }


  /**
   * Holders are recycled, so each branch resets every view it might have changed for an earlier
   * message: visibility, background, text and listeners.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof MessageHolder) {
      MessageHolder messageHolder = (MessageHolder) holder;
      BotMessage botMessage = botMessages.get(position);
      messageHolder.content.setText(TextHelper.trim(Html.fromHtml(botMessage.content)));
      // Date(long) takes milliseconds since the epoch, so created must be in milliseconds.
      messageHolder.date.setText(groupDateFormat.format(new Date(botMessage.created)));
      // Only the first button is shown. The bubble gets a top-rounded shape so the button can sit
      // beneath it. The else branch restores the layout's own background, which a recycled holder
      // may have lost.
      if (!Lists.isEmpty(botMessage.buttons)) {
        messageHolder.content.setBackgroundResource(R.drawable.shape_chat_bubble_top_rounded);
        messageHolder.botButton.setVisibility(View.VISIBLE);
        Button button = botMessage.buttons.get(0);
        messageHolder.botButton.setText(button.label);
        // The listener is replaced on every bind, so it always refers to this row's button. The
        // analytics event is sent even when clickManager is null.
        messageHolder.botButton.setOnClickListener(view -> {
          if (clickManager != null) {
            clickManager.onEmbedClicked(button);
          }
          AnalyticsApi.clickedButton(courseId, courseName, botMessage.buttons.get(0).label, botMessage.buttons.get(0).url);
        });
      } else {
        ViewCompat.setBackground(messageHolder.content, messageHolder.contentBackground);
        messageHolder.botButton.setVisibility(View.GONE);
      }
      // The author comes from author_object first, then from usersMap by author_key. If neither is
      // available, the name is blank and the default icon is shown.
      if (botMessage.author_object != null) {
        messageHolder.botName.setText(botMessage.author_object.full_name);
        Glide.with(context)
            .load(TextHelper.formatUrl(botMessage.author_object.avatar_url))
            .placeholder(R.drawable.ic_user_default)
            .error(R.drawable.ic_user_default)
            .bitmapTransform(circleTransform)
            .into(messageHolder.avatar);
      } else {
        User user = this.usersMap.get(botMessage.author_key);
        if (user != null) {
          messageHolder.botName.setText(user.full_name);
          Glide.with(context)
              .load(TextHelper.formatUrl(user.avatar_url))
              .placeholder(R.drawable.ic_user_default)
              .error(R.drawable.ic_user_default)
              .bitmapTransform(circleTransform)
              .into(messageHolder.avatar);
        } else {
          messageHolder.botName.setText("");
          // Clearing cancels any avatar load still pending from the recycled row, so it cannot
          // overwrite the default icon.
          Glide.clear(messageHolder.avatar);
          messageHolder.avatar.setImageResource(R.drawable.ic_user_default);
        }
      }

      // Only the first embed is shown. Without a thumbnail it shows the link icon. Otherwise the
      // bitmap is center-cropped and then given rounded corners.
      if (Lists.isEmpty(botMessage.embeds)) {
        messageHolder.embedContainer.setVisibility(View.GONE);
      } else {
        messageHolder.embedContainer.setVisibility(View.VISIBLE);
        Embed embed = botMessage.embeds.get(0);
        if (Strings.isEmpty(embed.thumbnail_url)) {
          Glide.with(context)
              .load(R.drawable.ic_link)
              .into(messageHolder.image);
        } else {
          Glide.with(context)
              .load(botMessage.embeds.get(0).thumbnail_url)
              .asBitmap()
              .placeholder(R.drawable.ic_link)
              .transform(centerCrop, roundedCornersTransformation)
              .into(messageHolder.image);
        }
        // The description is shown only when there is a title, and it is capped at two lines.
        if (!Strings.isEmpty(embed.title)) {
          messageHolder.titleEmbed.setVisibility(View.VISIBLE);
          messageHolder.titleEmbed.setText(embed.title);
          if (!Strings.isEmpty(embed.description)) {
            messageHolder.subtitleEmbed.setVisibility(View.VISIBLE);
            messageHolder.subtitleEmbed.setText(embed.description);
            messageHolder.subtitleEmbed.setMaxLines(2);
          } else {
            messageHolder.subtitleEmbed.setVisibility(View.GONE);
          }
        } else {
          messageHolder.titleEmbed.setVisibility(View.GONE);
          messageHolder.subtitleEmbed.setVisibility(View.GONE);
        }

        messageHolder.embedContainer.setOnClickListener(view -> {
          if (!Lists.isEmpty(botMessage.embeds)) {
            // The type check ignores case, so "Photo" also opens ImageDetailActivity with the
            // embed URL. The username there comes only from usersMap, so it is null when the
            // author is not cached, even if author_object is set. Other types go to launchLink
            // when clickManager is present.
            if (embed.embed_type != null && embed.embed_type.toLowerCase().equals("photo")) {
              User user = usersMap.get(botMessage.author_key);
              context.startActivity(ImageDetailActivity.getCallingIntent(context, botMessage.embeds.get(0).url, user != null ? user.username : null, DateHelper.getRelativeTime(botMessage.created), null, false));
            } else if (clickManager != null) {
              clickManager.launchLink(embed.url);
            }
          }
        });
      }
    }
  }

  @Override
  public int getItemCount() {
    int count = 0;
    count += botMessages.size();
    return count;
  }

  /**
   * Callbacks supplied by the host. The adapter accepts null and checks for it at every use.
   */
  public interface ClickManager {
    void onEmbedClicked(Button button);

    void launchLink(String url);
  }

  class MessageHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.tv_date)
    TextView date;
    @Bind(R.id.botButton)
    android.widget.Button botButton;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.user_name)
    TextView botName;
    @Bind(R.id.embedContainer)
    LinearLayout embedContainer;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.titleEmbed)
    TextView titleEmbed;
    @Bind(R.id.subtitleEmbed)
    TextView subtitleEmbed;
    Drawable contentBackground;


    public MessageHolder(View itemView) {
      super(itemView);
      // content stays null until binding, so the original background can only be read after this
      // call. It is kept for resetting rows that had a button.
      ButterKnife.bind(this, itemView);
      contentBackground = content.getBackground();
    }
  }
}
