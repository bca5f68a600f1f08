package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrito.R;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick-add sheet's button opens the customizer for the product and the variant its options chose. */
@RunWith(RobolectricTestRunner.class)
public class QuickAddSheetTest {

    @Test
    public void theButtonOpensTheCustomizerWithTheChosenVariant() {
        ProductPageTest.product("gid://shopify/Product/9", false, "41");
        BelritoBaseActivity host = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        QuickAddToCartBottomSheetFragment sheet = QuickAddToCartBottomSheetFragment.newInstance("gid://shopify/Product/9");
        sheet.show(host.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();

        sheet.rootView.findViewById(R.id.addToBasketBtn).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomizeProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("gid://shopify/Product/9", opened.getStringExtra("productId"));
        assertEquals("41", opened.getStringExtra("chooseVariant"));
    }
}
