package klaviyo;

import com.google.gson.annotations.SerializedName;

/** What an opened push notification pointed at: a product, a category, or a text notification's id. */
public class KlaviyoPushNotification {
    @SerializedName("TargetID")
    public final String targetId;
    @SerializedName("TargetType")
    public final String targetType;

    public KlaviyoPushNotification(String targetId, String targetType) {
        this.targetId = targetId;
        this.targetType = targetType;
    }
}
