/*
 * One object serves three callback roles, and each role reads the single target field as a
 * different type. As a playback listener event it passes a PlaybackInfo's error to the listener.
 * As a storefront query definition it treats target as a node id and writes a node(id:...)
 * selection holding the product fields. As a flag callback it treats target as an order adapter.
 * Each role casts target when it is called, so building the object with the wrong type for the
 * role in use throws ClassCastException only at call time.
 */
package app.playback;

import android.content.Intent;

import app.dispatch.DispatchRunnable;

import app.query.ProductNodesQuery;

import graphql.query.QueryBuilder;

import app.dialog.AppUtils;
import app.dialog.FlagCallback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;

import storefront.OrderData;

public final class AdapterActionHandler implements ListenerSet.Event, FlagCallback, OrderData.SearchQuery {
    /**
     * Holds whatever the role in use needs; it is never checked, only cast on each call.
     */
    public final Object target;

    public AdapterActionHandler(Object obj) {
        this.target = obj;
    }

    @Override // ListenerSet.Event
    public void invoke(Object obj) {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
        ((Player.Listener) obj).onPlayerError(playbackInfo.playbackError);
    }

    @Override // storefront.OrderData.SearchQuery
    public void define(OrderData.QueryBuilder rootQuery) {
        String nodeId = (String) this.target;
        rootQuery.appendField("node");
        rootQuery.builder.append("(id:");
        // appendQuoted writes the id as a quoted string between "(id:" and ')', so the text reads
        // node(id:"<id>") followed by a braced selection.
        QueryBuilder.appendQuoted(rootQuery.builder, nodeId);
        rootQuery.builder.append(')');
        rootQuery.builder.append('{');
        // The product fields are written into the same builder, so they land between the braces
        // opened and closed around this call.
        ProductNodesQuery.INSTANCE.define(new OrderData.NodeQuery(rootQuery.builder));
        rootQuery.builder.append('}');
    }

    @Override // app.dialog.FlagCallback
    public void onResult(boolean z) {
        // The dispatch runs for both results, and only true also opens the basket screen. context
        // must be a BelritoBaseActivity or the cast fails.
        OrderShopifyAdapter orderShopifyAdapter = (OrderShopifyAdapter) this.target;
        ((BelritoBaseActivity) orderShopifyAdapter.context).runOnUiThread(new DispatchRunnable(orderShopifyAdapter, 4));
        if (z) {
            Intent intent = new Intent(orderShopifyAdapter.context, AppUtils.getActivityClass("basket", false));
            orderShopifyAdapter.context.startActivity(intent);
        }
    }
}
