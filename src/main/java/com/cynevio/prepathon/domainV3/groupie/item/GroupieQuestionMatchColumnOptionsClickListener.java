/*
 * Adapts a click on an option button into a call to a static handler on
 * GroupieQuestionMatchColumnOptionsItem, carrying along the item, the option list, the chosen
 * option, its button and its position, all fixed when the listener is built.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.view.View;
import android.widget.Button;

import com.cynevio.prepathon.domainV3.model.quizmodel.RealmString;

import io.realm.RealmList;

public final class GroupieQuestionMatchColumnOptionsClickListener implements View.OnClickListener {

    private final GroupieQuestionMatchColumnOptionsItem item;
    private final RealmList options;
    private final RealmString option;
    private final Button button;
    private final int position;

    public GroupieQuestionMatchColumnOptionsClickListener(GroupieQuestionMatchColumnOptionsItem item, RealmList options, RealmString option, Button button, int position) {
        this.item = item;
        this.options = options;
        this.option = option;
        this.button = button;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // Passes the stored values and the clicked view straight through; the listener keeps no
        // state beyond what the constructor stored.
        GroupieQuestionMatchColumnOptionsItem._lambda$bind$0(item, options, option, button, position, it);
    }
}
