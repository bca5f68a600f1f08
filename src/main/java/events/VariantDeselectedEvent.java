package events;

/**
 * Posted when an option value of a variant is deselected, before the choice adapter changes.
 */
public class VariantDeselectedEvent {
}
