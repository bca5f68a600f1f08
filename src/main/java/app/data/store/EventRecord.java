/*
 * Abstract view of a stored event: its numeric id, the transport context it came from and its
 * payload.
 */
package app.data.store;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public abstract class EventRecord {
  public abstract long getEventId();

  public abstract TransportContext getSource();

  public abstract EventInternal getPayload();
}
