/*
 * A Runnable with two branches, chosen by type. Type 0 finishes loading a type-1 collection page,
 * and any other type finishes a customer save in shipping. The fields are typed Object and each
 * branch casts them back, so a caller must pair type with a matching fragment, data and adapter.
 * FragmentResultCallback uses type 1 and passes the response array where the adapter would go.
 */
package app.callback;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import storefront.OrderData;
import app.dialog.AppSettings;
import app.tasks.DialogTask;

import java.util.List;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;

public final class FragmentUpdateTask implements Runnable {
    public final int type;
    public final Object fragment;
    public final boolean flag;
    public final Object data;
    /**
     * Holds an AllCollectionsType1Adapter for type 0, but the response Object[] for other types.
     */
    public final Object adapter;

    public FragmentUpdateTask(BaseFragment fragment, boolean flag, Object data, Object adapter, int type) {
        this.type = type;
        this.fragment = fragment;
        this.flag = flag;
        this.data = data;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                AllCollectionType1Fragment fragment = (AllCollectionType1Fragment) this.fragment;
                boolean flag = this.flag;
                List items = (List) this.data;
                AllCollectionsType1Adapter allCollectionsType1Adapter = (AllCollectionsType1Adapter) this.adapter;
                RelativeLayout relativeLayout = fragment.loadingLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                // The skeleton is hidden only for the first page, and the cast expects the
                // RecyclerView variant.
                if (fragment.page == 0) {
                    SkeletonScreen listPresenter = fragment.listPresenter;
                    if (listPresenter != null) {
                        ((RecyclerViewSkeletonScreen) listPresenter).hide();
                    }
                }

                // On success the adapter rebuilds from the fragment's collections, collectionItems
                // and page, not from the passed items.
                if (flag) {
                    AppSettings.setList(CollectionPageList.d(items));
                    allCollectionsType1Adapter.updateCollections(fragment.collections, fragment.collectionItems, fragment.page);
                }
                return;
            default:
                CommonShippingFragment fragmentShip = (CommonShippingFragment) this.fragment;
                boolean isSuccess = this.flag;
                Object[] dataObjectArray = (Object[]) this.data;
                Object[] responseObjectArray = (Object[]) this.adapter;
                // dataObjectArray[0] must be an OrderData.CustomerInfo. It becomes the
                // application-wide customer before the checkout activity navigates back.
                if (isSuccess) {
                    BelritoApplication.instance.customer = (OrderData.CustomerInfo) dataObjectArray[0];
                    fragmentShip.checkoutActivity.onBackPressed();
                } else if (fragmentShip.getActivity() != null) {
                    fragmentShip.getActivity().runOnUiThread(new DialogTask(fragmentShip, responseObjectArray, 3));
                }
        }
    }
}
