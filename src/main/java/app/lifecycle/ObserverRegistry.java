package app.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * A component to which {@link LifecycleListener} instances can be added to receive lifecycle
 * events.
 */
public interface ObserverRegistry {

  /**
   * Adds an observer to the registry. The registry's current state will be immediately dispatched
   * to the new observer. If the {@link LifecycleListener#onDestroy()} was already dispatched, it is
   * also immediately dispatched to the observer.
   *
   * @param observer The observer to add.
   */
  void addObserver(LifecycleListener observer);
}
