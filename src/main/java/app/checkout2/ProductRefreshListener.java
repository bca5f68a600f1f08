/*
 * Flag callback that ignores the boolean result and always posts a product id event for the stored
 * position and items through AppStartup.
 */
package app.checkout2;

import java.util.List;

import app.dialog.FlagCallback;

public final
class ProductRefreshListener implements FlagCallback {
    public final int position;
    public final List items;

    public
    ProductRefreshListener(final int position, final List items) {
        this.position = position;
        this.items = items;
    }

    @Override
    public final
    void onResult(final boolean success) {
        AppStartup.postProductIdEvent(this.position, this.items);
    }
}
