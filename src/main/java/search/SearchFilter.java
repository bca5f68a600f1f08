package search;

import java.io.Serializable;

/**
 * A chosen filter value of the search service: the filter's parameter name, the value ("low:high"
 * for ranges), its type ("collection", "price", "review_ratings", ...; null for a plain
 * parameter) and, for ratings, whether only the exact rating is wanted.
 */
public class SearchFilter implements Serializable {
    public String name;
    public String value;
    public String type;
    public boolean exactRating;
}
