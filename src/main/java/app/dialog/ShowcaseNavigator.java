package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;

import java.util.ArrayList;

import app.model.Product;
import io.realm.Realm;

/**
 * Opens links of the shop's web pages (loyalty pages, the web checkout) in the app's own screens:
 * a product or a collection by its handle, and the shop's login and sign-up pages.
 */
public final class ShowcaseNavigator {

    /**
     * Opens the product of handle, in the list of menuId. A product the app does not hold opens
     * through the app's links; its URL joins urlList, so that the web page loads it itself when it
     * is followed again.
     */
    public static void openProduct(Activity activity, String handle, String url, ArrayList<String> urlList, String menuId,
            boolean newTask) {
        Realm realm = Realm.getDefaultInstance();
        try {
            Product product = AppSettings.getProductByHandle(realm, handle);
            if (product != null) {
                AppUtils.openProduct(activity, product, 0, new String[]{product.getId()}, menuId);
            } else {
                openCollection(activity, handle, url, urlList, menuId, newTask);
            }
        } finally {
            realm.close();
        }
    }

    /** Opens a collection's link through the app's links; its URL joins urlList as for products. */
    public static void openCollection(Activity activity, String handle, String url, ArrayList<String> urlList, String menuId,
            boolean newTask) {
        if (urlList != null) {
            urlList.add(url);
        }
        AppUtils.openLink(Uri.parse(url), activity, newTask);
    }

    /** The shop's login page: the app's login, after which checkout goes on in the web. */
    public static void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, CommonLoginActivity.class).putExtra("from", "checkout").putExtra("webCheckout", true));
    }

    /** The shop's sign-up page: the app's sign-up. */
    public static void openRegister(Activity activity) {
        activity.startActivity(new Intent(activity, CommonSignUpActivity.class).putExtra("from", "checkout"));
    }
}
