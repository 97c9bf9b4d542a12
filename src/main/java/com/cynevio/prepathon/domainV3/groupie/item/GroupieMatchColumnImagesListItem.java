/*
 * Groupie item that hosts a nested RecyclerView of match-column images. On each bind it hands the
 * RealmList given at construction to a MatchColumnsImagesListAdapter that belongs to the item.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemMatchColumnImagesListBinding;
import com.cynevio.prepathon.domainV3.groupie.adapter.MatchColumnsImagesListAdapter;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionMatchColumnImage;
import com.xwray.groupie.Item;

import io.realm.RealmList;

public class GroupieMatchColumnImagesListItem extends Item<ItemMatchColumnImagesListBinding> {

    /**
     * One adapter per item instance, created with the item and reused across every bind.
     */
    private MatchColumnsImagesListAdapter matchColumnsImagesListAdapter = new MatchColumnsImagesListAdapter();
    private RealmList<ChannelQuestionMatchColumnImage> images;

    public GroupieMatchColumnImagesListItem(RealmList<ChannelQuestionMatchColumnImage> images) {
        this.images = images;
    }


    @Override
    public void bind(ItemMatchColumnImagesListBinding binding, int position) {
        // The adapter is attached to the nested RecyclerView before the images are passed to it.
        binding.matchColumnImagesRv.setAdapter(matchColumnsImagesListAdapter);
        matchColumnsImagesListAdapter.addImages(images);

    }


    @Override
    public int getLayout() {
        return R.layout.item_match_column_images_list;
    }
}
