/*
 * Holds mutable player settings, seeds them with defaults in the constructor, and turns them into
 * an ExoPlayer when build is called. Suppliers put off creating the renderers factory, media
 * source factory, track selector, bandwidth meter and analytics collector until build. Each build
 * therefore gets fresh components, except the bandwidth meter, which comes from a per-context
 * singleton. Fields may be reassigned between construction and build, because build reads them
 * only when it runs.
 */
package app.playback;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.DefaultLivePlaybackSpeedControl;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LivePlaybackSpeedControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Supplier;

import app.callbacks.MediaDrmFactory;

public final class PlayerConfig {
    public final Context context;
    public Supplier<RenderersFactory> rendererFactorySupplier;
    /**
     * Supplies the media source factory; build attaches its DRM provider to whatever this returns.
     */
    public Supplier<MediaSource.Factory> loadControlSupplier;
    /**
     * Supplies the TrackSelector handed to the player builder.
     */
    public Supplier<TrackSelector> bandwidthMeterSupplier;
    /**
     * Supplies the BandwidthMeter handed to the player builder.
     */
    public Supplier<BandwidthMeter> trackSelectorSupplier;
    /**
     * The default reads clock only when get is called, so a clock set before build reaches the
     * analytics collector.
     */
    public Supplier<AnalyticsCollector> analyticsCollectorSupplier;
    /**
     * The player's application thread.
     */
    public Looper looper;
    public AudioAttributes audioAttributes;
    /**
     * Never assigned here, so it stays false and audio focus is not handled unless a caller sets
     * it.
     */
    public boolean handleAudioFocus;
    public int repeatMode;
    public boolean pauseAtEndOfMediaItems;
    /**
     * Its start and end positions become the tolerance before and after in the SeekParameters
     * built in build.
     */
    public SeekRange seekParameters;
    public long minBufferMs;
    public long maxBufferMs;
    public LivePlaybackSpeedControl loadControl;
    public Clock clock;
    public long backBufferMs;
    public long forwardBufferMs;

    public PlayerConfig(Context context) {
        this.context = context;
        Supplier<RenderersFactory> rendererSupplier = () ->
                new DefaultRenderersFactory(context);
        // Extractors from DefaultExtractorsFactory serve media that needs no adaptive-streaming
        // module.
        Supplier<MediaSource.Factory> loadSupplier = () -> new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
        this.rendererFactorySupplier = rendererSupplier;
        this.loadControlSupplier = loadSupplier;
        this.bandwidthMeterSupplier = () ->
                new DefaultTrackSelector(context);
        // Every call returns the same meter for the application, so players built from any config
        // share bandwidth estimates.
        this.trackSelectorSupplier = () -> DefaultBandwidthMeter.getSingletonInstance(context);
        // The lambda captures this and reads clock lazily; clock is assigned further down, but
        // before any get can run.
        this.analyticsCollectorSupplier = () -> new DefaultAnalyticsCollector(this.clock);
        // Taken once, on the thread that constructs the config: that thread's looper if it has
        // one, otherwise the main looper.
        Looper mainLooper = Util.getCurrentOrMainLooper();
        this.looper = mainLooper;
        this.audioAttributes = AudioAttributes.DEFAULT;
        // 1 is the library's scale-to-fit video scaling mode.
        this.repeatMode = 1;
        this.pauseAtEndOfMediaItems = true;
        this.seekParameters = SeekRange.ZERO;
        // Seek back 5 s; the next value seeks forward 15 s.
        this.minBufferMs = 5000L;
        this.maxBufferMs = 15000L;
        // The 20 and 500 arguments are in milliseconds; the builder turns them into microseconds, and
        // the control factor 0.1 per second into 1e-07 per microsecond.
        this.loadControl = new DefaultLivePlaybackSpeedControl.Builder().setFallbackMinPlaybackSpeed(0.97F).setFallbackMaxPlaybackSpeed(1.03F).setMinUpdateIntervalMs(1000L).setProportionalControlFactor(0.1F).setMaxLiveOffsetErrorMsForUnitSpeed(20L).setTargetLiveOffsetIncrementOnRebufferMs(500L).setMinPossibleLiveOffsetSmoothingFactor(0.999F).build();
        this.clock = Clock.DEFAULT;
        // Release timeout of 500 ms; the surface-detach timeout below is 2 s.
        this.backBufferMs = 500L;
        this.forwardBufferMs = 2000L;
    }

    /**
     * The player these settings make, through the library's builder. The fields hold the builder's
     * settings under this copy's names: repeatMode is the video scaling mode, pauseAtEndOfMediaItems
     * lazy preparation, min/maxBufferMs the seek back and forward increments, back/forwardBufferMs
     * the release and surface-detach timeouts, loadControl the live speed control. A protected item
     * gets its DRM from MediaDrmFactory, which falls back to a dummy DRM.
     */
    public ExoPlayer build() {
        // A fresh factory per build, so the DRM provider set next belongs to this player only.
        MediaSource.Factory mediaSources = loadControlSupplier.get();
        // Chosen per media item. An item with no local configuration or no DRM configuration gets
        // DRM_UNSUPPORTED. Otherwise a new manager is built for its scheme, with an HTTP license
        // callback aimed at the item's license URI. If that URI is null, the callback has no
        // default URL, so key requests must carry their own.
        mediaSources.setDrmSessionManagerProvider(item -> item.localConfiguration == null || item.localConfiguration.drmConfiguration == null
                ? DrmSessionManager.DRM_UNSUPPORTED
                : new DefaultDrmSessionManager.Builder()
                        .setUuidAndExoMediaDrmProvider(item.localConfiguration.drmConfiguration.scheme, MediaDrmFactory.INSTANCE)
                        .build(new HttpMediaDrmCallback(item.localConfiguration.drmConfiguration.licenseUri == null ? null
                                : item.localConfiguration.drmConfiguration.licenseUri.toString(), new DefaultHttpDataSource.Factory())));
        // The builder takes the track selector before the load control and the bandwidth meter
        // after it. A new DefaultLoadControl with library defaults is used, which no field here
        // configures.
        return new ExoPlayer.Builder(context, rendererFactorySupplier.get(), mediaSources, bandwidthMeterSupplier.get(),
                new DefaultLoadControl(), trackSelectorSupplier.get(), analyticsCollectorSupplier.get())
                .setLooper(looper)
                .setAudioAttributes(audioAttributes, handleAudioFocus)
                .setVideoScalingMode(repeatMode)
                .setUseLazyPreparation(pauseAtEndOfMediaItems)
                .setSeekParameters(new SeekParameters(seekParameters.startPositionUs, seekParameters.endPositionUs))
                .setSeekBackIncrementMs(minBufferMs)
                .setSeekForwardIncrementMs(maxBufferMs)
                .setLivePlaybackSpeedControl(loadControl)
                .setReleaseTimeoutMs(backBufferMs)
                .setDetachSurfaceTimeoutMs(forwardBufferMs)
                .build();
    }
}
