package androidx.core.view.inputmethod;

import org.greenrobot.eventbus.EventBus;

import app.events.StepChangeEvent;

/**
 * The app's own helper, which compiled code parked under this name (it is not AndroidX's): tells
 * the checkout screens that the checkout moved to a step ("shipping", "review").
 */
public final class b_2 {
    private b_2() {
    }

    public static void b(String step, EventBus bus) {
        bus.post(new StepChangeEvent(step));
    }
}
