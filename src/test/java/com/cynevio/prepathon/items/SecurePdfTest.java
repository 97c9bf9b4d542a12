package com.cynevio.prepathon.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.domainV3.data.PostItemRepository;
import com.cynevio.prepathon.domainV3.model.Attachment;
import com.cynevio.prepathon.domainV3.model.Channel;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.domainV3.model.responsemodel.SinglePostResponse;
import com.cynevio.prepathon.domainV3.view.SecurePdfViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A protected PDF opens from its post (the intent the feed's PDF row builds) and shows its
 * pages, which the server sends as Base64 images, one row per page.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurePdfTest extends ItemsTestBase {

    @Test
    public void pdfShowsEveryPageTheServerSends() {
        // The post as the app loads it; its secure_pdf attachment names the uid and page count.
        SinglePostResponse post = new PostItemRepository().fetchSinglePostItem("103").toBlocking().first();
        Attachment pdf = post.item.attachments.get(0);
        assertEquals("secure_pdf", pdf.attach_type);
        Channel channel = post.items_channels.get(0);
        User author = post.users.get(0);

        SecurePdfViewer viewer = open(SecurePdfViewer.class, SecurePdfViewer.getCallingIntent(channel, post.item, author,
                post.item.key, pdf.uid, pdf.pages, post.item.title, app));
        RecyclerView pages = viewer.findViewById(R.id.pdf_rv);

        await("the pages", () -> count(pages) == 3);
        assertEquals(post.item.title, text(viewer.getWindow().getDecorView(), R.id.title_page));
        for (int page = 0; page < 3; page++) {
            ImageView image = (ImageView) rowView(pages, page, R.id.pdf_page_container);
            assertTrue("page " + (page + 1) + " is drawn from its image", image.getDrawable() instanceof BitmapDrawable);
            Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            assertNotNull(bitmap);
        }
        assertEquals(View.GONE, viewer.findViewById(R.id.progressBar).getVisibility());
        // The pages were asked for by the attachment's uid, all three at once.
        assertTrue(server.store.log().contains("GET /api/lms/items/posts?post_id=post-103&attachment_uid=" + pdf.uid + "&page=1,2,3,"));
    }

    @Test
    public void aPageTheServerCannotSendShowsTheErrorAndRetry() {
        SinglePostResponse post = new PostItemRepository().fetchSinglePostItem("103").toBlocking().first();
        Attachment pdf = post.item.attachments.get(0);
        // One page more than the document has.
        SecurePdfViewer viewer = open(SecurePdfViewer.class, SecurePdfViewer.getCallingIntent(post.items_channels.get(0), post.item,
                post.users.get(0), post.item.key, pdf.uid, pdf.pages + 1, post.item.title, app));

        await("the error", () -> visible(viewer, R.id.something_went_wrong_txt));
        assertEquals("No page 4", text(viewer.getWindow().getDecorView(), R.id.something_went_wrong_txt));
        assertTrue(visible(viewer, R.id.retry_api_call));
        assertEquals(View.GONE, viewer.findViewById(R.id.progressBar).getVisibility());
    }
}
