/*
 * Finishes an order batch translation by writing translated line item titles and variant titles
 * into the order list's GraphQL response readers as overrides, then passing the list on. The
 * wrapped callback always gets true, even when the request failed and nothing was translated.
 */
package app.dialog;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import storefront.OrderData;
import app.translation.TranslationItem;
import graphql.query.ResponseReader;

public class OrderSyncCallback
    implements ResultCallback2 {
    public final ArrayList orders;
    public final List orderList;
    public final ResultCallback2 callback;

    public OrderSyncCallback(ArrayList orders, List orderList, ResultCallback2 callback) {
        super();
        this.orders = orders;
        this.orderList = orderList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (!success) {
            this.callback.onResult(true, this.orderList);
            return;
        }

        // args[0] must be the JSON response, and orders holds the items that were sent, which
        // applyWordTranslations pairs with it.
        ArrayList<TranslationItem> translatedItems = WeglotTranslator.applyWordTranslations((JSONObject) args[0], this.orders);
        List orderList = this.orderList;
        for (TranslationItem item : translatedItems) {
            if (item.section.equals("order")) {
                if (item.key.equals("keyName")) {
                    String translatedText = item.translatedText;
                    // index selects the order and childIndex the line item edge. keyName
                    // overrides that line item's title.
                    ResponseReader reader = ((OrderData.OrderLineItem) ((OrderData.OrderItem) orderList.get(item.index)).getNode().getLineItems().getEdges().get(item.childIndex)).getNode();
                    // The override is stored under the alias that the reader gives for title.
                    reader.overrides.put(reader.getAlias("title"), translatedText);
                    continue;
                }
                // keyVariantType changes the title of the line item's variant rather than the line
                // item's own title, and any other key is skipped.
                if (item.key.equals("keyVariantType")) {
                    String translatedText = item.translatedText;
                    ResponseReader reader = ((OrderData.OrderLineItem) ((OrderData.OrderItem) orderList.get(item.index)).getNode().getLineItems().getEdges().get(item.childIndex)).getNode().getVariant();
                    reader.overrides.put(reader.getAlias("title"), translatedText);
                }
            }
        }
        this.callback.onResult(true, orderList);
    }
}

;
