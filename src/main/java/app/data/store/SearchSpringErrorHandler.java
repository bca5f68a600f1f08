/*
 * Implements four callbacks over two untyped values that each method casts as it needs. As a store
 * function it loads a batch of events for a transport context, fills the batch from the context's
 * other priorities, and then attaches metadata rows to the matching events. The result callback
 * posts a shipping-select task on the fragment's UI thread. The continuation removes a finished
 * key from the pending-request map while holding its lock.
 */
package app.data.store;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.belrito.base.fragment.CommonShippingFragment;

import app.model.UserProfile;

import requests.PendingRequests;

import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;

import app.callback.ShippingSelectTask;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class SearchSpringErrorHandler implements EventStore.Function, Continuation, ResultCallback2, Response.ErrorListener {
  public final Object first;
  public final Object second;

  public SearchSpringErrorHandler(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void onResult(boolean success, Object[] results) {
    // In this callback, first is a CommonShippingFragment and second a UserProfile.
    CommonShippingFragment fragment = (CommonShippingFragment) first;
    UserProfile profile = (UserProfile) second;
    Activity activity = fragment.getActivity();
    // A detached fragment has no activity, so the result is dropped silently.
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(new ShippingSelectTask(fragment, success, profile, results));
  }

  @Override
  public Object apply(Object input) {
    EventStore store = (EventStore) first;
    TransportContext source = (TransportContext) second;
    SQLiteDatabase database = (SQLiteDatabase) input;
    // Here first is the EventStore and second the source context, and this first load may use the
    // full batch size at the source's own priority.
    List<EventRecord> events = store.loadEvents(database, source, store.config.getLoadBatchSize());
    // fill the rest of the batch with events of the other priorities
    for (Priority priority : Priority.values()) {
      if (priority == source.getPriority()) {
        continue;
      }
      // Worked out again on each pass because events grows. With a batch size of 100 and 70
      // loaded, the next priority may add up to 30, and once 100 are held the loop stops.
      int remaining = store.config.getLoadBatchSize() - events.size();
      if (remaining <= 0) {
        break;
      }
      events.addAll(store.loadEvents(database, source.withPriority(priority), remaining));
    }

    Map<Long, Set<EventStore.Metadata>> metadata = new HashMap<>();
    // Builds an IN clause from the ids. For example, ids 4, 9 and 12 give event_id IN (4,9,12),
    // with no comma after the last id, and no events give event_id IN ().
    StringBuilder selection = new StringBuilder("event_id IN (");
    for (int i = 0; i < events.size(); i++) {
      selection.append(events.get(i).getEventId());
      if (i < events.size() - 1) {
        selection.append(',');
      }
    }
    selection.append(')');
    // The collector gets the map, and the loop below reads that map by event id.
    EventStore.tryWithCursor(
        database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null,
            null, null, null),
        new MetadataCollector(metadata));

    ListIterator<EventRecord> iterator = events.listIterator();
    while (iterator.hasNext()) {
      EventRecord event = iterator.next();
      // An event with no metadata rows keeps its original record.
      if (!metadata.containsKey(event.getEventId())) {
        continue;
      }
      EventInternal.Builder builder = event.getPayload().toBuilder();
      for (EventStore.Metadata entry : metadata.get(event.getEventId())) {
        builder.addMetadata(entry.name, entry.value);
      }
      // A new record is needed because the payload was rebuilt, while id and source are kept.
      // Replacing it through the iterator keeps the list in load order.
      iterator.set(new AutoValue_EventRecord(event.getEventId(), event.getSource(), builder.build()));
    }
    return events;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Here first must be a String and second a ResultCallback2. The callback gets false only after
    // the error is reported.
    RequestErrorReporter.reportRequestError((String) first, error, "SearchSpring", "searchSpring", null);
    ((ResultCallback2) second).onResult(false);
  }

  @Override
  public Object then(Task task) {
    PendingRequests requests = (PendingRequests) first;
    String key = (String) second;
    // the request has finished, so it is no longer pending
    synchronized (requests) {
      // The key is removed while holding the requests object's monitor, and the task is returned
      // unchanged so the chain continues with the same result.
      requests.pendingTasks.remove(key);
      return task;
    }
  }
}
