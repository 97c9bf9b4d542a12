/*
 * Displays a solution explanation as plain styled text: the solution's HTML is converted with
 * Html.fromHtml and trimmed by TextHelper before it is set on the row.
 */
package com.cynevio.prepathon.mocks.groupiemodel;

import android.text.Html;
import android.text.Spanned;

import com.genius.groupie.Item;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.MockSolutionExplanationPlainTextBinding;
import com.cynevio.prepathon.helper.TextHelper;

public class GpSolutionExplanationPlainTextItem extends Item<MockSolutionExplanationPlainTextBinding>{

    private String solution;

    public GpSolutionExplanationPlainTextItem(String solution) {
        this.solution = solution;
    }

    @Override
    public int getLayout() {
        return R.layout.mock_solution_explanation_plain_text;
    }

    @Override
    public void bind(MockSolutionExplanationPlainTextBinding viewBinding, int position) {
        // The solution is parsed as HTML markup, so its tags become styling spans rather than
        // visible text.
        Spanned spannedSolutionText = Html.fromHtml(solution);
        viewBinding.solutionContent.setText(TextHelper.trim(spannedSolutionText));
    }
}
