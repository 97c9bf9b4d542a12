/*
 * Finds each view the activity uses by its id, casts it into the matching activity field, and
 * hooks the next-question and show-stats views to the activity's click methods. unbind clears the
 * same six fields that bind fills.
 */
package com.cynevio.prepathon.mocks.view;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynevio.prepathon.R;

public class MockSolutionActivity$$ViewBinder<T extends MockSolutionActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * Every lookup is a required one, so a layout missing any of these ids makes the finder fail,
     * naming the field in its message, instead of leaving a null field. The source is the object
     * the views are searched in.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.question_number_rv, "field 'question_number_rv'");
        target.question_number_rv = finder.castView(view, R.id.question_number_rv, "field 'question_number_rv'");
        view = finder.findRequiredView(source, R.id.question_content_rv, "field 'question_content_rv'");
        target.question_content_rv = finder.castView(view, R.id.question_content_rv, "field 'question_content_rv'");
        view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
        target.loader = finder.castView(view, R.id.loader, "field 'loader'");
        view = finder.findRequiredView(source, R.id.spinner_nav, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.spinner_nav, "field 'spinner'");
        view = finder.findRequiredView(source, R.id.next_question, "field 'next_question' and method 'nextQuestion'");
        target.next_question = finder.castView(view, R.id.next_question, "field 'next_question'");
        // The debouncing listener ignores clicks that come in quick succession, so a fast double
        // tap on next_question runs nextQuestion only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.nextQuestion();
            }
        });
        view = finder.findRequiredView(source, R.id.show_stats, "field 'show_stats' and method 'showStats'");
        target.show_stats = finder.castView(view, R.id.show_stats, "field 'show_stats'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.showStats();
            }
        });
    }

    /**
     * Only the field references are dropped. The click listeners set in bind stay attached to the
     * views themselves.
     */
    @Override public void unbind(T target)
    {
        target.question_number_rv = null;
        target.question_content_rv = null;
        target.loader = null;
        target.spinner = null;
        target.next_question = null;
        target.show_stats = null;
    }
}
