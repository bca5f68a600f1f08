/*
 * Builds a base activity under Robolectric and calls DialogResultCallback.onResult twice, false
 * and then true, each time with a newly shown loading dialog. Both calls have to dismiss the
 * dialog. Only true is expected to start the product detail screen, with the product id, position,
 * id list and list type as intent extras.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import app.model.Product;
import com.belrito.base.activity.BelritoBaseActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A product looked up behind a loading dialog: found, its page opens at its place in the list; not found, only the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class DialogResultCallbackTest {

    @Test
    public void aFoundProductOpensItsPageAndAMissingOneOnlyClosesTheDialog() {
        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        // Only the id is filled, and that id is what the productId extra has to carry.
        Product product = new Gson().fromJson("{\"id\":\"gid://shopify/Product/7\"}", Product.class);
        String[] list = {"gid://shopify/Product/3", "gid://shopify/Product/7"};

        AlertDialog failed = AppUtils.createLoadingDialog(activity);
        failed.show();
        // Position 1 is the index of this product's id in list.
        new DialogResultCallback(activity, failed, product, 1, list, "search").onResult(false);
        assertFalse(failed.isShowing());
        // getNextStartedActivity removes the intent it returns, so null here shows the false
        // result started nothing, and the later call sees only the intent from the true result.
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlertDialog found = AppUtils.createLoadingDialog(activity);
        found.show();
        new DialogResultCallback(activity, found, product, 1, list, "search").onResult(true);
        assertFalse(found.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The expected class comes from the same AppUtils.getActivityClass lookup, so the test
        // follows whichever detail activity that lookup chooses.
        assertEquals(AppUtils.getActivityClass("productDetail", true).getName(), opened.getComponent().getClassName());
        assertEquals("gid://shopify/Product/7", opened.getStringExtra("productId"));
        assertEquals(1, opened.getIntExtra("position", -1));
        assertArrayEquals(list, opened.getStringArrayExtra("itemList"));
        assertEquals("search", opened.getStringExtra("listType"));
    }
}
