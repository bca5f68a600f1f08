package app.data.store;

import android.database.Cursor;

/** Adds the rows count, transport_name of a dropped-events query to the store's dropped counts. */
public final class CleanupResultHandler implements EventStore.Function {
  public final EventStore store;

  public CleanupResultHandler(EventStore store) {
    this.store = store;
  }

  @Override
  public Object apply(Object input) {
    Cursor cursor = (Cursor) input;
    while (cursor.moveToNext()) {
      int count = cursor.getInt(0);
      String transportName = cursor.getString(1);
      Integer before = store.droppedEvents.get(transportName);
      store.droppedEvents.put(transportName, before == null ? count : before + count);
    }
    return null;
  }
}
