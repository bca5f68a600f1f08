/*
 * Supplies a DatabaseHelper built from three injected providers: a context, a name and an integer
 * size.
 */
package app.data.store;

import android.content.Context;

import javax.inject.Provider;

public final class EventStoreFactory implements Provider {
  public final Provider<Context> contextProvider;

  public final Provider<String> nameProvider;

  public final Provider<Integer> maxSizeProvider;

  public EventStoreFactory(
      Provider<Context> contextProvider,
      Provider<String> nameProvider,
      Provider<Integer> maxSizeProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.maxSizeProvider = maxSizeProvider;
  }

  @Override
  public Object get() {
    // Each call reads all three providers again and builds a new helper, so nothing is cached.
    return new DatabaseHelper(contextProvider.get(), nameProvider.get(), maxSizeProvider.get());
  }
}
