/*
 * Builds the rows of a mock-result list on a Groupie GroupAdapter, appending items in the order
 * its methods are called. populateStats adds the summary block, addSectionTitle opens a section
 * with a header and a column-name row, and addQuestions adds that section's question rows; each
 * stat, header block and question row is followed by a divider item.
 */
package com.cynevio.prepathon.mocks.adapter;

import com.genius.groupie.GroupAdapter;
import com.cynevio.prepathon.mocks.groupiemodel.GpDividerItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpMockStatItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpStatColumnNameItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpStatQuestionStateItem;
import com.cynevio.prepathon.mocks.groupiemodel.GpStatSectionTitleItem;
import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

public class MockStatsAdapter extends GroupAdapter {

    private static final String answered_correct_color = "#42B884";
    private static final String answered_wrong_color = "#E26049";
    private static final String white_color = "#FFFFFF";

    public void populateStats(float total_score, int total_attempted_counts, int answered_correct_counts, int answered_wrong_counts) {
        // Only the score row passes a float and the extra true argument; the three count rows pass
        // ints.
        add(new GpMockStatItem(white_color, "Total Score", total_score, true));
        add(new GpDividerItem());
        add(new GpMockStatItem(white_color, "Total Attempted", total_attempted_counts));
        add(new GpDividerItem());
        add(new GpMockStatItem(answered_correct_color, "Answered Correct", answered_correct_counts));
        add(new GpDividerItem());
        add(new GpMockStatItem(answered_wrong_color, "Answered Wrong", answered_wrong_counts));
        add(new GpDividerItem());
    }

    public void addSectionTitle(int position, String section_title) {
        add(new GpStatSectionTitleItem(position, section_title));
        add(new GpStatColumnNameItem());
        add(new GpDividerItem());
    }

    /**
     * Pairs the lists by index, so userQuestions must have at least as many entries as questions;
     * an empty questions list adds nothing.
     */
    public void addQuestions(List<Question> questions, List<UserQuestion> userQuestions) {
        for (int i = 0; i < questions.size(); i++) {
            add(new GpStatQuestionStateItem(questions.get(i), userQuestions.get(i), i));
            add(new GpDividerItem());
        }
    }
}
