package com.cynevio.prepathon.channel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.ScreenTestBase;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.responsemodel.SingleChannelResponse;
import com.cynevio.prepathon.domainV3.view.singlechannel.SingleChannelActivity;
import com.cynevio.prepathon.domainV3.viewmodel.SingleChannelViewModel;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Before;


/**
 * Starts the server stand-in with user 1 (Asha) signed in and drives the channel, plan and invite
 * screens as a user would, opening each with the intent its caller builds.
 */
public abstract class ChannelTestBase extends ScreenTestBase {

    static final long ASHA = 1;
    static final long VIKRAM = 2;

    @Before
    public void signInUser() throws Exception {
        signIn(ASHA);
    }

    /** Signs in as the app does after a login: the user's id and the user object in the preferences. */
    protected void signIn(long userId) {
        SharedPreferenceHelper.setSelfId(app, userId);
        SharedPreferenceHelper.setLoggedIn(app);
        User user = new User();
        user.user_id = userId;
        user.key = userId == ASHA ? "user-asha" : "user-vikram";
        SharedPreferenceHelper.saveUserObject(user);
    }

    /** The signed-in user as the screens read it from the preferences. */
    protected User me() {
        return BaseApplication.gson.fromJson(SharedPreferenceHelper.getUserProfile(), User.class);
    }

    /** The channel as the channel screen loads it (SingleChannelViewModel over /api/lms/feeds/channels). */
    protected SingleChannelResponse loadChannel(String channelKey) {
        return new SingleChannelViewModel(me()).fetchFirstPageOfSingleChannelData(channelKey).toBlocking().first();
    }

    /** A channel as the app opens it (explore, feed, search), once its tabs are up. */
    protected SingleChannelActivity openChannel(String channelKey) {
        SingleChannelActivity channel = open(SingleChannelActivity.class,
                SingleChannelActivity.getCallingIntent(app, channelKey, "ExploreScreen"));
        await("the channel to load", () -> ((ViewPager) channel.findViewById(R.id.view_pager)).getAdapter());
        return channel;
    }

    /** Waits for a screen to start cls and builds that screen from the intent it was given. */
    protected <A extends Activity> A launch(Class<A> cls) {
        return open(cls, awaitStarted(cls.getName()));
    }

    protected boolean visible(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE && v.isShown();
    }

    protected void awaitVisible(Activity activity, int id) {
        await("view " + activity.getResources().getResourceEntryName(id) + " to show", () -> visible(activity, id));
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A finger's tap at the middle of where the view is drawn (on screen, not covered), sent to the screen's window. */
    protected void tap(Activity activity, int id) {
        tap(activity, activity.findViewById(id));
    }

    /** The view of a list row, once the list has laid it out. */
    protected View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        return await("row " + position, () -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return null;
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    protected View rowView(View root, int listId, int position, int id) {
        View view = row(root, listId, position).findViewById(id);
        assertNotNull("row " + position + " has no view " + root.getResources().getResourceEntryName(id), view);
        return view;
    }

    protected Intent awaitStarted(String className) {
        return await("start of " + className, () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
    }

    protected Intent awaitStartedAction(String action) {
        return await("start of " + action, () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (action.equals(next.getAction())) return next;
            }
            return null;
        });
    }

    /** The server's record of a user's card on a channel or item, or null. */
    protected JsonObject card(String userKey, String cardKey) {
        synchronized (server.store) {
            return server.store.first("usercards", c -> userKey.equals(str(c, "user_key")) && cardKey.equals(str(c, "card_key")));
        }
    }

    protected static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }
}
