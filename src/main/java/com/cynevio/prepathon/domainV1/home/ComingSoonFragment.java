/*
 * Shows a placeholder screen for a course tab that has no content yet, or an expired-plan notice
 * with a buy button. newInstance stores the tab code and course id in the arguments bundle,
 * onCreate reads them back, and onCreateView picks the title, subtitle and visibility from the
 * tab. For LEARN and DISCUSS the subtitle comes from a per-course label when one is set, and
 * otherwise from a fixed message.
 */
package com.cynevio.prepathon.domainV1.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV1.payments.ProductsActivity;
import com.cynevio.prepathon.helper.TextHelper;

public class ComingSoonFragment extends Fragment {

  @Bind(R.id.title) TextView title;
  @Bind(R.id.subtitle) TextView subtitle;
  @Bind(R.id.image) ImageView image;
  @Bind(R.id.getpro) Button button;
  /**
   * These are the tab codes passed to newInstance; any other value falls to the default case and
   * leaves the layout's own texts untouched.
   */
  public static final int LEARN = 1;
  public static final int DISCUSS = 2;
  public static final int BOT = 3;
  public static final int EXPIRE = 4;
  int tab;
  long courseId;
  String label;

  public ComingSoonFragment() {
  }

  /**
   * Create the fragment through this method rather than the bare constructor, because onCreate
   * reads tab and courseId from the arguments bundle it sets.
   */
  public static ComingSoonFragment newInstance(int tab, long courseId) {
    ComingSoonFragment fragment = new ComingSoonFragment();
    Bundle args = new Bundle();
    args.putInt("tab", tab);
    args.putLong("courseId", courseId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tab=getArguments().getInt("tab");
    courseId=getArguments().getLong("courseId");
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_coming_soon, container, false);
    // Binding has to happen before the switch, since every branch writes to the bound views.
    ButterKnife.bind(this,view);

    switch(tab){
      case LEARN:
        title.setText("Not Available");
        label=TextHelper.getLabel(courseId,"LEARN_DISABLED_TEXT");
        // An empty label means no text is configured for this course, so the fixed message is
        // shown instead.
        if(label.equals(""))
          subtitle.setText("We will notify you as soon as we add study material here.");
        else
          subtitle.setText(label);
        break;
      case DISCUSS:
        title.setText("Not Available");
        label=TextHelper.getLabel(courseId,"DISCUSS_DISABLED_TEXT");
        if(label.equals(""))
          subtitle.setText("We will notify you as soon as discuss is available for this course.");
        else
          subtitle.setText(label);
        break;
      case BOT:
        title.setText("BOTS");
        subtitle.setText("We will notify you as soon as bots are available for this course.");
        break;
      case EXPIRE:
        // Only the expired case reveals the getpro button; hiding the image and title leaves the
        // subtitle and button as the whole screen.
        image.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        subtitle.setText("Your current plan has expired, Buy a new plan to continue learning");
        break;
      default:break;
    }
    return  view;
  }

  @OnClick(R.id.getpro)
  public void getPro(){
    // Opens the products screen for this fragment's course, passing "Sections" as the string
    // argument.
    startActivity(ProductsActivity.getCallingIntent(getContext(),courseId,"Sections"));
  }
}
