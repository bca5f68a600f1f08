/*
 * Groups a metadata cursor's rows (event id, name, value, read by column position 0, 1, 2) into
 * one Metadata set per event id in the caller's map, and returns null; a function such as
 * EventStore.tryWithCursor applies it and closes the cursor.
 */
package app.data.store;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Gathers the rows event_id, name, value of a metadata query under their event ids. */
public final class MetadataCollector implements EventStore.Function {
  /**
   * The caller's map, filled in place, so repeated calls add to the same sets.
   */
  public final Map<Long, Set<EventStore.Metadata>> metadata;

  public MetadataCollector(Map<Long, Set<EventStore.Metadata>> metadata) {
    this.metadata = metadata;
  }

  @Override
  public Object apply(Object input) {
    Cursor cursor = (Cursor) input;
    while (cursor.moveToNext()) {
      long eventId = cursor.getLong(0);
      Set<EventStore.Metadata> entries = metadata.get(eventId);
      // The first row seen for an event id starts its set.
      if (entries == null) {
        entries = new HashSet<>();
        metadata.put(eventId, entries);
      }
      entries.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
    }
    return null;
  }
}
