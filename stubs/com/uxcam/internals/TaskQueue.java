package com.uxcam.internals;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for UXCam's internal work queue (the SDK's obfuscated fs, ft, dg and fl), which no
 * registry serves: it keeps the tasks it is given, and the ones it is told to finish.
 */
public final class TaskQueue {
    /** One unit of the SDK's work. */
    public static class Task {
        public boolean finished;
    }

    public final List<Task> tasks = new ArrayList<>();

    public static void add(TaskQueue queue, Task task) {
        queue.tasks.add(task);
    }

    public static void finish(Task task) {
        task.finished = true;
    }
}
