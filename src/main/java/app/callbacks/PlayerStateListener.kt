package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.b0_2
import com.google.android.exoplayer2.p_2
import com.google.android.exoplayer2.t_2
import com.google.android.exoplayer2.ui.PlayerView
import k4.h0_2
import y4.j_2
import y4.l_2

class PlayerStateListener(
    val controlsLayout: RelativeLayout,
    val thumbnailView: ImageView,
    val playIconView: ImageView,
    val playerView: PlayerView,
    val overlayView: ImageView
) : Player.c {

    override fun I(value: Boolean, state: Int) {
        // State 4 hides the controls; other states leave their visibility unchanged.
        if (state == 4) {
            controlsLayout.setVisibility(View.GONE)
        }
    }

    /**
     * A true value also hides the thumbnail and play icon; controls and overlay are shown whatever
     * the value.
     */
    override fun k0(value: Boolean) {
        if (value) {
            thumbnailView.setVisibility(View.GONE)
            playIconView.setVisibility(View.GONE)
        }
        // Touching the player can hide its controller once playback views are showing.
        playerView.setControllerHideOnTouch(true)
        controlsLayout.setVisibility(View.VISIBLE)
        overlayView.setVisibility(View.VISIBLE)
    }

    /**
     * This and the remaining overrides have empty bodies, so those player events cause no view
     * change.
     */
    override fun C(value: Boolean) {
    }

    override fun D(player: Player, events: Player.d_2) {
    }

    override fun O(item: p_2?, reason: Int) {
    }

    override fun P(groups: h0_2, selections: j_2) {
    }

    override fun Y(value: Boolean, reason: Int) {
    }

    override fun Z(parameters: l_2) {
    }

    override fun b0(info: t_2) {
    }

    override fun f(oldPosition: Player.f_2, newPosition: Player.f_2, reason: Int) {
    }

    override fun f0(error: PlaybackException?) {
    }

    override fun g(value: Int) {
    }

    override fun h(value: Boolean) {
    }

    override fun i(value: Int) {
    }

    override fun l(timeline: b0_2) {
    }

    override fun m(value: Boolean) {
    }

    override fun n() {
    }

    override fun o(error: PlaybackException) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun p(commands: Player.b_2) {
    }

    override fun r(parameters: a0_2, reason: Int) {
    }

    override fun t(value: Int) {
    }

    override fun y(mediaMetadata: MediaMetadata) {
    }
}
