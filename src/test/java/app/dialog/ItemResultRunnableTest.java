/*
 * Runs ItemResultRunnable directly, with the default Realm emptied before each test. deliver
 * passes a translated product, sets the success flag from whether that product is non-null, and
 * adds a fallback with the same id. The callback collects each result array it receives. One test
 * expects the translated product to be handed on and stored as the only row. The other expects the
 * fallback to be stored when there is no translation and to count as a favourite after a data
 * clear.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.Product;
import com.belrito.BelritoApplication;
import com.google.gson.Gson;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A translated product is stored and handed on, and the stored one is found again by its id. */
@RunWith(RobolectricTestRunner.class)
public class ItemResultRunnableTest {
    /**
     * The same default instance that the AppSettings lookups below read from.
     */
    private final Realm realm = Realm.getDefaultInstance();
    private final List<Object[]> delivered = new ArrayList<>();

    @Before
    public void emptyStore() {
        // Realm allows deleteAll only inside a write transaction.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    private static Product product(String title) {
        // Every product built here has the same id, so the count of one row at the end shows no
        // separate row was kept for the fallback.
        return new Gson().fromJson("{\"id\":\"gid://shopify/Product/7\",\"title\":\"" + title + "\"}", Product.class);
    }

    private void deliver(Product translated, Product fallback) {
        // The callback asserts success for every delivery it receives, then keeps the result array
        // for the checks below.
        new ItemResultRunnable(translated != null, new Object[]{translated}, (ok, results) -> {
            assertTrue(ok);
            delivered.add(results);
        }, fallback).run();
    }

    @Test
    public void storesTheTranslatedProductAndFindsItById() {
        Product translated = product("Gömlek");
        deliver(translated, product("Shirt"));

        assertArrayEquals(new Object[]{translated}, delivered.get(0));
        assertEquals("Gömlek", AppSettings.findProduct(realm, "gid://shopify/Product/7").getTitle());
        assertEquals(1, realm.where(Product.class).findAll().size());
    }

    @Test
    public void aFavouriteStoredAgainAfterTheStartClearStaysAFavourite() {
        // Seeds the favourite id set under the key favoriteteList, before clearData runs, so the
        // favourite has to survive the clear.
        BelritoApplication.instance.preferences.edit()
                .putStringSet("favoriteteList", Collections.singleton("gid://shopify/Product/7")).commit();
        AppSettings.clearData(realm, BelritoApplication.instance, true, true);

        deliver(null, product("Shirt"));

        // The favourite is resolved from the Realm rows, so the stored fallback's title shows up
        // here.
        assertEquals("Shirt", AppSettings.getFavorites(realm).get(0).getTitle());
    }
}
