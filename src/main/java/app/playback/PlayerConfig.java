package app.playback;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.DefaultRenderersFactory;

import a5.d_2;
import a5.j0_2;
import app.playback.a1_2;
import app.playback.j_2;
import app.playback.k_2;
import app.playback.l_2;
import app.playback.z0_2;
import o3.c;

/**
 * Every public field gets a default in the constructor, and callers may reassign any of them
 * afterwards.
 */
public final class PlayerConfig {
    public final Context context;
    public e5.p_2<z0_2> rendererFactorySupplier;
    public e5.p_2<k4.u_2> loadControlSupplier;
    public e5.p_2<y4.m_2> bandwidthMeterSupplier;
    public e5.p_2<z4.c> trackSelectorSupplier;
    public e5.p_2<com.google.android.exoplayer2.analytics.a_2> analyticsCollectorSupplier;
    public Looper looper;
    public c audioAttributes;
    public boolean handleAudioFocus;
    public int repeatMode;
    public boolean pauseAtEndOfMediaItems;
    public a1_2 seekParameters;
    public long minBufferMs;
    public long maxBufferMs;
    public com.google.android.exoplayer2.o_2 loadControl;
    public a5.d_2 clock;
    public long backBufferMs;
    public long forwardBufferMs;

    public PlayerConfig(Context context) {
        this.context = context;
        // Suppliers defer creation until asked; both lambdas capture the context, not this config.
        e5.p_2 rendererSupplier = (e5.p_2) (() ->
                new DefaultRenderersFactory(context));
        j_2 loadSupplier = new j_2(context);
        this.rendererFactorySupplier = rendererSupplier;
        this.loadControlSupplier = loadSupplier;
        this.bandwidthMeterSupplier = (e5.p_2) (() ->
                new y4.e_2(context));
        this.trackSelectorSupplier = new k_2(context);
        // Unlike the other suppliers, this one receives the config itself rather than the context.
        this.analyticsCollectorSupplier = new l_2(this);
        Looper mainLooper = j0_2.p();
        this.looper = mainLooper;
        this.audioAttributes = c.l;
        this.repeatMode = 1;
        this.pauseAtEndOfMediaItems = true;
        this.seekParameters = a1_2.c;
        // The buffer defaults are in milliseconds: min 5000 and max 15000, so the max is three
        // times the min. Back is 500 and forward is 2000.
        this.minBufferMs = 5000L;
        this.maxBufferMs = 15000L;
        // The 20 and 500 arguments are passed through j0_2.D rather than being used as they are.
        this.loadControl = new com.google.android.exoplayer2.g_2(0.97F, 1.03F, 1000L, 1e-07F, j0_2.D(20L), j0_2.D(500L), 0.999F, null);
        this.clock = d_2.a;
        this.backBufferMs = 500L;
        this.forwardBufferMs = 2000L;
    }

}
