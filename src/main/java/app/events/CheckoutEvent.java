package app.events;

/**
 * Posted by the web checkout when a logged-in shopper leaves it for the cart; the address and
 * checkout screens show their progress while the checkout is loaded again.
 */
public class CheckoutEvent {
}
