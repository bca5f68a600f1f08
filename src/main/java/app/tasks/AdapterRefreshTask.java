package app.tasks;

import android.util.Log;
import com.google.android.exoplayer2.drm.DrmSession;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.fragment.CommonShippingFragment;

public final class AdapterRefreshTask implements Runnable {

    public final Object target;

    public final int type;

    public AdapterRefreshTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 releases a DRM session with no event dispatcher, 1 refreshes the variant list, 2 hides the
        // checkout loading view, and anything else runs the wrapped task.
        int i = this.type;
        if (i == 0) {
            ((DrmSession) this.target).release(null);
        } else if (i != 1) {
            if (i != 2) {
                Runnable task = (Runnable) this.target;
                // Failures of the wrapped task are logged and otherwise not propagated.
                try {
                    // Only Exception is caught, so Errors still propagate.
                    task.run();
                } catch (Exception e) {
                    Log.w("AdapterRefreshTask", "Wrapped task failed", e);
                }
            } else {
                // Assumes the fragment sits in a CommonCheckoutActivity; 8 is View.GONE.
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                ((CommonCheckoutActivity) fragment.getActivity()).loadingView.setVisibility(8);
            }
        } else {
            ((VariantAdapter.VariantItemAdapter) this.target).notifyDataSetChanged();
        }
    }
}
