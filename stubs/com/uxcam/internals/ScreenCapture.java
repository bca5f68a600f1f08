package com.uxcam.internals;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for UXCam's internal screen capture (the SDK's obfuscated fn, cj, ej, ga, gb and dq),
 * which no registry serves: it keeps the bitmaps and messages it is given.
 */
public final class ScreenCapture {
    /** Receives a captured bitmap. */
    public interface Listener {
        void onBitmap(Bitmap bitmap);
    }

    /** Runs once a capture is done. */
    public interface Callback {
        void onCaptured();
    }

    public static Bitmap lastBitmap;
    public final List<String> messages = new ArrayList<>();
    public final List<Bitmap> bitmaps = new ArrayList<>();
    public final List<Callback> callbacks = new ArrayList<>();

    public static synchronized void keep(Bitmap bitmap) {
        lastBitmap = bitmap;
    }

    public static void log(ScreenCapture capture, String message) {
        capture.messages.add(message);
    }

    public static void capture(ScreenCapture capture, Bitmap bitmap, Callback callback) {
        capture.bitmaps.add(bitmap);
        capture.callbacks.add(callback);
    }
}
