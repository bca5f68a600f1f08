/*
 * Schedules work for a transport context, with a forced variant taking an extra flag.
 */
package app.checkout;

import com.google.android.datatransport.runtime.TransportContext;

/*
Schedules work for a task context
 */
public interface TaskScheduler {
    void schedule(TransportContext task, int scheduleReschedulePolicy);
    void scheduleForced(TransportContext task, int scheduleReschedulePolicy, boolean forceruntype);
}
