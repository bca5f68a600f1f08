package app.tasks;

import com.belrito.base.fragment.CommonShippingFragment;
import storefront.OrderData;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class ShippingUpdateTask implements Runnable {

    public final Object target;

    public final Object argument;

    public final int type;

    public ShippingUpdateTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Type 0 passes the dispatcher's window index and period id to the DRM listener's
        // onDrmSessionReleased; any other type hands
        // the shipping data to the fragment.
        if (this.type != 0) {
            CommonShippingFragment fragment = (CommonShippingFragment) this.target;
            OrderData.ShippingRate data = (OrderData.ShippingRate) this.argument;
            fragment.updateShipping(data);
        } else {
            DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
            ((DrmSessionEventListener) argument).onDrmSessionReleased(dispatcher.windowIndex, dispatcher.mediaPeriodId);
        }
    }
}
