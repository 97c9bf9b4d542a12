/*
 * Shows a channel's about information in a list and opens full FAQ or testimonial screens on
 * request. newInstance stores the ChannelInfo in the arguments and onCreate reads it back.
 * onCreateView inflates and binds the list, and onActivityCreated builds the adapter with this
 * fragment as its ClickManager and fills it. The two see-all callbacks pass the matching list from
 * the stored ChannelInfo into the intents built by the activities' start methods.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.groupie.adapter.SingleChannelAboutAdapter;
import com.cynevio.prepathon.domainV3.model.ChannelInfo;
import com.cynevio.prepathon.domainV3.util.TopSnackbarHelper;

public class SingleChannelAboutFragment extends Fragment implements SingleChannelAboutAdapter.ClickManager {

  @Bind(R.id.about_channel_rv) RecyclerView recyclerView;

  private ChannelInfo channelInfo;
  private SingleChannelAboutAdapter adapter;

  public static SingleChannelAboutFragment newInstance(ChannelInfo channelInfo) {
    Bundle args = new Bundle();
    args.putParcelable("channel_info", channelInfo);

    SingleChannelAboutFragment fragment = new SingleChannelAboutFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments() != null){
      channelInfo = getArguments().getParcelable("channel_info");
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_single_channel_about_channel, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The adapter is set up here, after onCreateView has bound recyclerView, because setAdapter
    // needs that bound view.
    adapter = new SingleChannelAboutAdapter(getContext(), SingleChannelAboutFragment.this);
    recyclerView.setAdapter(adapter);
    populateData();
  }

  /**
   * With no ChannelInfo in the arguments the list stays empty and an error snackbar is shown over
   * recyclerView instead.
   */
  private void populateData() {
    if(channelInfo != null){
      adapter.addChannelInfo(channelInfo);
    }else {
      showNoInfoText();
    }
  }

  private void showNoInfoText() {
    TopSnackbarHelper.showErrorSnackbar(recyclerView, "No Channel Info found");
  }

  /**
   * Both callbacks read lists from the channelInfo stored in onCreate, so they rely on it being
   * non-null.
   */
  @Override public void seeAllFaqs() {
    startActivity(AllFaqsActivity.start(getContext(), channelInfo.faq));
  }

  @Override public void seeAllTestimonials() {
    startActivity(AllTestimonialsActivity.start(getContext(), channelInfo.testimonial));
  }
}
