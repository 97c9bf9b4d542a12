/*
 * Inflates the fragment_text_controls layout and runs Butter Knife binding on it. It holds no
 * fields, listeners or state of its own, and newInstance just calls the public no-argument
 * constructor that Android needs to re-create fragments.
 */
package com.cynevio.prepathon.recording.camera2.view.control;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cynevio.prepathon.R;

public class TextControlsFragment extends Fragment {

  public TextControlsFragment() {
    // Required empty public constructor
  }

  public static TextControlsFragment newInstance() {
    return new TextControlsFragment();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_text_controls, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

}
