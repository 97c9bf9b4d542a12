/*
 * Feeds a spinner that lists test sections, numbered from 1, optionally followed by fixed action
 * rows. On the question paper screen only the sections appear. Otherwise the sections are followed
 * by question paper, instructions and submit rows, or by just instructions and submit for essay or
 * precis tests. getItemViewType separates section rows from fixed rows by position, and getView
 * picks each fixed row's layout from its offset past the last section.
 */
package com.cynevio.prepathon.mocks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.models.Entity;

import java.util.List;

public class MockSectionSpinnerAdapter extends BaseAdapter {

    private List<Entity> sections;
    private LayoutInflater layoutInflater;
    /**
     * When true, no fixed rows are appended and every position is a section row.
     */
    private boolean isQuestionPaperScreen;
    private boolean isEssayOrPrecis;

    private static final int SECTION_ROW = 0;
    private static final int STATIC_VIEW_ROW = 1;
    /**
     * Number of fixed rows after the sections for ordinary tests. Essay or precis tests use
     * NO_OF_STATIC_VIEWS_FOR_ESSAY instead, which drops the question paper row.
     */
    private static final int NO_OF_STATIC_VIEWS = 3;
    private static final int NO_OF_STATIC_VIEWS_FOR_ESSAY = 2;

    public MockSectionSpinnerAdapter(Context context, List<Entity> _sections, boolean _isQuestionPaperScreen, boolean _isEssayOrPrecis) {
        layoutInflater = LayoutInflater.from(context);
        sections = _sections;
        isQuestionPaperScreen = _isQuestionPaperScreen;
        isEssayOrPrecis = _isEssayOrPrecis;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(isQuestionPaperScreen || (position < sections.size())) return SECTION_ROW;
        else return STATIC_VIEW_ROW;
    }

    /**
     * For example, 4 sections give 4 rows on the question paper screen, 6 for essay or precis, and
     * 7 otherwise.
     */
    @Override
    public int getCount() {
        if(isQuestionPaperScreen) return sections.size();
        else if(isEssayOrPrecis) return sections.size() + NO_OF_STATIC_VIEWS_FOR_ESSAY;
        else return sections.size() + NO_OF_STATIC_VIEWS;
    }

    @Override
    public Entity getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        int row_type = getItemViewType(position);
        switch (row_type) {
            case SECTION_ROW:
                v = layoutInflater.inflate(R.layout.mock_spinner_section_row_item, parent, false);
                TextView section_name = (TextView) v.findViewById(R.id.section_name);
                // Trims the section name and puts its 1-based number in front, so position 0 named
                // " Reading " shows "1. Reading".
                section_name.setText(String.valueOf(position + 1) + ". " + sections.get(position).name.trim());
                break;

            case STATIC_VIEW_ROW:
                // Offset past the last section. With 4 sections, position 5 gives index 1, which
                // is the submit row for essay or precis and the instructions row otherwise; index
                // 2 arises only when there are three fixed rows.
                int index = position - sections.size();
                switch (index) {
                    case 0:
                        if(isEssayOrPrecis)
                            v = layoutInflater.inflate(R.layout.mock_spinner_section_instructions_row_item, parent, false);
                        else
                            v = layoutInflater.inflate(R.layout.mock_spinner_question_paper_row_item, parent, false);
                        break;
                    case 1:
                        if(isEssayOrPrecis)
                            v = layoutInflater.inflate(R.layout.mock_spinner_section_submit_test_row_item, parent, false);
                        else
                            v = layoutInflater.inflate(R.layout.mock_spinner_section_instructions_row_item, parent, false);
                        break;
                    case 2:
                        v = layoutInflater.inflate(R.layout.mock_spinner_section_submit_test_row_item, parent, false);
                        break;
                }
                break;
        }
        return v;
    }
}
