package app.events;

/**
 * Posted when the web checkout moves to another step ("shipping", ...).
 */
public class StepChangeEvent {
    public final String step;

    public StepChangeEvent(String step) {
        this.step = step;
    }
}
