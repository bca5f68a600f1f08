package app.checkout;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import app.storage.TaskStore;
import app.sync.SyncGuard;

/**
 * Holds what rescheduling needs: the store supplies contexts, the scheduler queues them, and the
 * bus runs the guarded pass.
 */
public class TaskDispatcher {
    public final Executor executor;
    public final TaskStore store;
    public final TaskScheduler scheduler;
    public final SyncGuard bus;

    @Inject
    public TaskDispatcher(Executor executor, TaskStore store, TaskScheduler scheduler, SyncGuard bus) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.bus = bus;
    }
}
