/*
 * Builds a product-list tile for a stored one-variant product, taps its quick-add button and then
 * the sheet's add button, and checks that the customizer starts for that product with the
 * variant's option value.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.belrito.R;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import app.dialog.AppSettings;

/** A list tile's add button opens the quick-add sheet, whose button opens the customizer for the variant its options chose. */
@RunWith(RobolectricTestRunner.class)
public class QuickAddSheetTest {

    @Test
    public void theTilesAddButtonOpensTheSheetAndItsButtonTheCustomizerWithTheChosenVariant() {
        // One variant whose colour value is "41", which comes back as the chooseVariant extra.
        ProductPageTest.product("gid://shopify/Product/9", false, "41");
        BelritoBaseActivity host = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        Theme5ItemListAdapter list = new Theme5ItemListAdapter(host,
                new ArrayList<>(Collections.singletonList(AppSettings.findProduct("gid://shopify/Product/9"))), "CATEGORY");
        // The holder is created and bound through the adapter directly, with no RecyclerView
        // laying it out.
        Theme5ItemListAdapter.ItemListHolder tile = (Theme5ItemListAdapter.ItemListHolder) list.onCreateViewHolder(new FrameLayout(host), 0);
        list.onBindViewHolder(tile, 0);

        tile.quickAddView.performClick();
        // Idling runs the fragment transaction that shows the sheet, so it can be found by its
        // "quickAdd" tag.
        shadowOf(Looper.getMainLooper()).idle();
        QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment) host.getSupportFragmentManager().findFragmentByTag("quickAdd");
        sheet.rootView.findViewById(R.id.addToBasketBtn).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomizeProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("gid://shopify/Product/9", opened.getStringExtra("productId"));
        assertEquals("41", opened.getStringExtra("chooseVariant"));
    }
}
