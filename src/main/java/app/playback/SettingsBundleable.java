/*
 * Puts five callbacks on one class. They are a StarRating Bundle creator, a Volley request filter
 * that matches every request, a checkout query adding ready, createdAt and completedAt, a search
 * query that selects the current checkout node, and a screen-capture listener that passes each
 * bitmap to ScreenCapture.keep.
 */
package app.playback;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.util.Assertions;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.uxcam.internals.ScreenCapture;

import app.dialog.CheckoutWebViewClient2;
import storefront.OrderData;

public final class SettingsBundleable implements Bundleable.Creator, RequestQueue.RequestFilter, OrderData.CheckoutQueryDefinition, OrderData.SearchQuery, ScreenCapture.Listener {
    public static final SettingsBundleable TYPE_EIGHT = new SettingsBundleable(8);
    public static final SettingsBundleable TYPE_NINE = new SettingsBundleable(9);
    public static final SettingsBundleable TYPE_ONE = new SettingsBundleable(1);
    public static final SettingsBundleable TYPE_ZERO = new SettingsBundleable(0);
    public final int type;

    public SettingsBundleable(int i) {
        this.type = i;
    }

    @Override
    public void define(OrderData.QueryBuilder queryBuilder) {
        int flag = CheckoutWebViewClient2.DEFAULT_FLAG;
        // Needs BelritoApplication.instance.checkout to be set, or getId fails with
        // NullPointerException.
        queryBuilder.node(BelritoApplication.instance.checkout.getId(), DeviceInfoFactory.TYPE_ONE);
    }

    @Override
    public void define(OrderData.CheckoutQuery queryBuilder2) {
        queryBuilder2.appendField("ready");
        queryBuilder2.appendField("createdAt");
        queryBuilder2.appendField("completedAt");
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        ScreenCapture.keep(bitmap);
    }

    @Override
    public boolean apply(Request request) {
        int i = SearchRecentAndPopularFragments.DEFAULT_FLAG;
        // Returning true makes the filter match the whole queue, for example when it is passed to
        // RequestQueue.cancelAll.
        return true;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // The int under key 0, defaulting to -1, is tested against 2 through Assertions.checkArgument before
        // anything else is read.
        Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 2);
        // A missing star count defaults to 5, and a missing rating reads as -1, which picks the
        // unrated constructor. For example, {"0": 2, "1": 10} yields StarRating(10) with no
        // rating.
        int i = bundle.getInt(Integer.toString(1, 36), 5);
        float f = bundle.getFloat(Integer.toString(2, 36), -1.0f);
        return f == -1.0f ? new StarRating(i) : new StarRating(i, f);
    }
}
