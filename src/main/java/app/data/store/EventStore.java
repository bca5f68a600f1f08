package app.data.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SQLite event store whose steps stand in this package (NonEmptyCursorCheck,
 * SearchSpringErrorHandler, CustomerAddressUpdate, BlobConcatenator, AddressFieldsWriter): the
 * events of each transport context, with their metadata, kept in the database of a DatabaseHelper.
 */
public final class EventStore {

  /** One step of the store, applied to a database or a cursor. */
  public interface Function {
    Object apply(Object input);
  }

  /** The store's limits. */
  public interface Config {
    int getLoadBatchSize();
  }

  /** One metadata entry of an event. */
  public static final class Metadata {
    public final String name;
    public final String value;

    public Metadata(String name, String value) {
      this.name = name;
      this.value = value;
    }
  }

  public final DatabaseHelper database;
  public final Config config;
  /** Events dropped from the store, counted by transport name. */
  public final Map<String, Integer> droppedEvents = new HashMap<>();

  public EventStore(DatabaseHelper database, Config config) {
    this.database = database;
    this.config = config;
  }

  /** Applies the function to the cursor and closes the cursor. */
  public static Object tryWithCursor(Cursor cursor, Function function) {
    try {
      return function.apply(cursor);
    } finally {
      cursor.close();
    }
  }

  /** Up to limit events of the source's backend, priority and extras, oldest first. */
  public List<EventRecord> loadEvents(SQLiteDatabase db, TransportContext source, int limit) {
    byte[] extras = source.getExtras();
    String[] args = {source.getBackendName(), String.valueOf(PriorityMapping.toInt(source.getPriority())),
        extras == null ? "" : Base64.encodeToString(extras, Base64.DEFAULT), String.valueOf(limit)};
    Cursor cursor = db.rawQuery("SELECT e._id, e.transport_name, e.timestamp_ms, e.uptime_ms,"
        + " e.payload_encoding, e.payload, e.code FROM events e JOIN transport_contexts c ON e.context_id = c._id"
        + " WHERE c.backend_name = ? AND c.priority = ? AND c.extras = ? ORDER BY e._id LIMIT ?", args);
    List<EventRecord> events = new ArrayList<>();
    tryWithCursor(cursor, input -> {
      Cursor rows = (Cursor) input;
      while (rows.moveToNext()) {
        EventInternal event = EventInternal.builder()
            .setTransportName(rows.getString(1))
            .setEventMillis(rows.getLong(2))
            .setUptimeMillis(rows.getLong(3))
            .setEncodedPayload(new EncodedPayload(
                Encoding.of(rows.isNull(4) ? "proto" : rows.getString(4)), rows.getBlob(5)))
            .setCode(rows.isNull(6) ? null : rows.getInt(6))
            .build();
        events.add(new AutoValue_EventRecord(rows.getLong(0), source, event));
      }
      return null;
    });
    return events;
  }
}
