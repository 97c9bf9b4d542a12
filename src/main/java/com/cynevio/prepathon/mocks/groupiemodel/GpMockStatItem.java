/*
 * Groupie row showing one statistic: a name, a numeric value and a coloured indicator. The first
 * constructor fills count mode, leaving the flag false, and the second fills score mode. Bind
 * picks which number to show from that flag and tints the indicator from a colour string.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ActivityMockSubmissionStatRowItemBinding;

public class GpMockStatItem extends Item<ActivityMockSubmissionStatRowItemBinding> {

    private float total_score;
    private boolean statScreen;
    private String stat_color,stat_name;
    private int stat_count;

    public GpMockStatItem(String color, String name, int count) {
        this.stat_color = color;
        this.stat_name = name;
        this.stat_count = count;
    }

    public GpMockStatItem(String stat_color, String stat_name, float total_score,boolean statScreen) {
        this.stat_color = stat_color;
        this.stat_name = stat_name;
        this.total_score = total_score;
        this.statScreen = statScreen;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mock_submission_stat_row_item;
    }

    @Override
    public void bind(ActivityMockSubmissionStatRowItemBinding viewBinding, int position) {
        viewBinding.statName.setText(stat_name);
        // Score mode prints the float, so 12.5 shows "12.5" and 12 shows "12.0"; count mode prints
        // the int, so 3 shows "3".
        if (statScreen){
            viewBinding.statCount.setText(String.valueOf(total_score));
        }else {
            viewBinding.statCount.setText(String.valueOf(stat_count));
        }

        // mutate() gives this view its own drawable state, so tinting one row does not recolour
        // other views sharing the same background resource.
        GradientDrawable drawable = (GradientDrawable) viewBinding.statIndicator.getBackground().mutate();
        // parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException on an
        // unparseable string.
        drawable.setColor(Color.parseColor(stat_color));
    }
}
