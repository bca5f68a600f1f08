package app.events;

/**
 * Posted once the initial data (config, theme, shop and pages) is saved, so that receivers find it
 * in storage.
 */
public class InitialDataLoadedEvent {
}
