/*
 * Groupie item that shows one fixed title string, given at construction, in the header layout;
 * bind only sets that text and keeps no other state.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ViewHeaderModelBinding;
import com.xwray.groupie.Item;

public class GroupieHeaderItem extends Item<ViewHeaderModelBinding> {

    private String title;


    public GroupieHeaderItem(String title) {
        this.title = title;


    }


    @Override
    public void bind(ViewHeaderModelBinding binding, int position) {

        binding.title.setText(title);

    }


    @Override
    public int getLayout() {
        return R.layout.view_header_model;
    }
}
