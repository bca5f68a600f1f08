package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import app.loading.CheckoutEvent;

public class ShowcaseListener implements CheckoutEvent.LoadListener {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(CheckoutEvent event) {
        activity.progressView.setVisibility(View.GONE);
        activity.isLoading = false;
    }

    @Override
    public void onStart(CheckoutEvent event) {
    }

    @Override
    public void onStop(CheckoutEvent event) {
    }
}
