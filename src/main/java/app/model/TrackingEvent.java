package app.model;

/**
 * The event the analytics tracker sends to the shop backend: what happened (action), where
 * (category), about what (label) and how much (value).
 */
public class TrackingEvent {
    public String action;
    public String category;
    public String label;
    public Float value;
    public String platform;
    public String data;
    private String searchQuery;

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public enum Action {
        ABANDON_CART_OPENED, ADD_BASKET, ADDRESS_CREATED, ADDRESS_DELETED, ADDRESS_EDITED, APP_OPEN, CHECKOUT_TYPE,
        DOWNLOAD, FAVOURITE, LOGIN, MENU_ITEM_VIEW, ORDER_REORDER, ORDER_SHIPMENT_TRACKED, PAGE_VIEW,
        PUSH_NOTIFICATION_OPENED, PUSH_PERMISSION, SHARE, SHOWCASE_ITEM_VIEW, SIGNUP, UNFAVOURITE
    }

    public enum Category {
        APPLICATION, BASKET, CHECKOUT, MENU, NOTIFICATION, ORDER, PAGE, PRODUCT, QUICK_ACTION, SHOWCASE
    }
}
