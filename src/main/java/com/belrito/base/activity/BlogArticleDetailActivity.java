/*
 * Builds the page in onCreate from the blog layout, whose list is hidden so the web view fills the
 * screen. The id is looked up in Realm first as an Article, whose own HTML from articleHtml,
 * wrapped by AppUtils.buildHtml, is loaded into the web view. Failing that, it is looked up as a
 * BlogPost, whose productUrl is loaded as a page. The Realm instance is opened once and closed on
 * both paths.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ObservableWebView;

import app.callbacks.NavigationClickListener4;
import app.callbacks.OpenBasketListener;
import app.dialog.AppUtils;
import app.model.Article;
import app.model.BlogPost;
import io.realm.Realm;

/**
 * One blog article (extra "articleId"): an article read in full shows its picture, title, author
 * and text; a post of a blog's list shows its page of the shop's web site. The basket is a tap
 * away.
 */
public class BlogArticleDetailActivity extends BelritoBaseActivity {
    public ObservableWebView webView;
    public String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_blog);
        // The layout is shared with the blog list, so the list is hidden and only the web view
        // remains.
        findViewById(R.id.recyclerView).setVisibility(View.GONE);
        findViewById(R.id.backButton).setOnClickListener(new NavigationClickListener4(this, 0));
        View basketButton = findViewById(R.id.basketButton);
        basketButton.setVisibility(View.VISIBLE);
        basketButton.setOnClickListener(new OpenBasketListener(this));
        webView = findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        CommonUrlFragment.setUpWebView(this, webView, findViewById(R.id.loadingView), null, findViewById(R.id.videoContainer));
        BelritoTextView titleText = findViewById(R.id.titleText);
        articleId = getIntent().getStringExtra("articleId");
        Realm realm = Realm.getDefaultInstance();
        // A null id skips both queries and leaves the title and web view empty; an Article with
        // the id wins over a BlogPost with the same id.
        Article article = articleId == null ? null : realm.where(Article.class).equalTo("id", articleId).findFirst();
        if (article != null) {
            titleText.setText(article.getTitle());
            webView.loadDataWithBaseURL(null, AppUtils.buildHtml(this, articleHtml(article)), "text/html", "utf-8", null);
            // The early return skips the close at the end of onCreate, so the instance is closed
            // here as well.
            realm.close();
            return;
        }
        BlogPost post = articleId == null ? null : realm.where(BlogPost.class).equalTo("id", articleId).findFirst();
        if (post != null) {
            titleText.setText(post.name);
            // A post without a productUrl shows only its name in the title.
            if (!TextUtils.isEmpty(post.productUrl)) {
                webView.loadUrl(post.productUrl);
            }
        }
        realm.close();
    }

    /**
     * The image URL, title and author are HTML-escaped, and a null title gives an empty heading
     * "<h2></h2>". The content is appended as it is, being HTML already.
     */
    static String articleHtml(Article article) {
        StringBuilder html = new StringBuilder();
        if (article.getImage() != null && !TextUtils.isEmpty(article.getImage().getUrl())) {
            html.append("<img style=\"width:100%\" src=\"").append(Html.escapeHtml(article.getImage().getUrl())).append("\"/>");
        }
        html.append("<h2>").append(Html.escapeHtml(article.getTitle() != null ? article.getTitle() : "")).append("</h2>");
        if (!TextUtils.isEmpty(article.getAuthor())) {
            html.append("<p><i>").append(Html.escapeHtml(article.getAuthor())).append("</i></p>");
        }
        return html.append(article.getContent() != null ? article.getContent() : "").toString();
    }
}
