/*
 * Shows a sort spinner with two fixed choices, Popular at index 0 and Recent at index 1, and
 * reports each choice to a ClickManager. The item is its own selection listener and keeps the last
 * selected index in selectedPosition. When the row is rebound after scrolling, the spinner is
 * restored to that choice instead of jumping back to Popular.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ViewQuestionSpinnerBinding;
import com.xwray.groupie.Item;

import java.util.ArrayList;
import java.util.List;

public class SpinnerQuestionItem extends Item<ViewQuestionSpinnerBinding> implements AdapterView.OnItemSelectedListener {


    public Context context;
    private ClickManager clickManager;
    /**
     * Starts at 0, so the first bind shows Popular.
     */
    private int selectedPosition = 0;

    public SpinnerQuestionItem(Context context, ClickManager clickManager) {
        this.context = context;
        this.clickManager = clickManager;
    }

    @Override
    public void bind(ViewQuestionSpinnerBinding binding, int position) {

        // The list is rebuilt on every bind, and its order is what the indices mean to
        // ClickManager: 0 is Popular and 1 is Recent.
        List<String> categories = new ArrayList<>();
        categories.add("Popular");
        categories.add("Recent");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        binding.spinnerNav.setAdapter(dataAdapter);
        // Passing false restores the saved index without animating the change.
        binding.spinnerNav.setSelection(selectedPosition, false);

        binding.spinnerNav.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view,
                               int position,
                               long id) {
        selectedPosition = position;
        // Both branches make the same call, passing the index through; an index outside 0 and 1 is
        // stored but not reported.
        if (position == 0) {
            clickManager.onSpinnerSelected(position);
        } else if(position == 1){
            clickManager.onSpinnerSelected(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public int getLayout() {
        return R.layout.view_question_spinner;
    }

    public interface ClickManager {

        void onSpinnerSelected(int position);
    }
}
