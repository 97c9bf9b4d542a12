/*
 * Requests a PDF attachment's pages from the posts endpoint, asking for every page from 1 to
 * total_pages in a single call, either from cache or from the network.
 */
package com.cynevio.prepathon.domainV3.data;

import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV3.model.responsemodel.ResponsePdfContent;
import com.cynevio.prepathon.helper.NetworkHelper;

import java.util.Locale;

import rx.Observable;

public class SecurePdfRepository {

    public Observable<ResponsePdfContent> getPdf(String itemKey, String attachment_uid, long total_pages, boolean fromCache){
        String page_count_string = "";
        // Builds a comma list with a trailing comma: total_pages 3 gives "1,2,3,", and 0 or less
        // leaves the page parameter empty.
        for(int i=1;i<=total_pages;i++){
            page_count_string = page_count_string + i +",";
        }
        String url = String.format (Locale.ENGLISH, "%s/api/lms/items/posts?post_id=%s&attachment_uid=%s&page=%s",
                Secrets.baseUrl, itemKey, attachment_uid, page_count_string);
        return fromCache?
                NetworkHelper.getCacheRequest(url, ResponsePdfContent.class):
                NetworkHelper.getRequest(url, ResponsePdfContent.class);
    }
}
