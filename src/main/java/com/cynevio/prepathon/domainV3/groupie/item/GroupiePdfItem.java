/*
 * Shows one page image in a list. The page arrives as a Base64 string, which bind decodes to
 * bytes, turns into a Bitmap and puts into the page view.
 */
package com.cynevio.prepathon.domainV3.groupie.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.databinding.PdfRowLayoutBinding;
import com.xwray.groupie.Item;

public class GroupiePdfItem extends Item<PdfRowLayoutBinding>{

    String img_bytes;
    Context context;

    public GroupiePdfItem(String img_bytes, Context context){
        this.img_bytes = img_bytes;
        this.context = context;
    }

    @Override
    public void bind(PdfRowLayoutBinding viewBinding, int position) {
        // Decoding runs on every bind, so a recycled row decodes again each time it returns.
        // Base64.decode throws IllegalArgumentException on malformed text, and BitmapFactory
        // returns null for bytes it cannot read, which leaves the view without an image.
        byte[] decodedString = Base64.decode(img_bytes, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        viewBinding.pdfPageContainer.setImageBitmap(decodedByte);
    }

    @Override
    public int getLayout() {
        return R.layout.pdf_row_layout;
    }
}
