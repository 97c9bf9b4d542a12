/*
 * Bottom sheet that lists invite choices for a channel. The channel key and channel arrive as
 * arguments from newInstance, and the list is filled once the activity exists. The fragment
 * listens on the application's Otto bus only between onResume and onPause. A member-link or
 * expert-link event opens the invite screen for the same channel, with false for members and true
 * for experts, and then dismisses the sheet.
 */
package com.cynevio.prepathon.domainV3.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.groupie.adapter.InviteChoiceAdapter;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.GenerateExpertLinkEvent;
import com.cynevio.prepathon.domainV3.model.eventbusmodel.GenerateMemberLinkEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class BottomInviteDialogFragment extends BottomSheetDialogFragment {

	@Bind(R.id.invite_choice_rv) RecyclerView recyclerView;
	private Channel channel;
	private String channel_key;
	private InviteChoiceAdapter adapter;
	Bus bus;

	/**
	 * Data passed through arguments rather than fields survives the fragment being recreated,
	 * since onCreate reads it back from them.
	 */
	public static BottomInviteDialogFragment newInstance(String channel_key, Channel channel) {
		Bundle bundle = new Bundle();
		bundle.putString("channel_key", channel_key);
		bundle.putParcelable("channel", channel);
		BottomInviteDialogFragment fragment = new BottomInviteDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		if (getArguments() != null) {
			channel_key = getArguments().getString("channel_key");
			channel = getArguments().getParcelable("channel");
		}

		// The shared application bus is kept in a field so that onResume and onPause register and
		// unregister with the same instance.
		bus = BaseApplication.bus;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.invite_options_bottom_dialog_frag, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The recycler view was bound in onCreateView, which runs before this method, so it is
		// non-null here.
		adapter = new InviteChoiceAdapter();
		recyclerView.setAdapter(adapter);

		adapter.addItems();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration lasts only while the sheet is resumed, so events posted while it is paused
		// are not delivered to it.
		bus.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		bus.unregister(this);
	}

	@OnClick(R.id.close_frag) public void closeFragment() {
		this.dismiss();
	}

	@Subscribe
	public void openInviteMemberScreen(GenerateMemberLinkEvent event) {
		startActivity(InviteMemberActivity.start(getContext(), channel_key, channel, false));
		this.dismiss();
	}

	@Subscribe
	public void openInviteExpertScreen(GenerateExpertLinkEvent event) {
		// Same as the member handler except for the true flag, which opens the invite screen in
		// its expert mode.
		startActivity(InviteMemberActivity.start(getContext(), channel_key, channel, true));
		this.dismiss();
	}
}
