package app.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Manages the state of a set of {@link LifecycleListener} instances. The state of the observers can
 * be modified via {@link #dispatchStart()}, {@link #dispatchStop()} and {@link #dispatchDestroy()}.
 */
public class LifecycleManager implements ObserverRegistry {

  public boolean started;
  public boolean destroyed;

  /**
   * Backed by a WeakHashMap, so an observer referenced nowhere else can be garbage-collected and
   * leave the set without removal; callers must hold their own reference.
   */
  public final Set<LifecycleListener> observers =
      Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());

  public void dispatchStart() {
    // The flag is set before dispatching, so an observer added from inside onStart is given the
    // new state by addObserver.
    started = true;
    for (LifecycleListener observer : Util.getSnapshot(observers)) {
      observer.onStart();
    }
  }

  public void dispatchStop() {
    started = false;
    for (LifecycleListener observer : Util.getSnapshot(observers)) {
      observer.onStop();
    }
  }

  public void dispatchDestroy() {
    destroyed = true;
    for (LifecycleListener observer : Util.getSnapshot(observers)) {
      observer.onDestroy();
    }
  }

  @Override
  public void addObserver(LifecycleListener observer) {
    // A new observer gets exactly one callback. Destroyed wins over started, because
    // dispatchDestroy leaves started unchanged.
    observers.add(observer);
    if (destroyed) {
      observer.onDestroy();
    } else if (started) {
      observer.onStart();
    } else {
      observer.onStop();
    }
  }
}
