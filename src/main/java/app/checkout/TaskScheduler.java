package app.checkout;

import app.tasks.TaskContext;

/*
Schedules work for a task context
 */
public interface TaskScheduler {
    /**
     * The dispatcher's reschedule-all pass always calls this with policy 1.
     */
    void schedule(TaskContext task, int scheduleReschedulePolicy);
    void scheduleForced(TaskContext task, int scheduleReschedulePolicy, boolean forceruntype);
}
