package app.dialog;

import java.util.HashMap;

import app.model.FeatureFlags;
import marketing.MarketingTracker;

/** Customer actions in the app's dialogs and lists, to the platform's event client while its events are on. */
public class EventLogger {
    private static EventLogger instance;

    public static EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    /** A contact started from a dialog: the channel (PHONE, ...) and the number or address used. */
    public void logContact(Integer customerId, String channel, String value) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("customerId", customerId);
        properties.put("channel", channel);
        properties.put("value", value);
        send("contact", properties);
    }

    /** An item taken out of a list, with what it was taken out for when known. */
    public void logRemoval(String itemId, Object reason) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("id", itemId);
        properties.put("reason", reason);
        send("item_removed", properties);
    }

    private static void send(String name, HashMap<String, Object> properties) {
        if (FeatureFlags.isShopneyEventsEnabled()) {
            MarketingTracker.get().trackEvent(name, properties);
        }
    }
}
