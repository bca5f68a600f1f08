/*
 * Moves an ExoPlayer ten seconds backward or forward on click, depending on the action given at
 * construction.
 */
package app.callbacks2;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;

public final class SeekClickListener implements View.OnClickListener {
    public final int action;
    public final ExoPlayer player;

    public SeekClickListener(ExoPlayer player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // 0 seeks back ten seconds, anything else seeks forward ten seconds
        switch (action) {
            case 0:
                // The target is computed from the position at click time; for example, at 25000 ms
                // this seeks to 15000 and the other action to 35000.
                player.seekTo(player.getCurrentPosition() - 10000);
                break;
            default:
                player.seekTo(player.getCurrentPosition() + 10000);
                break;
        }
    }
}
