package app.callback;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

import app.events.CheckoutEvent;

/**
 * Only load completion matters to the page. Start and cancel events do nothing.
 */
public class CommonPageListener implements CheckoutEvent.LoadListener {
    public final CommonPageFragment fragment;

    public CommonPageListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStarted(CheckoutEvent checkoutEvent) {

    }

    @Override
    public void onLoadFinished(CheckoutEvent checkoutEvent) {
        // The loading view is hidden and isLoading is cleared together when loading finishes.
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.isLoading = false;
    }

    @Override
    public void onLoadCancelled(CheckoutEvent checkoutEvent) {

    }
}
