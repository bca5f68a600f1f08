/*
 * Copies a content page's id, name and web address into the event property names; null values are
 * omitted by Gson.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import app.model.Page;

/** A content page as event properties. */
public class KlaviyoPage {
    @SerializedName("PageID")
    public final String pageId;
    @SerializedName("PageName")
    public final String pageName;
    @SerializedName("URL")
    public final String url;

    public KlaviyoPage(Page page) {
        pageId = page.getPageId();
        pageName = page.getName();
        url = page.getUrl();
    }
}
