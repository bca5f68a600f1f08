/*
 * Immutable holder for an event's id, its transport context and its payload. The three getters
 * return these values as given at construction.
 */
package app.data.store;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/** The value class of {@link EventRecord}, in the form AutoValue writes for it. */
final class AutoValue_EventRecord extends EventRecord {
  private final long eventId;
  private final TransportContext source;
  private final EventInternal payload;

  AutoValue_EventRecord(long eventId, TransportContext source, EventInternal payload) {
    // Source and payload are checked for null at construction, so their getters never return null.
    // The id is a primitive and needs no check.
    if (source == null) {
      throw new NullPointerException("Null source");
    }
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.eventId = eventId;
    this.source = source;
    this.payload = payload;
  }

  @Override
  public long getEventId() {
    return eventId;
  }

  @Override
  public TransportContext getSource() {
    return source;
  }

  @Override
  public EventInternal getPayload() {
    return payload;
  }
}
