/*
 * Shows one course's bots as rows in a container layout, plus a reverse-ordered message list. Bots
 * come from BotsApi when the view is created and on each pull-to-refresh; the result rebuilds the
 * rows and feeds the adapter. Live messages arrive through a Firebase Realtime Database child
 * listener on botmessages/courseId/selfId, which is attached once Firebase Auth reports a user;
 * with no user, the fragment signs in anonymously first. onCreate builds the adapter, the
 * subscription set and the course fields, and onCreateView needs all of them. Adapter clicks come
 * back through ClickManager to open links.
 */
package com.cynevio.prepathon.domainV2.bots;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.BotsApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.domainV2.bots.store.BotStoreActivity;
import com.cynevio.prepathon.domainV2.model.Bot;
import com.cynevio.prepathon.domainV2.model.BotMessage;
import com.cynevio.prepathon.domainV2.model.Button;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.TextHelper;

import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Serves as both the swipe-refresh listener and the adapter's click callback, so both objects call
 * straight back into this fragment.
 */
public class BotMessageFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener, BotMessageAdapter.ClickManager {
  @Bind(R.id.container) LinearLayout container;
  @Bind(R.id.messageList) RecyclerView messageList;
  @Bind(R.id.swipeLayout) SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Read from the arguments with a default of 0, and used both in the API query and as a database
   * path segment.
   */
  long courseId;
  String courseName;
  BotsApi botsApi;
  CompositeSubscription compositeSubscription;

  BotMessageAdapter botMessageAdapter;
  DatabaseReference databaseReference;
  FirebaseAuth firebaseAuth;
  FirebaseAuth.AuthStateListener authStateListener;
  ChildEventListener childEventListener;
  /**
   * Current user's id from UsersApi, used as the last path segment, so each user listens only to
   * their own message node.
   */
  long selfId;

