package com.belrito.base;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checkout screen opens on the step its caller names: the address form, or the review. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutScreensTest {
    @Test
    public void checkoutOpensOnTheStepItIsGiven() {
        for (String from : new String[]{"addressCreate", "review"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCheckoutActivity.class).putExtra("from", from);
            CommonCheckoutActivity activity = Robolectric.buildActivity(CommonCheckoutActivity.class, intent).setup().get();
            Object step = activity.getSupportFragmentManager().findFragmentById(com.belrito.R.id.checkoutContainer);
            assertTrue(from, "review".equals(from) ? step instanceof CommonReviewFragment : step instanceof CommonShippingFragment);
            assertTrue(activity.addressFormOpen == "addressCreate".equals(from));
        }
    }
}
