package app.callback;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import app.parser.JsonParser;

/**
 * Takes a search service's answer to a page of a category list: its products, and whether more
 * pages follow, go to the list through ListResultCallback; a failed request only ends the loading.
 */
public final class ListResponseCallback implements ResultCallback2 {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean flag;

    public ListResponseCallback(BaseListFragment fragment, View view, boolean flag) {
        this.fragment = fragment;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        ListResultCallback callback = new ListResultCallback(fragment, fragment.loadListener, view, flag);
        if (!success) {
            callback.onItemsLoaded(null, null, 0, false, null, 0);
            return;
        }
        JSONObject json = (JSONObject) results[0];
        // The filter screen reads the answer's filters from here.
        fragment.filterResponse = json;
        JsonParser.PageInfo pageInfo = JsonParser.parseFilter(json, fragment.page);
        callback.onItemsLoaded(JsonParser.parseProducts(json), String.valueOf(fragment.page), pageInfo.totalCount, pageInfo.value, null, 0);
    }
}
