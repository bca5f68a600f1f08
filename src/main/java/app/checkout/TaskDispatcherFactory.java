package app.checkout;

import java.util.concurrent.Executor;

import app.providers.InstanceProvider;
import app.storage.TaskStore;
import app.sync.SyncGuard;

public final class TaskDispatcherFactory implements InstanceProvider {
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<TaskStore> storeProvider;
    public final InstanceProvider<TaskScheduler> schedulerProvider;
    public final InstanceProvider<SyncGuard> busProvider;

    public TaskDispatcherFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<TaskStore> storeProvider,
                                 InstanceProvider<TaskScheduler> schedulerProvider, InstanceProvider<SyncGuard> busProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.busProvider = busProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new dispatcher. Every dependency is fetched from its provider at call
        // time, not when the factory is constructed, so the result reflects the providers' current
        // instances.
        return new TaskDispatcher(
                executorProvider.get(),
                storeProvider.get(),
                schedulerProvider.get(),
                busProvider.get());
    }
}
