package com.uxcam.internals;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for UXCam's internal message hooks (the SDK's obfuscated gu and its listener), which no
 * registry serves: the messages given are kept in order.
 */
public final class MessageLog {
    /** A hook that is handed one message. */
    public interface Listener {
        void onMessage(String message);
    }

    public final List<String> messages = new ArrayList<>();

    public static void add(List<String> messages, String message) {
        messages.add(message);
    }

    public static void add(MessageLog log, String message) {
        log.messages.add(message);
    }
}
