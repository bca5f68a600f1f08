package app.data.store;

import com.google.auto.value.AutoValue;

import transport.EventPayload;
import transport.EventSource;

/**
 * Immutable event row holding its store id, the source it belongs to, and the payload.
 */
@AutoValue
public abstract class EventRecord {
  public abstract long getEventId();

  public abstract EventSource getSource();

  public abstract EventPayload getPayload();
}
