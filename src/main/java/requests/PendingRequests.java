package requests;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests still running, by key, so that a second ask for the same key joins the running one;
 * a finished request leaves the map.
 */
public class PendingRequests {
    public final Map<String, Task> pendingTasks = new HashMap<>();
}
