/*
 * Copies view references from a layout into the six view fields of a ChannelsActivity and clears
 * them again. bind looks up each view by resource id through the Finder and casts it to the
 * field's type, using the quoted field name in error messages. unbind sets the same six fields
 * back to null so the activity stops holding the views.
 */
package com.cynevio.prepathon.domainV3.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.R;

public class ChannelsActivity$$ViewBinder<T extends ChannelsActivity>
    implements ButterKnife.ViewBinder<T>
{

    /**
     * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails
     * during binding instead of leaving a null field. obj is the source the Finder searches and is
     * passed through unchanged.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T channelsactivity, Object obj)
    {
        channelsactivity.recyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(obj, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        channelsactivity.loader = (ProgressBar)finder.castView((View)finder.findRequiredView(obj, R.id.loader, "field 'loader'"), R.id.loader, "field 'loader'");
        channelsactivity.api_error_txt = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.api_error_txt, "field 'api_error_txt'"), R.id.api_error_txt, "field 'api_error_txt'");
        channelsactivity.page_title = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.page_title, "field 'page_title'"), R.id.page_title, "field 'page_title'");
        channelsactivity.toolbar = (Toolbar)finder.castView((View)finder.findRequiredView(obj, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        channelsactivity.pullToRefresh = (SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(obj, R.id.pull_to_refresh, "field 'pullToRefresh'"), R.id.pull_to_refresh, "field 'pullToRefresh'");
    }

    /**
     * This must clear exactly the fields that bind assigns. A field added to bind but not nulled
     * here keeps its view referenced after unbind.
     */
    @Override
    public void unbind(T channelsactivity)
    {
        channelsactivity.recyclerView = null;
        channelsactivity.loader = null;
        channelsactivity.api_error_txt = null;
        channelsactivity.page_title = null;
        channelsactivity.toolbar = null;
        channelsactivity.pullToRefresh = null;
    }
}
