/*
 * Lets the user pick one of a channel's plans and moves on to buy it. The launcher passes the
 * channel and the plan list as parcelable extras, and onCreate shows a banner for the channel
 * followed by the plans in the list adapter. The adapter reports a choice through onPlanSelected,
 * which enables the proceed button and stores the position. The button opens PlanPurchaseActivity
 * for that plan, and a RESULT_OK from it is passed straight back to this screen's caller.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel.payment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.analytics.AnalyticsApi;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.ChannelPlan;
import com.cynevio.prepathon.domainV3.view.singlechannel.payment.adapter.ChannelPlanSelectionAdapter;

import java.util.ArrayList;

public class ChannelPlanSelectionActivity extends AppCompatActivity implements ChannelPlanSelectionAdapter.ClickManager
{
	
	@Bind(R.id.toolbar)
	Toolbar  toolbar;
	@Bind(R.id.page_title)
	TextView page_title;
	@Bind(R.id.plans_rv)
	RecyclerView recyclerView;
	@Bind(R.id.proceed_with_payment_btn)
	Button proceed_with_payment_btn;
	
	private ChannelPlanSelectionAdapter adapter;
	
	private ArrayList<ChannelPlan> plans;
	private Channel                channel;
	/**
	 * Index into plans that the proceed button uses; it stays 0 until onPlanSelected sets it.
	 */
	private int                    plan_selected_position;
	
	public static Intent start (Context context, Channel channel, ArrayList<ChannelPlan> plans)
	{
		Intent intent = new Intent(context, ChannelPlanSelectionActivity.class);
		intent.putExtra("channel", channel);
		intent.putParcelableArrayListExtra("plans", plans);
		return intent;
	}
	
	@Override
	protected void onCreate (@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_plan_selection);
		ButterKnife.bind(this);
		if(getIntent() != null)
		{
			plans = getIntent().getParcelableArrayListExtra("plans");
			channel = getIntent().getParcelableExtra("channel");
		}
		setSupportActionBar(toolbar);
		if(getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		toolbar.setNavigationOnClickListener(view -> ChannelPlanSelectionActivity.this.finish());
		page_title.setText(getString(R.string.channel_plan_selection_screen_title));
		adapter = new ChannelPlanSelectionAdapter(ChannelPlanSelectionActivity.this, this);
		recyclerView.setAdapter(adapter);
		adapter.addChannelBanner(channel);
		adapter.addPlans(plans);
	}
	
	@Override
	public void onPlanSelected (int position)
	{
		// Enabling the button and setting full alpha makes it usable, and the saved position is
		// read when it is clicked.
		proceed_with_payment_btn.setEnabled(true);
		proceed_with_payment_btn.setAlpha(1.0f);
		plan_selected_position = position;
	}
	
	@OnClick(R.id.proceed_with_payment_btn)
	public void openPurchasePlanActivity ()
	{
		AnalyticsApi.emitPaymentRelatedEvent("Clicked Select Plan", plans.get(plan_selected_position).id, plans.get(plan_selected_position).key);
		// Request code 7 ties this launch to the check in onActivityResult.
		startActivityForResult(PlanPurchaseActivity.start(ChannelPlanSelectionActivity.this, channel, plans.get(plan_selected_position)), 7);
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as the user backing out, leaves this screen open so another plan
		// can be chosen.
		if(requestCode == 7 && resultCode == RESULT_OK)
		{
			ChannelPlanSelectionActivity.this.setResult(RESULT_OK, new Intent());
			ChannelPlanSelectionActivity.this.finish();
		}
	}
}
