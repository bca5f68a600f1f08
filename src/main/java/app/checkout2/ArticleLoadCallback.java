/*
 * Handles the storefront result of a blog-article lookup. On success it reads articleByHandle from
 * the blog, copies its fields into a new Article, wraps that Article in a one-item RealmList and
 * passes the list to AppSettings.saveArticles. The same callback and article are given to
 * saveArticles inside an UnwrapResultCallback. A failed result, missing data, a null blog or a
 * null article instead ends at once with callback.onResult(false).
 */
package app.checkout2;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.OrderData;
import app.dialog.AppSettings;
import io.realm.Realm;
import io.realm.RealmList;
import app.model.Article;
import app.model.Image;
import app.model.PostTag;
import graphql.query.ResponseReader;

public final class ArticleLoadCallback implements Function1 {
    /**
     * Receives onResult(false) directly on every early exit, and is also passed into the
     * UnwrapResultCallback used for the save.
     */
    public final ResultCallback2 callback;

    public ArticleLoadCallback(ResultCallback2 serviceCallback) {
        this.callback = serviceCallback;
    }

    @Override
    public Object invoke(Object input) {
        ResultCallback2 callback = this.callback;
        OrderData.ArticleData content;
        Article article;
        ApiResult apiResult = (ApiResult) input;
        if (apiResult instanceof ApiResult.ApiSuccess) {
            ResponseReader data = ((ApiResult.ApiSuccess) apiResult).response.data;
            // Both data and blogByHandle must be non-null to go on. Data is cast to
            // OrderData.ShopInfoData, so the response is expected to carry that type.
            if (data != null && ((OrderData.ShopInfoData) data).getBlogByHandle() != null) {
                 content = (OrderData.ArticleData) ((OrderData.ShopInfoData) data).getBlogByHandle().getValue("articleByHandle");
                if (content == null) {
                    article = null;
                } else {
                    article = new Article();
                    // The id is copied without a check. Author, title, summary and content are set
                    // only when non-empty, so an empty string leaves the Article's own default in
                    // place.
                    article.setId(content.getId().value);
                    if (content.getAuthor() != null && !TextUtils.isEmpty(content.getAuthor().getName())) {
                        article.setAuthor(content.getAuthor().getName());
                    }
                    if (!TextUtils.isEmpty(content.getTitle())) {
                        article.setTitle(content.getTitle());
                    }
                    if (!TextUtils.isEmpty(content.getExcerpt())) {
                        // The excerpt is stored as the Article's summary.
                        article.setSummary(content.getExcerpt());
                    }
                    if (!TextUtils.isEmpty(content.getContent())) {
                        article.setContent(content.getContent());
                    }
                    // Only the image's id and url are copied.
                    if (content.getImage() != null) {
                        Image image = new Image();
                        image.setId(content.getImage().getId().value);
                        image.setUrl(content.getImage().getUrl());
                        article.setImage(image);
                    }
                    // A null tag list leaves tags unset, while an empty list sets an empty
                    // RealmList. Each tag name becomes one new, unmanaged PostTag, in the order
                    // given.
                    if (content.getTags() != null) {
                        RealmList<PostTag> realmList = new RealmList<PostTag>();
                        for (String name : content.getTags()) {
                            PostTag tag = new PostTag();
                            tag.setName(name);
                            realmList.add(tag);
                        }

                        article.setTags(realmList);
                    }
                }
                if (article == null) {
                    callback.onResult(false);
                } else
                {
                    RealmList<Article> articles = new RealmList<>();
                    articles.add(article);

                    // A default Realm instance stays open across the saveArticles call and is
                    // closed in finally, even if the save throws.
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        AppSettings.saveArticles(articles, new UnwrapResultCallback(callback, article));
                    } finally {
                        realm.close();
                    }
                }
            } else {
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }
        // Unit.INSTANCE is what a Kotlin Function1 returns when the callback yields no value.
        return Unit.INSTANCE;
    }
}
