package com.cynevio.prepathon.domainV2.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cynevio.prepathon.R;

/**
 * One intro tab of a course: its HTML body in a web view.
 */
public class CourseOnBoardingFragment extends Fragment {

    /**
     * The HTML travels in the arguments so the page survives being recreated by the pager.
     */
    public static CourseOnBoardingFragment newInstance(String htmlContent) {
        CourseOnBoardingFragment fragment = new CourseOnBoardingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("html_content", htmlContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_onboarding, container, false);
        String html = getArguments() == null ? null : getArguments().getString("html_content");
        ((WebView) view.findViewById(R.id.content)).loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
        return view;
    }
}
