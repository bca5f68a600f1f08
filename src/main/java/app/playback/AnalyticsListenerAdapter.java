/*
 * Relays callback a to the held player. On each call, whatever source and timeline arrive, it
 * casts the player's d and calls f(22) on its n.
 */
package app.playback;

public final class AnalyticsListenerAdapter implements k4.o_2.b_2 {
    public final com.google.android.exoplayer2.r_2 player;

    @Override
    public final void a(k4.o_2 source, com.google.android.exoplayer2.a0_2 timeline) {
        ((com.google.android.exoplayer2.k_2) this.player.d).n.f(22);
    }

    public AnalyticsListenerAdapter(com.google.android.exoplayer2.r_2 player) {
        this.player = player;
    }
}