  /**
   * Stores the course id and name in the arguments, which the framework keeps across re-creation
   * so onCreate can read them back.
   */
  public static BotMessageFragment newInstance( long courseId, String courseName) {
    BotMessageFragment botMessageFragment = new BotMessageFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("courseId", courseId);
    bundle.putString("courseName", courseName);
    botMessageFragment.setArguments(bundle);
    return botMessageFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    courseId = getArguments().getLong("courseId", 0);
    courseName = getArguments().getString("courseName");
    botsApi = new BotsApi();
    compositeSubscription = new CompositeSubscription();
    // The adapter is built here rather than in onCreateView, so it and its messages outlive a view
    // re-creation; stable ids let the RecyclerView keep item identity across updates.
    botMessageAdapter = new BotMessageAdapter(getActivity(), courseId, this, courseName);
    botMessageAdapter.setHasStableIds(true);
    selfId = UsersApi.selfId();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("courseId", courseId);
    outState.putString("courseName", courseName);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_bots, container, false);
    ButterKnife.bind(this, view);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    // A reverse layout draws position 0 at the bottom and fills upward, the usual chat
    // arrangement.
    linearLayoutManager.setReverseLayout(true);
    messageList.setLayoutManager(linearLayoutManager);
    messageList.setHasFixedSize(true);
    messageList.setAdapter(botMessageAdapter);

    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);

    firebaseAuth = FirebaseAuth.getInstance();
    // Inside the lambda, firebaseAuth is the callback parameter, which shadows the field. Firebase
    // calls this listener on registration with the current state and again on each sign-in change,
    // so after the anonymous sign-in in the else branch a later call takes the signed-in branch.
    authStateListener = firebaseAuth -> {
      FirebaseUser user = firebaseAuth.getCurrentUser();
      if (user != null) {
        // User is signed in
        databaseReference =
                FirebaseDatabase.getInstance().getReference("botmessages").child(String.valueOf(courseId)).child(String.valueOf(selfId));

        childEventListener = new ChildEventListener() {
          @Override
          public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            // Added and changed children both go through updateAdapter, so the adapter may receive
            // a message it already holds; removals, moves and cancellations are ignored.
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
        // User is signed out, so sign in anonymously
        firebaseAuth.signInAnonymously().addOnCompleteListener(task -> {
          Log.e("task", task.isSuccessful() + "");
        });
      }
    };

    // Add a listener to check for authentication
    firebaseAuth.addAuthStateListener(authStateListener);

    // Needs swipeRefreshLayout bound above, because it turns the spinner on at once.
    getBotMessages();

    return view;
  }

  private void updateAdapter(DataSnapshot dataSnapshot) {
    // Skips empty nodes, where getValue returns null.
    if (dataSnapshot  != null && dataSnapshot.getValue() != null) {
      try {
        Map postValue = (Map) dataSnapshot.getValue();
        // Round-trips the snapshot's map through Gson JSON so the database keys map onto
        // BotMessage fields; any cast or parse failure is printed and that snapshot is dropped.
        BotMessage botMessage = BaseApplication.gson.fromJson(BaseApplication.gson.toJson(postValue), BotMessage.class);
        botMessageAdapter.updateMessagesFromFirebase(botMessage);
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The spinner shows until either the success or the error callback hides it;
   * Transformers.applySchedulers decides which threads the call and callbacks use.
   */
  private void getBotMessages() {
    swipeRefreshLayout.setRefreshing(true);
    compositeSubscription.add(botsApi.getBots(courseId).compose(Transformers.applySchedulers())
            .subscribe(responseBot -> {
              swipeRefreshLayout.setRefreshing(false);
              if (responseBot != null) {
              // Removing all views first means each refresh replaces the rows instead of appending
              // to them.
              container.removeAllViews();
                // The Bot Store row always goes first, ahead of every bot, and opens
                // BotStoreActivity for this course.
                LinearLayout itemBotStore =
                        (LinearLayout) View.inflate(getContext(), R.layout.item_bot, null);
                ((TextView) itemBotStore.findViewById(R.id.title)).setText("Bot Store");
                ((ImageView) itemBotStore.findViewById(R.id.avatar)).setImageResource(
                        R.drawable.botstore);
                itemBotStore.findViewById(R.id.container).setOnClickListener(view -> {startActivity(BotStoreActivity.getCallingIntent(getContext(), courseId, courseName));});
                container.addView(itemBotStore);
                for (int i = 0; i < responseBot.bots.size(); i++) {
                  Bot bot = responseBot.bots.get(i);
                  LinearLayout itemBot =
                          (LinearLayout) View.inflate(getContext(), R.layout.item_bot, null);
                  ((TextView) itemBot.findViewById(R.id.title)).setText(bot.full_name);
                  ImageView botAvatar = (ImageView) itemBot.findViewById(R.id.avatar);
                  // A bot with state 200 opens BotMessageActivity with id 0 instead of its own id,
                  // and every other state passes bot.id; both pass "Bots" and the course name.
                  if (bot.state == 200) {
                    itemBot.findViewById(R.id.container).setOnClickListener(
                            view -> startActivity(
                                    BotMessageActivity.getCallingIntent(getContext(), 0, courseId,
                                            bot.avatar_url, bot.full_name, "Bots", courseName)));
                  } else {
                    itemBot.findViewById(R.id.container).setOnClickListener(
                            view -> startActivity(
                                    BotMessageActivity.getCallingIntent(getContext(), bot.id,
                                            courseId, bot.avatar_url, bot.full_name, "Bots", courseName)));
                  }
                  this.botMessageAdapter.addBotMessages(responseBot);
                  // Glide shows the default user icon while the formatted avatar URL loads and
                  // again if loading fails.
                  Glide.with(getContext())
                          .load(TextHelper.formatUrl(bot.avatar_url))
                          .placeholder(R.drawable.ic_user_default)
                          .error(R.drawable.ic_user_default)
                          .into(botAvatar);
                  container.addView(itemBot);
                }
              }
            }, e -> {
              // On failure only the spinner stops, and the rows already shown stay as they were.
              e.printStackTrace();
              swipeRefreshLayout.setRefreshing(false);
            }));
  }

  @Override
  public void onRefresh() {
    getBotMessages();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // clear unsubscribes pending API calls so their callbacks don't run against a destroyed
    // fragment.
    compositeSubscription.clear();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The listeners are detached along with the view; the null checks cover the case where no user
    // was ever reported, so databaseReference and childEventListener were never assigned.
    if (firebaseAuth != null && authStateListener != null){
      firebaseAuth.removeAuthStateListener(authStateListener);
    }

    if (databaseReference != null && childEventListener != null) {
      databaseReference.removeEventListener(childEventListener);
    }
  }

  @Override
  public void onEmbedClicked(Button button) {
    // Only buttons whose type equals deep_link, ignoring case, open anything; buttons of any other
    // type do nothing.
    if (button.b_type.equalsIgnoreCase("deep_link")) {
      openLink(button.url);
    }
  }

  @Override
  public void launchLink(String url) {
    if (!Strings.isEmpty(url)) {
      if (url.startsWith("www")) {
        url = "http://" + url;
      }
      if (url.startsWith("//")) {
        url = "http:" + url;
      }
      // Opens the page in a Custom Tab with its toolbar tinted in the accent color.
      CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
      builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
      CustomTabsIntent customTabsIntent = builder.build();
      customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
    }
  }


  private void openLink(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    // resolveActivity returns null when no installed app handles the URI, and then the click does
    // nothing instead of throwing ActivityNotFoundException.
    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
      startActivity(intent);
    }
  }
}
