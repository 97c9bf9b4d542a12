/*
 * Feeds a RecyclerView a growing prefix of the explanation strings. The count starts at one and
 * rises by one per showNextExample call, never beyond the list size. Each item puts its string
 * into an HTML template read once from assets and renders it in a transparent WebView. A down
 * arrow shows above every item but the first.
 */
package com.cynevio.prepathon.domainV1.examples;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynevio.prepathon.R;
import com.cynevio.prepathon.helper.FileHelper;

import java.util.ArrayList;
import java.util.List;

public class ExplanationAdapter extends RecyclerView.Adapter {
    
    /**
     * Starts at 1 so the first explanation shows without any press. getItemCount caps it at the
     * list size.
     */
    public int visibleExamples = 1;
    Context context;
    List<String> explanations;
    LayoutInflater layoutInflater;
    String htmlTemplate;

    public ExplanationAdapter(Context _context) {
        context = _context;
        explanations = new ArrayList<>();
        layoutInflater = LayoutInflater.from(_context);
        htmlTemplate =  FileHelper.readFromAsset(context, "explanation.html");
    }

    // Reveals one more explanation; returns whether further ones remain hidden
    public boolean showNextExample() {
        // Example: size 3, visible 2 → becomes 3, item 2 is inserted, and false is returned. At
        // the cap nothing changes.
        if (visibleExamples < explanations.size()) {
            ++visibleExamples;
            notifyItemInserted(visibleExamples - 1);
        }
        return visibleExamples < explanations.size();
    }

    /**
     * Replaces the contents but leaves visibleExamples as it is.
     */
    public void setExplanations(List<String> _examples) {
        explanations.clear();
        explanations.addAll(_examples);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExampleHolder(layoutInflater.inflate(R.layout.item_explanation, parent, false));
    }

    /**
     * Item 0 hides the down arrow. The template's $$QUESTION$$ placeholder takes the explanation
     * text.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExampleHolder exampleHolder = (ExampleHolder)holder;
        exampleHolder.down.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        loadHtml(exampleHolder.content, htmlTemplate.replace("$$QUESTION$$", explanations.get(position)));
    }

    private void loadHtml(WebView webView, String html) {
        webView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // The asset base URL lets relative references in the template resolve against the app's
        // assets.
        webView.loadDataWithBaseURL("file:///android_asset/explanation.html", html, "text/html", "utf-8", null);
    }

    /**
     * Example: 3 explanations with 1 visible gives 1. An empty list gives 0 whatever the visible
     * count.
     */
    @Override
    public int getItemCount() {
        return Math.min(explanations.size(), visibleExamples);
    }

    class ExampleHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.content)
        WebView content;
        @Bind(R.id.down)
        ImageView down;
        public ExampleHolder(View itemView) { super(itemView); ButterKnife.bind(this, itemView); }
    }
}
