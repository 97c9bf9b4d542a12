/*
 * Lists the testimonials handed over in the launch Intent. start packs the list under the
 * "testimonials" key. onCreate binds views, sets up the toolbar with a navigation icon that
 * finishes the screen, reads that same key back and then fills a SingleChannelAboutAdapter.
 */
package com.cynevio.prepathon.domainV3.view.singlechannel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.groupie.adapter.SingleChannelAboutAdapter;
import com.cynevio.prepathon.domainV3.model.Testimonial;

import java.util.ArrayList;

public class AllTestimonialsActivity extends AppCompatActivity{

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.page_title) TextView page_title;
  @Bind(R.id.recyclerView) RecyclerView recyclerView;

  private ArrayList<Testimonial> testimonials;
  private SingleChannelAboutAdapter adapter;

  public static Intent start(Context context, ArrayList<Testimonial> testimonials){
    Intent intent = new Intent(context, AllTestimonialsActivity.class);
    intent.putParcelableArrayListExtra("testimonials", testimonials);
    return intent;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Same layout as AllFaqsActivity; only the title string and the adapter call differ.
    setContentView(R.layout.activity_all_testimonials_and_faqs);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);

    if(getSupportActionBar() != null){
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      // The toolbar's own title is hidden because the heading is written into page_title.
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    page_title.setText(getString(R.string.all_testimonials_screen_title));
    toolbar.setNavigationOnClickListener(v -> finish());

    if(getIntent() != null) {
      testimonials = getIntent().getParcelableArrayListExtra("testimonials");
    }
    // No ClickManager is given here, whereas SingleChannelAboutFragment passes itself.
    adapter = new SingleChannelAboutAdapter(AllTestimonialsActivity.this, null);
    recyclerView.setAdapter(adapter);
    // A missing extra or an empty list leaves the adapter with nothing added.
    if(testimonials != null && testimonials.size() > 0){
      adapter.addAllTestimonials(testimonials);
    }
  }
}
