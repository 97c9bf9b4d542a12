package com.cynevio.prepathon.domainV3.groupie.adapter;

import com.cynevio.prepathon.domainV3.groupie.item.GroupieMatchColumnImageItem;
import com.cynevio.prepathon.domainV3.model.quizmodel.ChannelQuestionMatchColumnImage;
import com.xwray.groupie.GroupAdapter;

import io.realm.RealmList;

/**
 * Adapter for the images displayed on the Match Columns Screen in Quiz
 */
public class MatchColumnsImagesListAdapter extends GroupAdapter {

    /**
     * Appends one item per image URL, in list order. Existing items are kept, so calling this
     * twice shows each image twice.
     */
    public void addImages(RealmList<ChannelQuestionMatchColumnImage> images){
        for(int x=0; x < images.size(); x++){
            add(new GroupieMatchColumnImageItem(images.get(x).realmGet$img_url()));
        }
    }
}
