package com.cynevio.prepathon.domainV3.view.questiontab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions tab of the main screen: a pager over the question lists. Every user sees the
 * recent questions and the ones they asked; an expert also sees the questions waiting for them.
 */
public class QuestionFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;

    public static QuestionFragment newInstance() {
        Bundle args = new Bundle();

        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_tab, container, false);
        ((TextView) view.findViewById(R.id.page_title)).setText(R.string.questions_tab_title);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Fragment> pages = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();

        // The expert flag is the one MainActivity keeps in step with the profile's roles.
        if (SharedPreferenceHelper.isUserAnExpert(getContext())) {
            pages.add(new ForMeExpertQuestionFragment());
            titles.add(getString(R.string.questions_tab_for_me));
        }
        pages.add(new AllQuestionFragment());
        titles.add(getString(R.string.questions_tab_recent));
        pages.add(new ByMeQuestionFragment());
        titles.add(getString(R.string.questions_tab_asked_by_me));

        // Child fragments live in this fragment's own manager, so they go with the tab.
        viewPager.setAdapter(new QuestionPagerAdapter(getChildFragmentManager(), pages, titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    static class QuestionPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> pages;
        private final List<CharSequence> titles;

        QuestionPagerAdapter(FragmentManager fm, List<Fragment> pages, List<CharSequence> titles) {
            super(fm);
            this.pages = pages;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
