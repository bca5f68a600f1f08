/*
 * Turns blogs, products, collection entries and a page into TranslationItem batches, sends them to
 * a translation service, and lets the matching sync callback write the results back. Each item
 * carries a section, a key, the index of its source object and the text, so the callback can route
 * each answer. Blogs, products and pages are sent only when LangShop is off and Weglot is on;
 * otherwise the caller gets false at once. Collection entries go to LangShop when it is on, and to
 * Weglot otherwise.
 */
package app.dialog;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import app.checkout2.ResultCallback2;
import app.model.BlogPost;
import app.model.FeatureFlags;
import app.model.Page;
import app.model.Product;
import app.model.TranslationEntry;
import app.translation.TranslationItem;

public class ContentSyncHelper {

    /**
     * Items are built per blog and only for non-empty fields. For example, blog 0 with name Hi and
     * no description yields one item with index 0 and key keyName. An empty result is still passed
     * to sendBatchTranslationRequest.
     */
    public static void syncBlogs(List<BlogPost> blogs, ResultCallback2 callback) {
        if (FeatureFlags.isLangShopEnabled()) {
            callback.onResult(false);
            return;
        }

        // The flags are checked in this order, so LangShop being on wins even when Weglot is also
        // on.
        if (!FeatureFlags.isWeglotEnabled()) {
            callback.onResult(false);
            return;
        }

        ArrayList<TranslationItem> blogList = new ArrayList<>();
        for (int i = 0; i < blogs.size(); i++) {
            BlogPost blog = blogs.get(i);
            ArrayList<TranslationItem> blogItems = new ArrayList<>();

            if (!TextUtils.isEmpty(blog.getName())) {
                TranslationItem t = new TranslationItem();
                t.index = i;
                t.key = "keyName";
                t.section = "blog";
                t.text = blog.getName();
                blogItems.add(t);
            }
            if (!TextUtils.isEmpty(blog.getDescription())) {
                TranslationItem t = new TranslationItem();
                t.index = i;
                t.key = "keyDesc";
                t.section = "blog";
                t.text = blog.getDescription();
                blogItems.add(t);
            }
            blogList.addAll(blogItems);
        }

        String apiUrl = WeglotTranslator.buildTranslateUrl();
        WeglotTranslator.sendBatchTranslationRequest(apiUrl, blogList, new BlogSyncCallback(blogList, blogs, callback));
    }

    public static void translateProducts(List<TranslationEntry> entries, ResultCallback2 callback) {
        if (FeatureFlags.isLangShopEnabled()) {
            System.currentTimeMillis();
            List<CategoryDto> categories = BelritoApplication.instance.categories;
            // Without a loaded category list, the LangShop path reports false before any request
            // is made.
            boolean hasCategories = categories != null && categories.size() > 0;
            if (!hasCategories) {
                callback.onResult(false);
                return;
            }
            ArrayList<TranslationEntry> filteredEntries = new ArrayList<>();
            // Keeps each entry whose category id, after normalizeId, equals the collection id of a
            // category with a non-empty name. The break adds an entry at most once, even if
            // several categories match.
            for (TranslationEntry entry : entries) {
                for (CategoryDto categoryDto : BelritoApplication.instance.categories) {
                    if (categoryDto.getName() != null && !TextUtils.isEmpty(categoryDto.getName().toString()) && AppUtils.normalizeId(categoryDto.getCollectionId()).equals(AppUtils.normalizeId(entry.getCategoryID()))) {
                        filteredEntries.add(entry);
                        break;
                    }
                }
            }
            ArrayList<TranslationItem> cartItems = WeglotTranslator.buildCollectionItems(filteredEntries);
            // CartSyncCallback receives both the filtered entries and the full entry list.
            WeglotTranslator.sendTranslationRequest(app.checkout2.SearchRequests.host("langshop", "https://api.langshop.app") + "/translate", cartItems, new CartSyncCallback(cartItems, filteredEntries, entries, callback));

        } else {
            if (FeatureFlags.isWeglotEnabled()) {
                ArrayList<TranslationItem> collectionItems = WeglotTranslator.buildCollectionItems(entries);
                String apiUrl = WeglotTranslator.buildTranslateUrl();
                WeglotTranslator.sendBatchTranslationRequest(apiUrl, collectionItems, new CollectionSyncCallback(collectionItems, entries, callback));
            } else {
                callback.onResult(false);
            }
        }
    }

    public static void syncProducts(List<Product> products, ResultCallback2 callback) {
        if (FeatureFlags.isLangShopEnabled()) {
            callback.onResult(false);
            return;
        }

        if (!FeatureFlags.isWeglotEnabled()) {
            callback.onResult(false);
            return;
        }

        ArrayList<TranslationItem> productList = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            // buildProductItems receives the product's position, so its items index back into
            // products.
            productList.addAll(WeglotTranslator.buildProductItems(product, i));
        }

        String apiUrl = WeglotTranslator.buildTranslateUrl();
        WeglotTranslator.sendBatchTranslationRequest(apiUrl, productList, new ProductListSyncCallback(productList, products, callback));
    }

    public static void syncPage(Page page, ResultCallback2 callback) {
        if (FeatureFlags.isLangShopEnabled()) {
            callback.onResult(false);
            return;
        }

        if (!FeatureFlags.isWeglotEnabled()) {
            callback.onResult(false);
            return;
        }

        ArrayList<TranslationItem> pageList = new ArrayList<>();

        // A page is a single object, so both items use index 0, and a missing field adds no item.
        if (!TextUtils.isEmpty(page.getName())) {
            TranslationItem t = new TranslationItem();
            t.index = 0;
            t.key = "keyName";
            t.section = "page";
            t.text = page.getName();
            pageList.add(t);
        }
        if (!TextUtils.isEmpty(page.getDescription())) {
            TranslationItem t = new TranslationItem();
            t.index = 0;
            t.key = "keyDesc";
            t.section = "page";
            t.text = page.getDescription();
            pageList.add(t);
        }

        String apiUrl = WeglotTranslator.buildTranslateUrl();
        WeglotTranslator.sendBatchTranslationRequest(apiUrl, pageList, new PageSyncCallback(pageList, page, callback));
    }

}
