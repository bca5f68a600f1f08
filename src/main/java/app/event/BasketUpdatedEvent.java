package app.event;

/**
 * Posted after products were put in the basket from the customize screen.
 */
public class BasketUpdatedEvent {
}
