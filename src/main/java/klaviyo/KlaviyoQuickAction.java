package klaviyo;

import com.google.gson.annotations.SerializedName;

/** A quick action the customer tapped, and the page it was tapped on. */
public class KlaviyoQuickAction {
    @SerializedName("Action")
    public final String action;
    @SerializedName("URL")
    public final String url;

    public KlaviyoQuickAction(String action, String url) {
        this.action = action;
        this.url = url;
    }
}
