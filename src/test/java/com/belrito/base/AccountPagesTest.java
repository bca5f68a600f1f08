package com.belrito.base;

import static com.belrito.base.AccountScreensTest.open;
import static com.belrito.base.AccountScreensTest.shown;
import static com.belrito.base.CheckoutScreensTest.storeSignedInCustomer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.fragment.CommonProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.AppSettings;
import io.realm.Realm;

/** The account page's rows, the login opened for a page, the loyalty pages and the password reset's bar. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    @Test
    public void logOutSignsTheCustomerOut() {
        storeSignedInCustomer();
        BelritoApplication.instance.setLoggedIn(true);
        BelritoApplication.instance.preferences.edit().putString("shopifyToken", "token-1").commit();
        CommonProfileDetailActivity host = open(CommonProfileDetailActivity.class);
        host.replaceFragment(R.id.container, host, new CommonProfileFragment(), "profile", null);
        shadowOf(Looper.getMainLooper()).idle();

        ((CommonProfileFragment) shown(host)).logoutRow.performClick();

        assertFalse(BelritoApplication.instance.isLoggedIn());
        assertNull(AppSettings.getUser(Realm.getDefaultInstance()));
        assertNull(BelritoApplication.instance.preferences.getString("shopifyToken", null));
    }
}
