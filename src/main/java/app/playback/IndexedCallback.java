package app.playback;

import com.google.android.exoplayer2.Player;

import java.util.List;

import app.checkout2.AppStartup;
import app.dialog.BooleanCallback;

/**
 * The two constructors store different types in value: a p_2 for invoke and a List for onResult2.
 * Each method casts to its own type, so an instance fits only one interface.
 */
public final class IndexedCallback implements a5.p_2.a_2, BooleanCallback {
    public final int index;
    public final Object value;

    public IndexedCallback(com.google.android.exoplayer2.p_2 value, int index) {
        this.value = value;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.c) obj).O((com.google.android.exoplayer2.p_2) this.value, this.index);
    }

    @Override
    public final void onResult2(boolean z) {
        int i = this.index;
        List list = (List) this.value;
        // Only true posts the selected item; false does nothing.
        if (z) {
            AppStartup.postSelectedItem(i, list);
        }
    }

    public IndexedCallback(int index, List value) {
        this.index = index;
        this.value = value;
    }
}
