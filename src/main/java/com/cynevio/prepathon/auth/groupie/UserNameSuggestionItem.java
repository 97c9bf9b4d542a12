/*
 * Shows one suggested username as a Groupie list row and reports taps through a callback: the row
 * displays the string and, when its root view is clicked, passes that same string to the click
 * manager given at construction.
 */
package com.cynevio.prepathon.auth.groupie;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.UsernameSuggestionItemBinding;
import com.xwray.groupie.Item;

public class UserNameSuggestionItem extends Item<UsernameSuggestionItemBinding> {

    private String username;
    private UserNameSuggestionClickManager clickManager;

    public UserNameSuggestionItem(String username, UserNameSuggestionClickManager clickManager){
        this.username = username;
        this.clickManager = clickManager;
    }

    @Override
    public void bind(UsernameSuggestionItemBinding viewBinding, int position) {
        viewBinding.username.setText(username);
        // The listener is replaced on every bind, so a recycled row reports the username of the
        // item now bound to it.
        viewBinding.getRoot().setOnClickListener(view -> clickManager.selectUserName(username));
    }

    @Override
    public int getLayout() {
        return R.layout.username_suggestion_item;
    }

    public interface UserNameSuggestionClickManager{
        void selectUserName(String username);
    }
}
