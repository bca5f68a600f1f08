package app.callback;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import app.transition.CheckoutEvent;

/**
 * Only the end of a CheckoutEvent matters: it hides the loading view and clears isLoading. Start
 * and cancel change nothing.
 */
public class UrlTransitionListener implements CheckoutEvent.LoadListener {
    public final CommonUrlFragment urlFragment;
    public UrlTransitionListener(CommonUrlFragment urlFragment) {
        this.urlFragment = urlFragment;
    }

    @Override
    public void onStarted(CheckoutEvent event) {

    }

    @Override
    public void onCancelled(CheckoutEvent event) {

    }

    @Override
    public void onFinished(CheckoutEvent event) {
        urlFragment.loadingView.setVisibility(View.GONE);
        urlFragment.isLoading = false;
    }
}
