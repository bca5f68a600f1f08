package app.playback;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import com.google.android.exoplayer2.i_2;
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

import image.ImageLoader;

import tasks.DeferredRunnable;

import util.Checks;

/**
 * taskId chooses how target and argument are cast. Ids 0 to 3 each have a case, and any other id
 * falls to the default branch. Mismatched types throw ClassCastException.
 */
public final class MultiActionRunnable implements Runnable {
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
                i_2 player = ((i_2)this.target);
                com.google.android.exoplayer2.k_2.d_2 result = ((com.google.android.exoplayer2.k_2.d_2)this.argument);
                // w is reduced by c, and the rest runs only when it reaches exactly 0. The flags
                // from d and f are recorded on every call.
                player.w -= result.c;
                if (result.d) {
                    player.x = result.e;
                    player.y = true;
                }
                if (result.f) {
                    player.z = result.g;
                }
                if (player.w == 0) {
                    com.google.android.exoplayer2.a0_2 timeline = result.b.timeline;
                    // F and G are reset to -1 and 0 only when r() goes from false on the old
                    // timeline to true on the new one.
                    if (!player.E.timeline.r() && timeline.r()) {
                        player.F = -1;
                        player.G = 0L;
                    }
                    if (!timeline.r()) {
                        // Each child timeline is written back to the entry at the same index in l,
                        // which is why the two counts must match.
                        List<com.google.android.exoplayer2.a0_2> timelines = Arrays.asList(((ConcatenatedTimeline) timeline).timelines);
                        Checks.checkState(timelines.size() == player.l.size());
                        for (int i = 0; i < timelines.size(); ++i) {
                            player.l.get(i).b = timelines.get(i);
                        }
                    }
                    long discontinuityPositionUs = -9223372036854775807L;
                    boolean positionDiscontinuity = false;
                    // y stays set across calls until the count reaches 0, and is cleared below
                    // after one use.
                    if (player.y) {
                        positionDiscontinuity = !result.b.periodId.equals(player.E.periodId) || result.b.contentPositionUs != player.E.positionUs;
                        if (positionDiscontinuity) {
                            // For an r() timeline or an ad period, the content position is used
                            // directly. Otherwise it goes through j0.
                            if (timeline.r() || result.b.periodId.isAdPeriod()) {
                                discontinuityPositionUs = result.b.contentPositionUs;
                            } else {
                                PlaybackInfo playbackInfo = result.b;
                                discontinuityPositionUs = player.j0(timeline, playbackInfo.periodId, playbackInfo.contentPositionUs);
                            }
                        }
                    }
                    player.y = false;
                    player.o0(result.b, 1, player.z, false, positionDiscontinuity, player.x, discontinuityPositionUs, -1);
                    return;
                }
                return;
            case 1:
                ScanActivity.PreviewAuthCallback authCallback = ((ScanActivity.PreviewAuthCallback)this.target);
                PreviewAuthResponseDto previewAuthResponseDto = ((PreviewAuthResponseDto)this.argument);
                // This is done before the try, so the progress view stays hidden even if a later
                // step throws.
                authCallback.scanActivity.progressView.setVisibility(8);
                BelritoApplication.instance.previewKey = previewAuthResponseDto.getPreviewKey();
                try {
                    if (authCallback.scanActivity.getActivityContext() != null) {
                        ImageLoader.with(authCallback.scanActivity.getActivityContext()).load(previewAuthResponseDto.getImageUrl()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                    // A different preview token invalidates the stored store selection.
                    if (!previewAuthResponseDto.getAccessToken().equalsIgnoreCase(BelritoApplication.instance.preferences.getString("previewAccessToken", ""))) {
                        // commit() writes the removal synchronously, before the new preview data
                        // is saved below.
                        BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                    }
                    authCallback.scanActivity.configId = previewAuthResponseDto.getConfigId();
                    ScanActivity.savePreviewData(authCallback.scanActivity, previewAuthResponseDto.getAccessToken(), previewAuthResponseDto.getShopDomain(), previewAuthResponseDto.getAppName(), previewAuthResponseDto.getImageUrl(), previewAuthResponseDto.getConfigId());
                    ScanActivity.startPreview(authCallback.scanActivity, previewAuthResponseDto.getShopDomain(), previewAuthResponseDto.getAppName());
                } catch (Exception ignored) {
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
                commonOrderFragment.loadingView.setVisibility(8);
                // String.valueOf shows a null message as "null" rather than throwing.
                new DialogHelper(commonOrderFragment.getFragmentContext()).showInfoDialog(R.drawable.warning_icon, commonOrderFragment.getString(R.string.alert_title_warning).toUpperCase(), String.valueOf(args[0]), commonOrderFragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                Theme5MainActivity.ConfirmCallback confirmCallback = ((Theme5MainActivity.ConfirmCallback)this.target);
                AlertDialog alertDialog = ((AlertDialog)this.argument);
                Objects.requireNonNull(confirmCallback);
                // new Handler() binds to the calling thread's looper, so the deferred work runs
                // there after 500 ms.
                new Handler().postDelayed(new DeferredRunnable(confirmCallback, alertDialog, 3), 500L);
                return;
        }
    }
}
