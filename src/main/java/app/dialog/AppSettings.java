package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.checkout2.ResultCallback2;
import app.model.AppConfig;
import app.model.BasketProduct;
import app.model.BlogPost;
import app.model.CartItemRealm;
import app.model.MenuItem;
import app.model.Article;
import app.model.Page;
import app.model.Product;
import app.model.ShopConfig;
import app.model.Showcase;
import app.model.ThemeConfig;
import app.model.TranslationEntry;
import app.model.TranslationRequest;
import app.model.UserProfile;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * The app's local store: what the shop backend and the Storefront API answered, kept in Realm, and
 * the few values kept in the preferences. Every save runs in one write transaction.
 */
public final class AppSettings {

    public static AppConfig getSettings(Realm realm) {
        return realm.where(AppConfig.class).findFirst();
    }

    public static ThemeConfig getThemeSettings(Realm realm) {
        return realm.where(ThemeConfig.class).findFirst();
    }

    public static ShopConfig getShopConfig(Realm realm) {
        return realm.where(ShopConfig.class).findFirst();
    }

    public static UserProfile getUser(Realm realm) {
        return realm.where(UserProfile.class).findFirst();
    }

    /** The customer's Storefront access token, saved at sign-in; null while signed out. */
    public static String getCheckoutToken() {
        String token = BelritoApplication.instance.preferences.getString("shopifyToken", null);
        return TextUtils.isEmpty(token) ? null : token;
    }

    public static void saveAccessToken(Realm realm, String token, Date expiry) {
        write(realm, () -> {
            UserProfile user = getUser(realm);
            if (user == null) {
                user = realm.copyToRealmOrUpdate(new UserProfile());
            }
            user.setAccessToken(token);
            user.setTokenExpiry(expiry);
        });
    }

    public static void setConfig(AppConfig config) {
        try (Realm realm = Realm.getDefaultInstance()) {
            save(realm, Collections.singletonList(config));
        }
    }

    public static void saveThemeConfig(ThemeConfig config, Realm realm) {
        save(realm, Collections.singletonList(config));
    }

    public static void saveShopConfig(ShopConfig config, Realm realm) {
        save(realm, Collections.singletonList(config));
    }

    public static void savePages(List<Page> pages) {
        try (Realm realm = Realm.getDefaultInstance()) {
            save(realm, pages);
        }
    }

    /** The language the shop's texts are written in, as the translation service reports it. */
    public static void setSourceLanguage(String language) {
        try (Realm realm = Realm.getDefaultInstance()) {
            write(realm, () -> {
                AppConfig config = getSettings(realm);
                if (config != null) {
                    config.setLanguageFrom(language);
                }
            });
        }
    }

    /** The shop's default language, which is the language its texts are written in. */
    public static void setDefaultLanguage(String language) {
        setSourceLanguage(language);
    }

    public static void setMenuTranslated(Boolean translated) {
        try (Realm realm = Realm.getDefaultInstance()) {
            write(realm, () -> {
                AppConfig config = getSettings(realm);
                if (config != null) {
                    config.setMenuTranslated(translated);
                }
            });
        }
    }

    public static void save(TranslationRequest request) {
        try (Realm realm = Realm.getDefaultInstance()) {
            save(realm, Collections.singletonList(request));
        }
    }

    public static Product findProduct(Realm realm, String id) {
        return realm.where(Product.class).equalTo("id", id).findFirst();
    }

    public static Product findProduct(String id) {
        return findProduct(Realm.getDefaultInstance(), id);
    }

    public static Product getProductByHandle(Realm realm, String handle) {
        return realm.where(Product.class).equalTo("handle", handle).findFirst();
    }

    public static BasketProduct findBasketProduct(Realm realm, String variantId) {
        return realm.where(BasketProduct.class).equalTo("variantId", variantId).findFirst();
    }

    public static RealmResults<Product> getFavorites(Realm realm) {
        return realm.where(Product.class).equalTo("favourite", true).findAll();
    }

    /**
     * Flips the stored flag and the "favoriteteList" preference, which keeps the favourites across
     * the data cleared at each start (clearData).
     */
    public static void setFavorite(Realm realm, Product product, boolean favourite) {
        write(realm, () -> product.setFavourite(favourite));
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        Set<String> ids = new HashSet<>(preferences.getStringSet("favoriteteList", new HashSet<>()));
        if (favourite) {
            ids.add(product.getId());
        } else {
            ids.remove(product.getId());
        }
        preferences.edit().putStringSet("favoriteteList", ids).apply();
    }

    /** Stores the products; the callback hears whether they were stored, and the list itself. */
    public static void saveProducts(List<Product> products, ResultCallback2 callback) {
        try (Realm realm = Realm.getDefaultInstance()) {
            callback.onResult(saveProducts(realm, products), products);
        }
    }

    public static void saveProduct(Product product, ResultCallback2 callback) {
        saveProducts(Collections.singletonList(product), callback);
    }

    public static void storeProduct(Product product) {
        try (Realm realm = Realm.getDefaultInstance()) {
            saveProducts(realm, Collections.singletonList(product));
        }
    }

