/*
 * Supplies TaskDispatcher instances for injection: each get builds a new dispatcher from fresh
 * values of its four providers, so it shares instances only as far as those providers do.
 */
package app.checkout;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class TaskDispatcherFactory implements Provider {
    public final Provider<Executor> executorProvider;
    public final Provider<EventStore> storeProvider;
    public final Provider<TaskScheduler> schedulerProvider;
    public final Provider<SynchronizationGuard> busProvider;

    public TaskDispatcherFactory(Provider<Executor> executorProvider, Provider<EventStore> storeProvider,
                                 Provider<TaskScheduler> schedulerProvider, Provider<SynchronizationGuard> busProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.busProvider = busProvider;
    }

    @Override
    public Object get() {
        // Providers are read here, not in the constructor, so their values are fetched each time a
        // dispatcher is requested.
        return new TaskDispatcher(
                executorProvider.get(),
                storeProvider.get(),
                schedulerProvider.get(),
                busProvider.get());
    }
}
