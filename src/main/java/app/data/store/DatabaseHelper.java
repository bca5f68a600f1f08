/*
 * Creates the event store's three tables when the database is first created. SQLiteOpenHelper
 * calls onCreate only when the named database does not yet exist. The version is the caller's.
 */
package app.data.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database of the event store: transport contexts, their events and the events'
 * metadata.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

  public DatabaseHelper(Context context, String name, int version) {
    super(context, name, null, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
        + " priority INTEGER NOT NULL, extras TEXT NOT NULL DEFAULT '')");
    // context_id holds a transport_contexts _id, with no foreign key declared. num_attempts starts
    // at 0 for each new row.
    db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
        + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
        + " payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER,"
        + " num_attempts INTEGER NOT NULL DEFAULT 0)");
    // Each metadata row is a name and value pair tied to an event through event_id, so one event
    // may have several rows.
    db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
        + " name TEXT NOT NULL, value TEXT NOT NULL)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
