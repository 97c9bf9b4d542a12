/*
 * Shows a sorted list of course entities as RecyclerView rows and reports row taps to a
 * ClickManager. setCourses replaces the backing list and refreshes the rows. onCreateViewHolder
 * inflates an item_course row whose CourseHolder binds its views, and onBindViewHolder fills the
 * logo, title, subtitle, counts and badge from the entity at that position. Binding, item ids and
 * the holder's click handler all index the same courses list.
 */
package com.cynevio.prepathon.domainV2.course;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV2.utils.Strings;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponseChannelFeed;
import com.cynevio.prepathon.models.Entity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CoursesAdapter extends RecyclerView.Adapter{
    public interface ClickManager{
        void onCourseClicked(Entity course);
    }

    /**
     * Length, in characters, that long subtitles are cut to when collapsed.
     */
    private final int LIMIT = 60;

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Entity> courses;
    private ClickManager clickManager;
    private DecimalFormat decimalFormat;
    private ForegroundColorSpan foregroundColorSpan;
    /**
     * Adapter positions whose subtitle is shown in full instead of cut.
     */
    private Set<Integer> expandedSet = new HashSet<>();

    public CoursesAdapter(Context context, ClickManager clickManager) {
        this.context = context;
        this.courses = new ArrayList<>();
        this.clickManager = clickManager;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.decimalFormat = new DecimalFormat( "#,##,##,###" );
        this.foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * A null response is ignored and the current rows stay on screen; otherwise the list is
     * replaced, sorted by Entity's natural order, and every row is redrawn.
     */
    public void setCourses(ResponseChannelFeed response) {
        if (response != null) {
            this.courses.clear();
            this.courses.addAll(response.courses);
            Collections.sort(courses);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the course's entity_id as the item id, falling back to the position itself for an
        // index past the end of the list.
        return position < courses.size() ? courses.get(position).entity_id : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(layoutInflater.inflate(R.layout.item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CourseHolder courseHolder = (CourseHolder) holder;
        Entity course = courses.get(position);

        // Remote logos load through Glide with the empty_course image shown meanwhile; with no URL
        // the same image is set directly, so a reused row does not keep an older logo.
        if (course.logo_url != null && !course.logo_url.isEmpty())
            Glide.with(context).load(course.logo_url).placeholder(R.drawable.empty_course).centerCrop().into(courseHolder.logo);
        else
            courseHolder.logo.setImageResource(R.drawable.empty_course);

        courseHolder.title.setText(course.name);

        // The subtitle prefers description, then brand_desc, else blank. A 70-character text is
        // shown whole, while a 100-character one goes through Strings.ellipsize with LIMIT of 60
        // and the accent span, unless its position is in expandedSet.
        if (course.description != null && !course.description.isEmpty()){
            if (!expandedSet.contains(position) && course.description.length() > 80){
                courseHolder.subtitle.setText(Strings.ellipsize(course.description, LIMIT, foregroundColorSpan));
            }else {
                courseHolder.subtitle.setText(course.description);
            }
        } else if (course.brand_desc != null && !course.brand_desc.isEmpty()){
            if (!expandedSet.contains(position) && course.brand_desc.length() > 80){
                courseHolder.subtitle.setText(Strings.ellipsize(course.brand_desc, LIMIT, foregroundColorSpan));
            }else {
                courseHolder.subtitle.setText(course.brand_desc);
            }
        } else
            courseHolder.subtitle.setText("");

        // Empty strings are set explicitly because holders are reused and would otherwise keep a
        // previous course's text.
        if (course.action_desc != null && !course.action_desc.isEmpty())
            courseHolder.counts.setText(course.action_desc);
        else
            courseHolder.counts.setText("");

        courseHolder.badge.setVisibility( course.is_new ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() { return courses.size(); }

    class CourseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.logo)
        ImageView logo;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.badge)
        TextView badge;

        @Bind(R.id.action)
        TextView action;

        @Bind(R.id.counts)
        TextView counts;

        @Bind(R.id.subtitle)
        TextView subtitle;

        public CourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while the holder has no current position, for example
            // during a pending layout, so the check avoids reading index -1.
            if (this.getAdapterPosition() >= 0)
                clickManager.onCourseClicked(courses.get(this.getAdapterPosition()));
        }
    }
}
