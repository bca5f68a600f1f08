package app.tasks;

import android.util.Log;

import app.dialog.DialogHelper;

import com.belrito.R;

import c6.r_2;

import com.belrito.base.fragment.CommonShippingFragment;
import com.uxcam.internals.fs;
import com.uxcam.internals.ft;

import java.util.Objects;

public final class DialogTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int type;

    public DialogTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        m3.f_2 handler;
        // Cases: 0 sends DRM event q, 1 supplies the provider once, 2 requests a camera preview, 3
        // shows an error dialog, and others go to fs.a.
        switch (this.type) {
            case 0:
                com.google.android.exoplayer2.drm.b_2.a_2 dispatcher = (com.google.android.exoplayer2.drm.b_2.a_2) this.target;
                ((com.google.android.exoplayer2.drm.b_2) argument).q(dispatcher.a, dispatcher.b);
                return;
            case 1:
                r_2 optionalProvider = (r_2) this.target;
                n6.a_2 provider = (n6.a_2) this.argument;
                // Only the first call may supply a provider; once b differs from c6.q_2.a, a
                // second call throws.
                if (optionalProvider.b != c6.q_2.a) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                // The pending handler is taken and cleared under the lock, so it is read exactly
                // once.
                synchronized (optionalProvider) {
                    handler = optionalProvider.a;
                    optionalProvider.a = null;
                    optionalProvider.b = provider;
                }
                // Throws if no handler was pending when the provider was set.
                Objects.requireNonNull(handler);
                return;
            case 2:
                k8.e_2 cameraInstance = (k8.e_2) this.target;
                k8.n_2 callback = (k8.n_2) argument;
                // Preview requests are dropped, with a log line, once the camera is closed.
                if (!cameraInstance.f) {
                    Log.d("e", "Camera is closed, not requesting preview");
                    return;
                }
                cameraInstance.a.b(new k8.c(cameraInstance, callback, 0));
                return;
            case 3:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                Object[] args = (Object[]) this.argument;
                // The first argument becomes the message when present, else a generic error text;
                // args[0] must be a String or the cast throws.
                new DialogHelper(fragment.getActivityContext()).showInfoDialog(R.drawable.warning_icon, fragment.getString(R.string.alert_title_warning).toUpperCase(), args != null && args.length > 0 ? (String) args[0] : fragment.getString(R.string.ann_error_has_occured), fragment.getString(R.string.button_title_ok).toUpperCase(), new androidx.core.widget.b_2(fragment, 3), false);
                return;
            default:
                fs.a((fs) this.target, (ft) this.argument);
                return;
        }
    }
}
