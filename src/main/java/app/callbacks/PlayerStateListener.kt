/*
 * Adjusts a video item's views as ExoPlayer playback changes. The controls hide when playback
 * ends, and they reappear along with the overlay whenever the playing flag changes.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

class PlayerStateListener(
    val controlsLayout: RelativeLayout,
    val thumbnailView: ImageView,
    val playIconView: ImageView,
    val playerView: PlayerView,
    val overlayView: ImageView
) : Player.Listener {

    override fun onPlayerStateChanged(value: Boolean, state: Int) {
        // 4 is Player.STATE_ENDED; every other state leaves the controls as they are.
        if (state == 4) {
            controlsLayout.setVisibility(View.GONE)
        }
    }

    override fun onIsPlayingChanged(value: Boolean) {
        // The thumbnail and play icon are hidden only when playing starts; stopping does not show
        // them again.
        if (value) {
            thumbnailView.setVisibility(View.GONE)
            playIconView.setVisibility(View.GONE)
        }
        playerView.setControllerHideOnTouch(true)
        controlsLayout.setVisibility(View.VISIBLE)
        overlayView.setVisibility(View.VISIBLE)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }
}
