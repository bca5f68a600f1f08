package klaviyo;

import com.google.gson.annotations.SerializedName;

/** A product search and how many products it found. */
public class KlaviyoSearch {
    @SerializedName("SearchTerm")
    public final String searchTerm;
    @SerializedName("ResultCount")
    public final int resultCount;

    public KlaviyoSearch(String searchTerm, int resultCount) {
        this.searchTerm = searchTerm;
        this.resultCount = resultCount;
    }
}
