/*
 * Click handler for a video mute button. It flips the ExoPlayer volume between silent and full,
 * then loads the matching icon through Glide into the button image.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrito.R;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

// Toggles the player volume between muted and full and swaps the button icon
public final class MuteToggleListener implements View.OnClickListener {
    public final ViewGroup container;
    public final com.google.android.exoplayer2.ExoPlayer player;
    public final ImageView muteIcon;

    public MuteToggleListener(com.google.android.exoplayer2.ExoPlayer player, ViewGroup container, ImageView muteIcon) {
        this.player = player;
        this.container = container;
        this.muteIcon = muteIcon;
    }

    @Override
    public final void onClick(View v) {
        com.google.android.exoplayer2.ExoPlayer actualPlayer = player;
        ViewGroup actualContainer = container;
        ImageView actualMuteIcon = muteIcon;
        // Any audible volume goes to 0.0, and silence goes to 1.0. For example, 0.4 becomes 0.0,
        // and 0.0 becomes 1.0.
        actualPlayer.setVolume(actualPlayer.getVolume() > 0.0f ? 0.0f : 1.0f);

        RequestManager muteIconRequests = Glide.with(actualContainer.getContext());
        int iconRes = R.drawable.video_mute_btn;
        // The icon follows the new volume: video_mute_btn after muting and video_unmute_btn after
        // unmuting. The request uses the default decode format and caches in every disk form.
        if (actualPlayer.getVolume() > 0.0f) {
            iconRes = R.drawable.video_unmute_btn;
        }
        RequestBuilder<Drawable> muteIconRequest = muteIconRequests.load(iconRes);
        muteIconRequest.format(DecodeFormat.DEFAULT);
        muteIconRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        muteIconRequest.into(actualMuteIcon);
    }
}
