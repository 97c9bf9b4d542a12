/*
 * A RecyclerView adapter that shows a leaderboard mixing user rows and pagination rows. Entries
 * whose content_type is "pagination" use PaginationHolder; all others use UserHolder.
 * setLeaderboard replaces the whole list. A tap on a pagination row hands that entry to
 * ClickManager.onLoadMore, so the caller can fetch nearby ranks and pass the new response back to
 * setLeaderboard. The signed-in user's row is highlighted by comparing usernames.
 */
package com.cynevio.prepathon.domainV2.leaderboard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.data.model.ResponseLeaderboard;
import com.cynevio.prepathon.domainV2.model.LeaderboardUser;
import com.cynevio.prepathon.domainV2.utils.Lists;
import com.cynevio.prepathon.helper.ImageHelper;
import com.cynevio.prepathon.helper.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int USER = 0;
    private final int PAGE = 1;

    Context context;
    LayoutInflater layoutInflater;
    int dividerColor, transparentColor;
    ImageHelper.CircleTransform circleTransform;
    /**
     * Captured once in the constructor, so a later change of signed-in user is not reflected in
     * the highlighting.
     */
    String selfUsername;

    /**
     * User and pagination entries in display order; positions index straight into this list.
     */
    List<LeaderboardUser> users = new ArrayList<>();

    ClickManager clickManager;

    public interface ClickManager {
        void onLoadMore(LeaderboardUser user);
    }

    public LeaderboardAdapter(Context context, ClickManager clickManager) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.circleTransform = new ImageHelper.CircleTransform(context);
        this.clickManager = clickManager;
        this.selfUsername = UsersApi.self().username;
        dividerColor = ContextCompat.getColor(context, R.color.divider);
        transparentColor = ContextCompat.getColor(context, android.R.color.transparent);
    }

    @Override
    public int getItemViewType(int position) {
        // The check is safe for a null content_type. Any value other than "pagination", including
        // null, is shown as a user row.
        return users.get(position).content_type != null && users.get(position).content_type.equals("pagination") ? PAGE : USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than USER gets the pagination layout.
        return viewType == USER ? new UserHolder(layoutInflater.inflate(R.layout.item_user, parent, false)) : new PaginationHolder(layoutInflater.inflate(R.layout.item_page, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaginationHolder) {
            PaginationHolder paginationHolder = (PaginationHolder) holder;
            LeaderboardUser user = users.get(position);
            // direction "newer" gives an up chevron. Any other direction, including null, gives
            // the down chevron.
            if (user.content_type != null && "newer".equals(user.direction)) {
                paginationHolder.title.setText("Random Number of Users above");
                paginationHolder.image.setImageResource(R.drawable.i_chevron_up);
            } else {
                paginationHolder.title.setText("Random Number of Users below");
                paginationHolder.image.setImageResource(R.drawable.i_chevron_down);
            }
        } else if (holder instanceof UserHolder) {
            UserHolder userHolder = (UserHolder) holder;
            LeaderboardUser user = users.get(position);

            // Both colours are set explicitly because a recycled holder may still carry the
            // highlight from a previous user.
            if (user.username.equals(selfUsername))
                userHolder.container.setBackgroundColor(dividerColor);
            else userHolder.container.setBackgroundColor(transparentColor);

            // The avatar URL goes through TextHelper.formatUrl. A default user image shows while
            // loading, and circleTransform crops the result to a circle.
            Glide.with(context).load(TextHelper.formatUrl(user.avatar_url)).placeholder(R.drawable.ic_user_default).bitmapTransform(circleTransform).into(userHolder.avatar);

            userHolder.rank.setText(String.valueOf(user.rank));

            String username = user.username;
            // Users in the "paid-user" cohort get a lightning mark after their name. A null
            // cohorts list shows the plain name.
            if (user.cohorts != null && user.cohorts.contains("paid-user")) {
                username += " ⚡";
            }

            userHolder.title.setText(username);

            userHolder.subtitle.setText(user.description);

            // Shows the number followed by TextHelper.plural(" pt", points), with the whole string
            // upper-cased.
            userHolder.points.setText(String.valueOf(user.points).concat(TextHelper.plural(" pt", user.points)).toUpperCase());
        }
    }

    /**
     * A null response or an empty leaderboard is ignored, so the rows already shown stay instead
     * of being cleared.
     */
    public void setLeaderboard(ResponseLeaderboard responseLeaderboard) {
        if (responseLeaderboard != null && !Lists.isEmpty(responseLeaderboard.leaderboard)) {
            users.clear();
            users.addAll(responseLeaderboard.leaderboard);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * A non-static inner class, so it can read the adapter's users list and clickManager.
     */
    class PaginationHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title) TextView title;
        @Bind(R.id.image) ImageView image;

        public PaginationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.container)
        public void onPageClicked() {
            // getAdapterPosition is -1 (NO_POSITION) while the holder is being removed or a data
            // change awaits layout. The guard stops the list being read at -1.
            if (getAdapterPosition() >= 0) {
                clickManager.onLoadMore(users.get(getAdapterPosition()));
            }
        }
    }

    class UserHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rank) TextView rank;
        @Bind(R.id.points) TextView points;
        @Bind(R.id.title) TextView title;
        @Bind(R.id.subtitle) TextView subtitle;
        @Bind(R.id.avatar) ImageView avatar;
        @Bind(R.id.container) LinearLayout container;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setClickable(true);
        }
    }
}
