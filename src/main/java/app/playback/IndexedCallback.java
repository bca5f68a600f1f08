package app.playback;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

import app.checkout2.AppStartup;
import app.dialog.BooleanCallback;

/**
 * The two constructors store different types in value: a MediaItem for invoke and a List for onResult2.
 * Each method casts to its own type, so an instance fits only one interface.
 */
public final class IndexedCallback implements ListenerSet.Event, BooleanCallback {
    public final int index;
    public final Object value;

    public IndexedCallback(MediaItem value, int index) {
        this.value = value;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onMediaItemTransition((MediaItem) this.value, this.index);
    }

    @Override
    public final void onResult2(boolean z) {
        int i = this.index;
        List list = (List) this.value;
        // Only true posts the selected item; false does nothing.
        if (z) {
            AppStartup.postProductIdEvent(i, list);
        }
    }

    public IndexedCallback(int index, List value) {
        this.index = index;
        this.value = value;
    }
}
