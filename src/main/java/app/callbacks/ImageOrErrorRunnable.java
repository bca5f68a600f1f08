/*
 * Carries one of two UI updates as a Runnable, and target and payload are reinterpreted according
 * to type.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.TouchImageView;

import app.dialog.DialogHelper;
import com.belrito.R;
import app.callback.ShippingErrorClickListener;

/**
 * Type 0 puts payload, a Bitmap, into a TouchImageView. Any other type shows the shipping error
 * dialog. That dialog uses ShippingErrorClickListener with mode 2, unlike the LoginResultRunnable
 * variant.
 */
public final class ImageOrErrorRunnable implements Runnable {
    /**
     * Chooses the branch in run. The casts of target and payload there must match it, or they
     * throw ClassCastException.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public ImageOrErrorRunnable(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                TouchImageView imageView = (TouchImageView) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                imageView.setImageBitmap(bitmap);
                break;
            default:
                String error;
                int i = CommonShippingFragment.initMarker;
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                Object[] params = (Object[]) payload;
                // A null or empty argument array falls back to the generic error string. An array
                // of {"Out of stock"} would show that text instead.
                if (params == null || params.length <= 0) {
                    error = fragment.getString(R.string.ann_error_has_occured);
                } else {
                    // Only the first element is read and any later ones are ignored. A first
                    // element that is not a String throws ClassCastException.
                    error = (String) params[0];
                }
                // The OK label is upper-cased before it is passed to the dialog, so it shows in
                // capitals whatever the resource casing.
                new DialogHelper(fragment.getContext()).showWarningDialog(error,
                        fragment.getString(R.string.button_title_ok).toUpperCase(),
                        new ShippingErrorClickListener(fragment, 2), false);
                break;
        }
    }
}
