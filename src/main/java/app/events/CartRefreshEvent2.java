package app.events;

/**
 * Posted when what the basket shows has changed elsewhere: the currency was changed, the user data
 * was cleared on logout, or a showcase asked for it. The home draws its open page and the basket's
 * count anew.
 */
public class CartRefreshEvent2 {
}
