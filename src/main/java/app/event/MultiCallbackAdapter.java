/*
 * Adapts one captured object to several unrelated callback interfaces: a web view scroll hides or
 * shows a fragment's navigation bar, a search query writes a GraphQL node lookup, and the
 * remaining callbacks forward their argument to the captured target. Only the method matching
 * target's type may be called.
 */
package app.event;

import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.Response;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.maps.GoogleMap;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.view.ObservableWebView;
import com.uxcam.internals.ScreenCapture;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import app.callback.UrlTransitionListener;
import app.checkout2.ProductQueryBuilder;
import app.checkout2.ResultCallback2;
import app.dialog.CompletionCallback;
import graphql.query.QueryBuilder;
import graphql.query.StringValue;
import storefront.OrderData;

import org.json.JSONObject;

/**
 * target is cast per method: CommonUrlFragment for scrolling, StringValue for build, EventTime for
 * invoke, View for onComplete, ResultCallback2 for onResponse, and a ScreenCapture.Listener for snapshots.
 */
public final class MultiCallbackAdapter implements ListenerSet.Event, CompletionCallback, ObservableWebView.OnScrollChangedCallback, OrderData.SearchQuery, Response.Listener, GoogleMap.SnapshotReadyCallback {
    public final Object target;

    public MultiCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public void onScrollChanged(int i, int i2, int i3, int i4) {
        CommonUrlFragment commonUrlFragment = (CommonUrlFragment) this.target;
        // Hides only when not already hidden, i2 exceeds i4 and the bar is not GONE (8); e.g. i2 =
        // 300, i4 = 120 hides a VISIBLE bar.
        if (commonUrlFragment.navigationHidden || i2 <= i4 || commonUrlFragment.navigationBar.getVisibility() == 8) {
            // Otherwise the bar can reappear only when i4 is above i2 while the bar is not VISIBLE
            // (0), and then only when the web view has history to go back or forward through.
            if (i4 <= i2 || commonUrlFragment.navigationBar.getVisibility() == 0) {
                return;
            }
            if (commonUrlFragment.webView.canGoForward() || commonUrlFragment.webView.canGoBack()) {
                commonUrlFragment.showNavigationBar();
                return;
            }
            return;
        }
        // Scrolling down hides the navigation bar.
        commonUrlFragment.navigationHidden = true;
        YoYo.AnimationComposer builder = YoYo.with(Techniques.SlideOutDown);
        builder.duration(commonUrlFragment.animationDuration);
        builder.withListener(new UrlTransitionListener(commonUrlFragment));
        builder.playOn(commonUrlFragment.navigationBar);
    }

    @Override
    public void define(OrderData.QueryBuilder queryBuilder) {
        StringValue stringValue = (StringValue) this.target;
        // Writes node(id:"…"){…} with the id taken from the StringValue and the product selection
        // from ProductQueryBuilder; e.g. value abc gives node(id:"abc"){…}.
        queryBuilder.appendField("node");
        queryBuilder.builder.append('(');
        queryBuilder.builder.append("id");
        queryBuilder.builder.append(':');
        QueryBuilder.appendQuoted(queryBuilder.builder, stringValue.value);
        queryBuilder.builder.append(')');
        queryBuilder.builder.append('{');
        new OrderData.NodeQuery(queryBuilder.builder).onProduct(new ProductQueryBuilder());
        queryBuilder.builder.append('}');
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).onSeekStarted((AnalyticsListener.EventTime) this.target);
    }

    @Override
    public void onComplete() {
        String str = BaseListFragment.TAG;
        ((View) this.target).setVisibility(8);
    }

    /**
     * A Volley success response is passed on as a JSONObject with the success flag true.
     */
    @Override
    public void onResponse(Object obj) {
        ((ResultCallback2) this.target).onResult(true, (JSONObject) obj);
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        ((ScreenCapture.Listener) this.target).onBitmap(bitmap);
    }
}
