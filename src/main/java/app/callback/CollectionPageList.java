package app.callback;

import java.util.List;

import io.realm.RealmObject;

/**
 * The app's own helper: a page of
 * collections that a list screen loaded, as {@code AppSettings.setList} stores it.
 */
public final class CollectionPageList {
    private CollectionPageList() {
    }

    @SuppressWarnings("unchecked")
    public static List<? extends RealmObject> d(List items) {
        return (List<? extends RealmObject>) items;
    }
}
