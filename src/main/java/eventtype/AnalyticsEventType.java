package eventtype;

/**
 * The kind of event a TrackingConfig stands for; a page view unless set otherwise.
 */
public enum AnalyticsEventType {
    PageViewEvent
}
