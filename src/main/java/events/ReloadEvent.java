package events;

/**
 * Posted when a product list must be loaded again from its first page.
 */
public class ReloadEvent {
}
