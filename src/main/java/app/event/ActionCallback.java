package app.event;

import java.util.List;

/**
 * Told when the products of a collection are loaded, with the name to show for it: null for both
 * when nothing could be loaded.
 */
public interface ActionCallback {
    void onLoaded(List products, String name);
}
