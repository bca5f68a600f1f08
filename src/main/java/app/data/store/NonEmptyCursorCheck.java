/*
 * Works as a store function that reports whether a cursor has rows, and as a request filter that
 * accepts every request.
 */
package app.data.store;

import android.database.Cursor;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public final class NonEmptyCursorCheck implements EventStore.Function, RequestQueue.RequestFilter {
  public static final NonEmptyCursorCheck EMPTY_CHECK = new NonEmptyCursorCheck(0);
  public static final NonEmptyCursorCheck SIX_KIND_CHECK = new NonEmptyCursorCheck(6);

  public final int kind;

  public NonEmptyCursorCheck(int kind) {
    this.kind = kind;
  }

  @Override
  public Object apply(Object input) {
    // Returns a Boolean, so a cursor with zero rows gives false and one with a single row gives
    // true.
    return ((Cursor) input).getCount() > 0;
  }

  // matches every request
  @Override
  public boolean apply(Request request) {
    return true;
  }
}
