package app.player;

/**
 * Posted when a product video was prepared and is about to play.
 */
public class PlayerReadyEvent {
}
