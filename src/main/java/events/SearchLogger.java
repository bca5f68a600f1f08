package events;

import marketing.MarketingTracker;

/** The search log: searches go to the platform's event client it holds. */
public class SearchLogger {
    public final MarketingTracker client;

    public SearchLogger(MarketingTracker client) {
        this.client = client;
    }
}
