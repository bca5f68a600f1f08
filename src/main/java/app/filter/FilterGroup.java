package app.filter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A filter that a search service offers for a search or a collection: the parameter it takes
 * ({@code key}), its title, its type as the service names it (sent back with the chosen values:
 * "price", "collection", "review_ratings", "vendor", ...), how it is chosen ({@code display}: "list",
 * "color", "range", "rating", "vendor", "hierarchy" or "collection"), its values and, for a range,
 * its bounds.
 */
public class FilterGroup implements Serializable {
    public String key;
    public String title;
    public String type;
    public String display;
    public Float min;
    public Float max;
    public ArrayList<Value> values = new ArrayList<>();

    /** One value of the filter: what is sent, what is shown, how many products have it. */
    public static class Value implements Serializable {
        public String value;
        public String label;
        public int count;
        public boolean selected;
    }
}
