/*
 * Serves two unrelated callbacks, and the type of target decides which one can be used. As a
 * scroll listener it slides the showcase bottom bar out when the page scrolls down and brings it
 * back on upward scroll. As a mutation writer it writes a checkoutLineItemsReplace request for the
 * current checkout into the request builder.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;
import java.util.List;

import app.checkout2.CheckoutFieldsWriter;
import graphql.query.QueryBuilder;
import graphql.query.StringValue;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import storefront.OrderData;
import app.queries.AppendCharNameChar;
import app.queries.AppendCharNameCharName;
import app.queries.CheckoutFieldsAppender;

public final class ShowcaseWebListener implements ObservableWebView.OnScrollChangedCallback, OrderData.MutationWriter {
    /**
     * target must be a CommonShowcaseUrlActivity for scroll callbacks and a list of LineItemInput
     * for define; each method casts without a check.
     */
    public final Object target;

    public ShowcaseWebListener(Object target) {
        this.target = target;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) this.target;
        // Scrolling down (t greater than oldt) starts the slide-out only when the bar is not
        // already hiding or gone. Setting bottomBarHiding first stops later scroll events from
        // starting the animation again.
        if (!activity.bottomBarHiding && t > oldt && activity.navigationLayout.getVisibility() != View.GONE) {
            activity.bottomBarHiding = true;
            ShowcaseListener listener = new ShowcaseListener(activity);
            YoYo.AnimationComposer builder = YoYo.with(Techniques.SlideOutDown);
            builder.duration(activity.animationDuration);
            builder.withListener(listener);
            builder.playOn(activity.navigationLayout);
        } else if (oldt > t && activity.navigationLayout.getVisibility() != View.VISIBLE) {
            if (activity.webView.canGoBack() || activity.webView.canGoForward()) {
                activity.showBottomBar();
            }
        }
    }


    @Override
    public void define(OrderData.ApiRequest request) {
        // The checkout id comes from the application's current checkout, which must be set before
        // define runs.
        List<OrderData.LineItemInput> lineItems = (ArrayList<OrderData.LineItemInput>) this.target;
        StringValue checkoutId = BelritoApplication.instance.checkout.getId();
        request.appendField("checkoutLineItemsReplace");
        request.builder.append("(lineItems:");
        request.builder.append('[');
        // The separator is empty before the first item and a comma after it. For example, items a
        // and b produce lineItems:[a,b], and an empty list produces lineItems:[].
        String lineItemsSeparator = "";
        for (OrderData.LineItemInput lineItem : lineItems) {
            request.builder.append(lineItemsSeparator);
            lineItem.appendTo(request.builder);
            lineItemsSeparator = ",";
        }
        request.builder.append(']');
        request.builder.append(",checkoutId:");
        // The checkout id is written through appendQuoted, so it appears in the arguments as a
        // quoted string.
        QueryBuilder.appendQuoted(request.builder, checkoutId.value);
        request.builder.append(')');
        // The arguments close with ')', then the selection set opens with '{'. The helpers fill in
        // the checkout fields and a userErrors selection with code, field and message, and the
        // final '}' closes the whole selection.
        request.builder.append('{');
        StringBuilder builder = request.builder;
        CheckoutFieldsWriter fieldsWriter = new CheckoutFieldsWriter();
        builder.append("checkout");
        builder.append('{');
        CheckoutFieldsAppender.a(builder, fieldsWriter, '}', ',', "userErrors");
        AppendCharNameCharName.b(builder, '{', "code", ',', "field");
        AppendCharNameChar.a(builder, ',', "message", '}');
        request.builder.append('}');
    }
}
