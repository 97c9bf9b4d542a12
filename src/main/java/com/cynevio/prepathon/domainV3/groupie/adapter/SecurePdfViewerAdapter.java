/*
 * Shows the pages of a PDF response as Groupie rows, one GroupiePdfItem per page, built from that
 * page's image bytes.
 */
package com.cynevio.prepathon.domainV3.groupie.adapter;

import android.content.Context;

import com.cynevio.prepathon.domainV3.groupie.item.GroupiePdfItem;
import com.cynevio.prepathon.domainV3.groupie.item.LoadMoreItem;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponsePdfContent;
import com.xwray.groupie.GroupAdapter;

public class SecurePdfViewerAdapter extends GroupAdapter implements LoadMoreItem.ClickManager {

    private Context context;
    private LoadMoreItem loadMoreItem;
    private ClickManager clickManager;

    public SecurePdfViewerAdapter(Context context, ClickManager clickManager) {
        this.context = context;
        loadMoreItem = new LoadMoreItem(this);
        this.clickManager = clickManager;
    }

    /**
     * Clears first, so each call replaces the pages instead of appending to them. Rows follow the
     * order of responsePdfContent.pages.
     */
    public void addPdfItems(ResponsePdfContent responsePdfContent) {
        clear();
        for (int i = 0; i < responsePdfContent.pages.size(); i++) {
            add(new GroupiePdfItem(responsePdfContent.pages.get(i).pdf_content.img_bytes, context));
        }
    }


    @Override
    public void retryPaginationCall() {

    }

    public interface ClickManager {

    }
}
