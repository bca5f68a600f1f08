/*
 * Runs one of several UI actions chosen by taskId, casting target and argument to the types that
 * action expects. Case 1 applies a preview-auth response to the scan screen: it stores the preview
 * key, preloads the image, clears the saved store selection when the access token changed, saves
 * the preview data and starts the preview. Any exception in those steps becomes a warning dialog.
 * Case 2 forwards a long click to a chat row. Case 3 changes the visibility of an order fragment's
 * loading layout and shows args[0] as a warning. Any other id posts a deferred confirm-dialog
 * action after 500 ms, and case 0 does nothing.
 */
package app.playback;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.theme5.activity.Theme5MainActivity;

import io.swagger.client.model.PreviewAuthResponseDto;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.belrito.R;

import app.dialog.DialogHelper;

import com.bumptech.glide.Glide;

import tasks.DeferredRunnable;

public final class MultiActionRunnable implements Runnable {
    /**
     * Selects the branch in run; a target or argument of the wrong type for that branch throws
     * ClassCastException inside run.
     */
    public final int taskId;
    public final Object target;
    public final Object argument;

    public MultiActionRunnable(Object target, Object argument, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // Applied a playback info update to ExoPlayer's player; ExoPlayer 2.19 keeps the
                // player's pending counts, playback info and media source holders private to
                // ExoPlayerImpl, which applies its updates itself.
                return;
            case 1:
                ScanActivity.PreviewAuthCallback authCallback = ((ScanActivity.PreviewAuthCallback)this.target);
                PreviewAuthResponseDto previewAuthResponseDto = ((PreviewAuthResponseDto)this.argument);
                authCallback.scanActivity.progressView.setVisibility(8);
                // The key is stored on the application before the try block, so it stays set even
                // if a later step throws.
                BelritoApplication.instance.previewKey = previewAuthResponseDto.getPreviewKey();
                try {
                    if (authCallback.scanActivity.getCurrentActivity() != null) {
                        Glide.with(authCallback.scanActivity.getCurrentActivity()).load(previewAuthResponseDto.getImageUrl()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                    // A different preview token invalidates the stored store selection.
                    if (!previewAuthResponseDto.getAccessToken().equalsIgnoreCase(BelritoApplication.instance.preferences.getString("previewAccessToken", ""))) {
                        // commit writes synchronously, so the removal is on disk before the
                        // preview data is saved and the preview starts.
                        BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                    }
                    authCallback.scanActivity.configId = previewAuthResponseDto.getConfigId();
                    ScanActivity.savePreviewData(authCallback.scanActivity, previewAuthResponseDto.getAccessToken(), previewAuthResponseDto.getShopDomain(), previewAuthResponseDto.getAppName(), previewAuthResponseDto.getImageUrl(), previewAuthResponseDto.getConfigId());
                    ScanActivity.startPreview(authCallback.scanActivity, previewAuthResponseDto.getShopDomain(), previewAuthResponseDto.getAppName());
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of failing while the dialog is built.
                    new DialogHelper(authCallback.scanActivity).showInfoDialog(R.drawable.warning_icon, authCallback.scanActivity.getString(R.string.alert_title_warning).toUpperCase(), String.valueOf(e.getMessage()), authCallback.scanActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }
                return;
            case 2:
                ChatListAdapter.ViewHolder viewHolder = ((ChatListAdapter.ViewHolder)this.target);
                View view = ((View)this.argument);
                viewHolder.onLongClick(view);
                return;
            case 3:
                CommonOrderFragment commonOrderFragment = ((CommonOrderFragment)this.target);
                Object[] args = ((Object[])this.argument);
                commonOrderFragment.loadingLayout.setVisibility(8);
                // args must hold at least one element; its first element is shown through
                // String.valueOf, so null is also accepted.
                new DialogHelper(commonOrderFragment.getFragmentContext()).showInfoDialog(R.drawable.warning_icon, commonOrderFragment.getString(R.string.alert_title_warning).toUpperCase(), String.valueOf(args[0]), commonOrderFragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                Theme5MainActivity.ConfirmCallback confirmCallback = ((Theme5MainActivity.ConfirmCallback)this.target);
                AlertDialog alertDialog = ((AlertDialog)this.argument);
                // Makes a null target fail here at once, rather than later inside the deferred
                // runnable.
                Objects.requireNonNull(confirmCallback);
                // new Handler() binds to the calling thread's Looper, so this branch needs a
                // thread that has one; DeferredRunnable runs with id 3 after 500 ms.
                new Handler().postDelayed(new DeferredRunnable(confirmCallback, alertDialog, 3), 500L);
                return;
        }
    }
}
