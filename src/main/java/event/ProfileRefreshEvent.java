package event;

/**
 * Posted when the customer's profile has changed; the profile screens redraw it.
 */
public class ProfileRefreshEvent {
}
