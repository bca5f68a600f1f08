package app.events;

/**
 * An event and the envelope it was sent in.
 */
public class Event {
    public Envelope envelope;

    public Envelope getEnvelope() {
        return envelope;
    }

    /** The value an event was sent with. */
    public static class Envelope {
        public String value;

        public String getValue() {
            return value;
        }
    }
}
