/*
 * Groupie item that loads one match-column image with Glide, resized to 300 by 300. A tap on the
 * image opens ImageDetailActivity for that image, titled by its position in the list.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import com.bumptech.glide.Glide;
import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.ItemMatchColumnImageBinding;
import com.cynevio.prepathon.uicomponents.image.ImageDetailActivity;
import com.xwray.groupie.Item;

public class GroupieMatchColumnImageItem extends Item<ItemMatchColumnImageBinding> {

    private String image_url;

    public GroupieMatchColumnImageItem(String image_url) {
        this.image_url = image_url;
    }


    @Override
    public void bind(ItemMatchColumnImageBinding binding, int position) {

        Glide.with(binding.getRoot().getContext()).load(image_url)
                .override(300,300)
                .into(binding.matchColumnImage);

        // The title is built from the bound position plus one, so position 0 opens as "Match 1".
        // The remaining arguments pass two nulls and false.
        binding.matchColumnImage.setOnClickListener(v -> {
            binding.getRoot().getContext().startActivity(
                    ImageDetailActivity.getCallingIntent(binding.getRoot().getContext(),
                            image_url, "Match " + (String.valueOf(position+1)),null,null,
                            false));
        });


    }

    @Override
    public int getLayout() {
        return R.layout.item_match_column_image;
    }
}
