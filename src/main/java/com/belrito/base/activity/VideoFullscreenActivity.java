/*
 * Plays one video full screen with ExoPlayer. onCreate builds the player and its controls,
 * prepares the wake and wifi locks, and starts playback from the intent's offset. A listener
 * copies the player's playing state into both lock managers, so the locks follow playback, and it
 * logs DRM state errors. onStop and onStart pause and resume around the activity being hidden, and
 * onDestroy releases the player and marks both managers as not playing.
 */
package com.belrito.base.activity;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrito.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import app.callbacks.PlayerStateListener;
import app.callbacks2.SeekClickListener;
import app.dialog.MuteToggleListener;
import app.playback.PlayerConfig;
import app.playback.WakeLockManager;
import app.playback.WifiLockManager;
import app.tasks.MediaDrmErrors;
import app.callbacks.ActivityClickListener;

/**
 * A product video ("url") full screen, playing from "position" (ms), with seek and mute buttons.
 * The device and the wifi stay awake while it plays.
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    public ExoPlayer player;
    public PlayerView playerView;
    public RelativeLayout controlsLayout;
    public ImageView thumbnailView;
    public ImageView playIconView;
    public ImageView overlayView;
    public WakeLockManager wakeLockManager;
    public WifiLockManager wifiLockManager;
    private boolean resumePlayback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);
        playerView = findViewById(R.id.playerView);
        controlsLayout = findViewById(R.id.controlsLy);
        thumbnailView = findViewById(R.id.thumbnailIv);
        playIconView = findViewById(R.id.playIv);
        overlayView = findViewById(R.id.overlayIv);

        player = new PlayerConfig(this).build();
        playerView.setPlayer(player);
        wakeLockManager = new WakeLockManager(this);
        wifiLockManager = new WifiLockManager(this);
        // A lock is created only when its manager obtained the system service.
        // setReferenceCounted(false) makes one release undo any number of acquires, so repeated
        // updates cannot leave the lock held.
        if (wakeLockManager.powerManager != null) {
            wakeLockManager.wakeLock = wakeLockManager.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Belrito:video");
            wakeLockManager.wakeLock.setReferenceCounted(false);
        }
        if (wifiLockManager.wifiManager != null) {
            wifiLockManager.wifiLock = wifiLockManager.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "Belrito:video");
            wifiLockManager.wifiLock.setReferenceCounted(false);
        }
        wakeLockManager.stayAwake = true;
        wifiLockManager.stayAwake = true;
        player.addListener(new PlayerStateListener(controlsLayout, thumbnailView, playIconView, playerView, overlayView));
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Each change of playing state is copied into both managers before each is asked
                // to update its lock.
                wakeLockManager.playing = isPlaying;
                wakeLockManager.updateWakeLock();
                wifiLockManager.playing = isPlaying;
                wifiLockManager.updateWifiLock();
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Only errors whose cause is a MediaDrm state error are logged, with their error
                // code; other playback errors get no handling here.
                if (MediaDrmErrors.isMediaDrmStateError(error.getCause())) {
                    Log.e("VideoFullscreen", "DRM error " + MediaDrmErrors.getMediaDrmErrorCode(error.getCause()));
                }
            }
        });
        findViewById(R.id.rewindIv).setOnClickListener(new SeekClickListener(player, 0));
        playIconView.setOnClickListener(new ActivityClickListener(this, 4));
        findViewById(R.id.forwardIv).setOnClickListener(new SeekClickListener(player, 1));
        ImageView muteView = findViewById(R.id.muteIv);
        muteView.setOnClickListener(new MuteToggleListener(player, controlsLayout, muteView));

        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // The start offset is in milliseconds and defaults to 0, the beginning. Without a URL
            // the player is built but never prepared.
            player.setMediaItem(MediaItem.fromUri(url), getIntent().getLongExtra("position", 0L));
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (resumePlayback) {
            resumePlayback = false;
            player.play();
        }
    }

    @Override
    protected void onStop() {
        // Whether playback was wanted is saved before pausing, so onStart resumes only a video
        // that was playing or about to play, not one the user had paused.
        resumePlayback = player.getPlayWhenReady();
        player.pause();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is released first, then both managers are told playback stopped so they can
        // let go of their locks.
        player.release();
        wakeLockManager.playing = false;
        wakeLockManager.updateWakeLock();
        wifiLockManager.playing = false;
        wifiLockManager.updateWifiLock();
        super.onDestroy();
    }
}
