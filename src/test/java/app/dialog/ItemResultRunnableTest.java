package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.Product;
import com.google.gson.Gson;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** A translated product is stored and handed on, and the stored one is found again by its id. */
public class ItemResultRunnableTest {
    private final Realm realm = Realm.getDefaultInstance();
    private final List<Object[]> delivered = new ArrayList<>();

    @Before
    public void emptyStore() {
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    private static Product product(String title) {
        return new Gson().fromJson("{\"id\":\"gid://shopify/Product/7\",\"title\":\"" + title + "\"}", Product.class);
    }

    private void deliver(Product translated, Product fallback) {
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
    public void aProductStoredAgainStaysAFavourite() {
        deliver(null, product("Shirt"));
        realm.beginTransaction();
        AppSettings.findProduct("gid://shopify/Product/7").setFavourite(true);
        realm.commitTransaction();

        deliver(product("Shirt, new price"), product("Shirt"));

        Product stored = AppSettings.getFavorites(realm).get(0);
        assertEquals("Shirt, new price", stored.getTitle());
    }
}