    /**
     * Stores the products; one in the "favoriteteList" preference, or stored before as a favourite,
     * stays a favourite.
     */
    private static boolean saveProducts(Realm realm, List<Product> products) {
        Set<String> favourites = BelritoApplication.instance.preferences.getStringSet("favoriteteList", new HashSet<>());
        for (Product product : products) {
            Product stored = findProduct(realm, product.getId());
            product.setFavourite(favourites.contains(product.getId()) || stored != null && stored.isFavourite());
        }
        return save(realm, products);
    }

    /** The shop's review integration: its config while reviews are on, else null. */
    public static AppConfig findReviewIntegration(Realm realm) {
        AppConfig config = getSettings(realm);
        return config != null && Boolean.TRUE.equals(config.getReviewsEnabled()) ? config : null;
    }

    public static TranslationEntry findCategory(Realm realm, String id) {
        return realm.where(TranslationEntry.class).equalTo("categoryID", id).findFirst();
    }

    public static TranslationEntry findCategoryByHandle(Realm realm, String handle) {
        return realm.where(TranslationEntry.class).equalTo("handle", handle).findFirst();
    }

    public static TranslationEntry findCategory(String id) {
        return findCategory(Realm.getDefaultInstance(), id);
    }

    public static MenuItem findMenuItem(Realm realm, String id) {
        return realm.where(MenuItem.class).equalTo("id", id).findFirst();
    }

    /** Stores a list of collections, menus, pages or other stored objects as one write. */
    public static void setList(List<? extends RealmObject> items) {
        try (Realm realm = Realm.getDefaultInstance()) {
            save(realm, items);
        }
    }

    public static void saveCollections(List<TranslationEntry> collections, ResultCallback2 callback) {
        try (Realm realm = Realm.getDefaultInstance()) {
            callback.onResult(save(realm, collections));
        }
    }

    public static void saveItems(List<? extends RealmObject> items, ResultCallback2 callback) {
        try (Realm realm = Realm.getDefaultInstance()) {
            callback.onResult(save(realm, items));
        }
    }

    public static void saveShowcases(List<Showcase> showcases, ResultCallback2 callback) {
        try (Realm realm = Realm.getDefaultInstance()) {
            callback.onResult(save(realm, showcases));
        }
    }

    /** Saves a page of blog posts; the callback gets the outcome and the page. */
    public static void saveBlogPosts(List<BlogPost> posts, ResultCallback2 callback) {
        try (Realm realm = Realm.getDefaultInstance()) {
            callback.onResult(save(realm, posts), posts);
        }
    }

    public static void saveArticles(List<Article> articles, ResultCallback2 callback) {
        try (Realm realm = Realm.getDefaultInstance()) {
            callback.onResult(save(realm, articles));
        }
    }

    /** The stored collections, which the search screen lists in name order (SearchFilterSortRunnable). */
    public static RealmResults<TranslationEntry> getSortEntries(Realm realm) {
        return realm.where(TranslationEntry.class).findAll();
    }

    public static RealmResults<BlogPost> getBlogs(Realm realm) {
        return realm.where(BlogPost.class).findAll();
    }

    public static RealmResults<CartItemRealm> findAll(Realm realm) {
        return realm.where(CartItemRealm.class).findAll();
    }

    public static RealmResults<CartItemRealm> findByIds(Realm realm, List<String> ids) {
        return realm.where(CartItemRealm.class).in("id", ids.toArray(new String[0])).findAll();
    }

    public static void removeAppliedGiftCard(String id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            write(realm, () -> {
                for (CartItemRealm item : realm.where(CartItemRealm.class).equalTo("id", id).findAll()) {
                    item.deleteFromRealm();
                }
            });
        }
    }

    /**
     * Deletes the stored data; the signed-in customer stays when keepUser is set and the cart when
     * keepCart is set.
     */
    public static void clearData(Realm realm, Context context, boolean keepUser, boolean keepCart) {
        UserProfile managedUser = keepUser ? getUser(realm) : null;
        UserProfile user = managedUser != null ? realm.copyFromRealm(managedUser) : null;
        List<CartItemRealm> cart = keepCart ? realm.copyFromRealm(findAll(realm)) : new ArrayList<>();
        write(realm, () -> {
            realm.deleteAll();
            if (user != null) {
                realm.copyToRealmOrUpdate(user);
            }
            for (CartItemRealm item : cart) {
                realm.copyToRealmOrUpdate(item);
            }
        });
    }

    /** The key of the Weglot project, from the translation integration's settings. */
    public static String getWeglotApiKey() {
        return app.model.FeatureFlags.getConfigValue("weglot", "apiKey");
    }

    private static boolean save(Realm realm, List<? extends RealmObject> items) {
        return write(realm, () -> {
            for (RealmObject item : items) {
                realm.copyToRealmOrUpdate(item);
            }
        });
    }

    /** Runs the change in a write transaction; one left open by an earlier failure is committed first. */
    private static boolean write(Realm realm, Runnable change) {
        try {
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            change.run();
            realm.commitTransaction();
            return true;
        } catch (RuntimeException e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            e.printStackTrace();
            return false;
        }
    }
}
