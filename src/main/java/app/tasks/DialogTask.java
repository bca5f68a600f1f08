package app.tasks;

import app.dialog.DialogHelper;

import com.belrito.R;

import com.belrito.base.fragment.CommonShippingFragment;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.PreviewCallback;
import com.uxcam.internals.TaskQueue;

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
        // Cases: 0 sends the DRM keys-loaded event, 2 requests a camera preview, 3 shows an error
        // dialog, and others add a task to a TaskQueue. Case 1 supplied a Firebase OptionalProvider once, whose
        // handler and delegate firebase-components keeps private.
        switch (this.type) {
            case 0:
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
                ((DrmSessionEventListener) argument).onDrmKeysLoaded(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                return;
            case 1:
                return;
            case 2:
                CameraInstance cameraInstance = (CameraInstance) this.target;
                PreviewCallback callback = (PreviewCallback) argument;
                // The camera instance keeps its open flag and camera thread private: it drops the
                // request, with a log line, once the camera is closed, and else queues it on its
                // camera thread.
                cameraInstance.requestPreview(callback);
                return;
            case 3:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                Object[] args = (Object[]) this.argument;
                // The first argument becomes the message when present, else a generic error text;
                // args[0] must be a String or the cast throws.
                new DialogHelper(fragment.getCurrentActivity()).showInfoDialog(R.drawable.warning_icon, fragment.getString(R.string.alert_title_warning).toUpperCase(), args != null && args.length > 0 ? (String) args[0] : fragment.getString(R.string.ann_error_has_occured), fragment.getString(R.string.button_title_ok).toUpperCase(), new androidx.core.widget.b_2(fragment, 3), false);
                return;
            default:
                TaskQueue.add((TaskQueue) this.target, (TaskQueue.Task) this.argument);
                return;
        }
    }
}
