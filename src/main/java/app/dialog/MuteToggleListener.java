package app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrito.R;
import imagecache.CachePolicy;
import imageengine.CacheScope;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import imageloader.ImageRequests;

// Toggles the player volume between muted and full and swaps the button icon
public final class MuteToggleListener implements View.OnClickListener {
    public final ViewGroup container;
    public final com.google.android.exoplayer2.w_2 player;
    public final ImageView muteIcon;

    public MuteToggleListener(com.google.android.exoplayer2.w_2 player, ViewGroup container, ImageView muteIcon) {
        this.player = player;
        this.container = container;
        this.muteIcon = muteIcon;
    }

    @Override
    public final void onClick(View v) {
        com.google.android.exoplayer2.w_2 actualPlayer = player;
        ViewGroup actualContainer = container;
        ImageView actualMuteIcon = muteIcon;
        // Passes 0.0 when A is above zero and 1.0 otherwise.
        actualPlayer.l0(actualPlayer.A > 0.0f ? 0.0f : 1.0f);

        ImageRequests muteIconRequests = ImageLoader.from(actualContainer.getContext());
        int iconRes = R.drawable.video_mute_btn;
        // A is read again after l0, so the icon follows the state after the call. A above zero
        // shows video_unmute_btn; zero shows video_mute_btn.
        if (actualPlayer.A > 0.0f) {
            iconRes = R.drawable.video_unmute_btn;
        }
        // The icon is reloaded on every click rather than swapped from a stored drawable.
        ImageRequest muteIconRequest = muteIconRequests.load(iconRes);
        muteIconRequest.cachePolicy(CachePolicy.DEFAULT);
        muteIconRequest.cacheScope = CacheScope.ALL;
        muteIconRequest.into(actualMuteIcon);
    }
}
