package app.events;

import org.greenrobot.eventbus.EventBus;

import app.events.StepChangeEvent;

/**
 * The app's own helper: tells
 * the checkout screens that the checkout moved to a step ("shipping", "review").
 */
public final class StepChangePoster {
    private StepChangePoster() {
    }

    public static void b(String step, EventBus bus) {
        bus.post(new StepChangeEvent(step));
    }
}
