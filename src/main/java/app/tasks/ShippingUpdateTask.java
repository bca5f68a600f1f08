package app.tasks;

import com.belrito.base.fragment.CommonShippingFragment;
import storefront.OrderData;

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
        // Type 0 passes the dispatcher's a and b to w on the DRM listener; any other type hands
        // the shipping data to the fragment.
        if (this.type != 0) {
            CommonShippingFragment fragment = (CommonShippingFragment) this.target;
            OrderData.ShippingRate data = (OrderData.ShippingRate) this.argument;
            fragment.updateShipping(data);
        } else {
            com.google.android.exoplayer2.drm.b_2.a_2 dispatcher = (com.google.android.exoplayer2.drm.b_2.a_2) this.target;
            ((com.google.android.exoplayer2.drm.b_2) argument).w(dispatcher.a, dispatcher.b);
        }
    }
}
