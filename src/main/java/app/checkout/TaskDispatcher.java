/*
 * Holds the executor, event store, scheduler and synchronization guard that CallbackAdapter and
 * DeferredTask kind 0 use to schedule active contexts.
 */
package app.checkout;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class TaskDispatcher {
    public final Executor executor;
    public final EventStore store;
    public final TaskScheduler scheduler;
    /**
     * Runs the scheduling pass as a critical section.
     */
    public final SynchronizationGuard bus;

    @Inject
    public TaskDispatcher(Executor executor, EventStore store, TaskScheduler scheduler, SynchronizationGuard bus) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.bus = bus;
    }
}
