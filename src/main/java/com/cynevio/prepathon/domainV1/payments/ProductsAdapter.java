/*
 * Lists purchasable products in a RecyclerView under one header row. setProducts replaces the
 * list; the adapter then reports the products plus the header, or nothing when the list is empty.
 * Row positions are shifted down by one to index into products, the last row shows a best-value
 * badge, and taps on product rows go to the ClickManager given to the constructor.
 */
package com.cynevio.prepathon.domainV1.payments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.data.model.ResponseProducts;
import com.cynevio.prepathon.models.Product;
import com.cynevio.prepathon.uicomponents.StrikeThroughHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter {
    public final int HEADER = 0;
    public final int PRODUCT = 1;

    Context context;
    LayoutInflater layoutInflater;
    StrikeThroughHandler strikeThroughHandler;
    ClickManager clickManager;
    /**
     * Filled only by setProducts; row p shows products.get(p - 1).
     */
    List<Product> products = new ArrayList<>();

    DecimalFormat decimalFormat = new DecimalFormat("#,###,###.00");

    public ProductsAdapter(Context _context, ClickManager _clickManager) {
        context = _context;
        clickManager = _clickManager;
        layoutInflater = LayoutInflater.from(_context);
        strikeThroughHandler= new StrikeThroughHandler();
    }

    /**
     * Null, or a response without products, leaves the list empty, so getItemCount returns 0 and
     * not even the header shows.
     */
    public void setProducts(ResponseProducts responseProducts){
        products.clear();
        if (responseProducts != null && responseProducts.products != null)
            products.addAll(responseProducts.products);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the count is 0, so the PRODUCT result for position 0 is never used
        // for a row.
        return products.isEmpty() || position != 0 ? PRODUCT : HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == PRODUCT ? new PlanHolder(layoutInflater.inflate(R.layout.item_product_small, parent, false)) : new PlanHeaderHolder(layoutInflater.inflate(R.layout.item_product_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlanHolder) {

            PlanHolder planHolder = (PlanHolder) holder;
            // Position 0 is the header row
            Product product = products.get(position - 1);
            // description is parsed as HTML, with strikeThroughHandler handling the tags Html does
            // not handle itself.
            planHolder.price.setText(Html.fromHtml(product.description + " ", null, strikeThroughHandler));
            planHolder.title.setText(product.name);
            // Badge on the last row: with 3 products the count is 4 and positions 1 to 3 read
            // indexes 0 to 2, so only position 3 equals products.size(). The else branch is needed
            // because recycled holders may still show the badge from an earlier row.
            if (position == products.size())
                planHolder.bestValue.setVisibility(View.VISIBLE);
            else
                planHolder.bestValue.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, added only when there is at least one product.
        return products.isEmpty() ? 0 : products.size() + 1;
    }

    class PlanHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public PlanHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() >= 1)
                clickManager.onProductClick(products.get(getAdapterPosition()));
        }
    }

    class PlanHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.bestValue)
        TextView bestValue;

        public PlanHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) during adapter updates, and 0 is the
            // header, so both are skipped before the minus-one mapping.
            if (getAdapterPosition() >= 1)
                clickManager.onProductClick(products.get(getAdapterPosition() - 1));
        }
    }

    public interface ClickManager {
        void onProductClick(Product product);
    }
}
