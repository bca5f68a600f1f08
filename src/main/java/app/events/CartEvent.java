package app.events;

/**
 * Posted by the web checkout when the shopper goes back to the cart page, where cart events are on;
 * the basket screen reloads the cart from the shop.
 */
public class CartEvent {
}
