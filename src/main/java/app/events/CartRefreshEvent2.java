package app.events;

/**
 * Posted when what the basket shows has changed elsewhere: the currency was changed, the user data
 * was cleared on logout, or a showcase asked for it. The screens holding the basket reload it.
 */
public class CartRefreshEvent2 {
}
