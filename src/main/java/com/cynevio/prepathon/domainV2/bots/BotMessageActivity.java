/*
 * Shows the message thread between one user and one bot within one course. A caller builds the
 * intent with getCallingIntent, and onCreate reads those extras, or the saved bundle on
 * recreation. It then fills the header, logs an analytics event and either shows a coming-soon
 * placeholder or sets up the list and listens on a Firebase Realtime Database path keyed by
 * course, bot and user. Each added or changed child is converted through Gson into a BotMessage
 * for the adapter, and the adapter calls back into onEmbedClicked and launchLink when the user
 * taps content.
 */
package com.cynevio.prepathon.domainV2.bots;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.cynevio.prepathon.BaseActivity;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.BotsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV2.model.BotMessage;
import com.cynevio.prepathon.domainV2.model.Button;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.helper.TextHelper;

import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class BotMessageActivity extends BaseActivity implements BotMessageAdapter.ClickManager {
    BotMessageAdapter botMessageAdapter;
    FirebaseAuth firebaseAuth;
    ChildEventListener childEventListener;
    FirebaseAuth.AuthStateListener authStateListener;
    DatabaseReference databaseReference;
    /**
     * These six values travel through the intent extras and the saved bundle under identical key
     * names, so a key changed in one place must change in all three methods.
     */
    String avatarUrl, title, screen, courseName;
    long botId, courseId, selfId;
    BotsApi botsApi;
    CompositeSubscription compositeSubscription;

    @Bind(R.id.title)
    TextView titleView;
    @Bind(R.id.avatar)
    ImageView avatarView;
    @Bind(R.id.comingSoonHolder)
    View comingSoonHolder;

    @Bind(R.id.messages)
    RecyclerView messageList;

    /**
     * The keys written here are the ones onCreate reads. A botId of 0 makes the screen show only
     * the coming-soon placeholder.
     */
    public static Intent getCallingIntent(Context activity, long botId, long courseId, String avatarUrl, String title, String screen, String courseName) {
        Intent intent = new Intent(activity, BotMessageActivity.class);
        intent.putExtra("botId", botId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("avatarUrl", avatarUrl);
        intent.putExtra("title", title);
        intent.putExtra("screen", screen);
        intent.putExtra("courseName", courseName);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bots_coming_soon);
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the views exist before titleView and the others
        // are used below.
        ButterKnife.bind(this);
        selfId = UsersApi.selfId();
        // A recreated activity restores from its own bundle instead of the intent; missing long
        // values read as 0 in both paths.
        if (savedInstanceState == null) {
            botId = getIntent().getLongExtra("botId", 0L);
            courseId = getIntent().getLongExtra("courseId", 0L);
            title = getIntent().getStringExtra("title");
            avatarUrl = getIntent().getStringExtra("avatarUrl");
            screen = getIntent().getStringExtra("screen");
            courseName = getIntent().getStringExtra("courseName");
        } else {
            botId = savedInstanceState.getLong("botId");
            courseId = savedInstanceState.getLong("courseId");
            title = savedInstanceState.getString("title");
            avatarUrl = savedInstanceState.getString("avatarUrl");
            screen = savedInstanceState.getString("screen");
            courseName = savedInstanceState.getString("courseName");
        }

        botsApi = new BotsApi();
        compositeSubscription = new CompositeSubscription();

        titleView.setText(title);
        Glide.with(this).load(TextHelper.formatUrl(avatarUrl)).into(avatarView);
        AnalyticsApi.singleBotScreen(screen, courseId, courseName, title, botId);


        // 0 is also the default when no botId extra was passed. In that case firebaseAuth, the
        // listeners and databaseReference stay null, which is why onDestroy checks them.
        if (botId == 0) {
            comingSoonHolder.setVisibility(View.VISIBLE);
        } else {
            comingSoonHolder.setVisibility(View.GONE);
            /********************************************************
             *     Setup of messages list
             * ******************************************************/
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // Reverse layout fills the list from the bottom, so the adapter's first item sits at
            // the bottom, as in a chat.
            linearLayoutManager.setReverseLayout(true);

            botMessageAdapter = new BotMessageAdapter(this, courseId, this, courseName);
            messageList.setLayoutManager(linearLayoutManager);
            messageList.setHasFixedSize(true);
            // With stable ids the RecyclerView relies on the adapter's item ids to match rows
            // across updates.
            botMessageAdapter.setHasStableIds(true);
            messageList.setAdapter(botMessageAdapter);


            /**************************************************************
             *        Firebase section
             * ************************************************************/
            firebaseAuth = FirebaseAuth.getInstance();
            // Runs when registered and again whenever sign-in state changes. With a user present
            // it listens on botmessages/courseId/botId/selfId, for example botmessages/12/3/45 for
            // course 12, bot 3 and user 45. Otherwise it starts an anonymous sign-in, and a
            // successful sign-in calls this listener again with a user.
            authStateListener = auth -> {
                FirebaseUser user = auth.getCurrentUser();
                if (user != null) {
                    databaseReference = FirebaseDatabase.getInstance().getReference("botmessages").child(String.valueOf(courseId)).child(String.valueOf(botId)).child(String.valueOf(selfId));
                    childEventListener = new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            // Added and changed children both go through updateAdapter, so the
                            // adapter decides whether a message is new or an update.
                            updateAdapter(dataSnapshot);
                        }

                        @Override
                        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                            updateAdapter(dataSnapshot);
                        }

                        @Override
                        public void onChildRemoved(DataSnapshot dataSnapshot) {

                        }

                        @Override
                        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    };

                    databaseReference.addChildEventListener(childEventListener);

                } else {
                    // Only the success flag is logged; nothing is shown to the user if sign-in
                    // fails.
                    auth.signInAnonymously().addOnCompleteListener(task -> Log.e("task", task.isSuccessful() + ""));
                }
            };
            firebaseAuth.addAuthStateListener(authStateListener);
        }
    }


    /**
     * Skips snapshots with no value. The value is cast to a map and round-tripped through JSON so
     * Gson maps its keys onto BotMessage fields. A child that is not a map, or JSON that does not
     * fit, throws inside the try, and that message is dropped after its stack trace is printed.
     */
    private void updateAdapter(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
            try {
                Map<String, Object> postValue = (Map<String, Object>) dataSnapshot.getValue();
                BotMessage botMessage = BaseApplication.gson.fromJson(BaseApplication.gson.toJson(postValue), BotMessage.class);
                botMessageAdapter.updateMessagesFromFirebase(botMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys onCreate reads from the bundle, so a recreated activity keeps its
        // bot, course and header.
        super.onSaveInstanceState(outState);
        outState.putString("avatarUrl", avatarUrl);
        outState.putString("title", title);
        outState.putLong("botId", botId);
        outState.putLong("courseId", courseId);
        outState.putString("screen", screen);
        outState.putString("courseName", courseName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeSubscription.clear();
        // Both listeners are removed so the Firebase callbacks stop reaching a destroyed activity
        // and its adapter.
        if (firebaseAuth != null && authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
        if (databaseReference != null && childEventListener != null) {
            databaseReference.removeEventListener(childEventListener);
        }
    }

    @OnClick(R.id.close)
    public void onClose() {
        onBackPressed();
    }

    @Override
    public void onEmbedClicked(Button button) {
        // Only buttons whose type is "deep_link", in any letter case, do anything; other button
        // types are ignored.
        if (button.b_type.equalsIgnoreCase("deep_link")) {
            openLink(button.url);
        }
    }

    @Override
    public void launchLink(String url) {
        if (!Strings.isEmpty(url)) {
            String formatUrl = url;
            if (url.startsWith("www")) {
                formatUrl = "http://" + url;
            }
            if (url.startsWith("//")) {
                formatUrl = "http:" + url;
            }
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(getBaseContext(), R.color.colorAccent));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(this, Uri.parse(formatUrl));
        }
    }

    private void openLink(String link) throws ActivityNotFoundException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        // The link opens only if some installed activity can handle the view intent; otherwise the
        // click does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

}
