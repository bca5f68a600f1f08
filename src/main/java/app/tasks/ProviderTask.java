package app.tasks;

public final class ProviderTask implements Runnable {

    public final Object target;

    public final Object argument;
    public final int type;

    public ProviderTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Type 0 forwards to K on the DRM listener; otherwise the provider goes to the lazy set.
        if (this.type != 0) {
            c6.p_2 lazySet = (c6.p_2) this.target;
            n6.a_2 provider = (n6.a_2) this.argument;
            // Providers are kept until the set is first read, afterwards their values are added directly.
            synchronized (lazySet) {
                if (lazySet.b == null) {
                    lazySet.a.add(provider);
                } else {
                    lazySet.b.add(provider.get());
                }
            }
        } else {
            com.google.android.exoplayer2.drm.b_2.a_2 dispatcher = (com.google.android.exoplayer2.drm.b_2.a_2) this.target;
            ((com.google.android.exoplayer2.drm.b_2) argument).K(dispatcher.a, dispatcher.b);
        }
    }
}
