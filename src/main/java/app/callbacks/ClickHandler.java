/*
 * Dispatches a view click by the type value given at construction. Type 0 moves the showcase web
 * view forward when it has forward history. Type 1 simulates a click on the first row of a list.
 * Every other type opens the TYPE1 screen for the product content kind from a collection fragment.
 */
package app.callbacks;

import android.view.View;
import android.widget.ListView;

import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.BaseFragment;

import app.dialog.AppUtils;
import app.dialog.ContentType;

public final class ClickHandler
        implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch ( type ) {
            case 0:
                CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) this.target;
                if (activity.webView.canGoForward()) {
                    activity.webView.goForward();
                }
                break;
            case 1:
                ListView viewList = (ListView) target;
                // Row 0 is built with no recycled view and no parent, and its id is passed along,
                // so the adapter must hold at least one item.
                viewList.performItemClick(
                        viewList.getAdapter().getView(0, null, null),
                        0,
                        viewList.getAdapter().getItemId(0));
                break;
            default:
                // Target must really be an AllCollectionType2Fragment. Holding it as a
                // BaseFragment does not relax the cast.
                BaseFragment typeFragment = (AllCollectionType2Fragment) target;
                AppUtils.openScreen(typeFragment.getFragmentContext(), "TYPE1", null, null, null, null, ContentType.TypeKind.PRODUCT.toString());
        }
    }
}
