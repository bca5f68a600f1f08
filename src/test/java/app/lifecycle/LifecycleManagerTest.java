/*
 * Records Glide LifecycleListener callbacks from a LifecycleManager into one shared list.
 * Observers are added before start, after start and after destroy. The assertions expect each
 * observer to hear the current state as soon as it is added, and then every later dispatch.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class LifecycleManagerTest {

    /**
     * Each recorder prefixes its entries with its name, so entries from several observers can be
     * told apart in the one list.
     */
    static LifecycleListener recorder(List<String> calls, String name) {
        return new LifecycleListener() {
            @Override
            public void onStart() {
                calls.add(name + " start");
            }

            @Override
            public void onStop() {
                calls.add(name + " stop");
            }

            @Override
            public void onDestroy() {
                calls.add(name + " destroy");
            }
        };
    }

    @Test
    public void observersGetEveryChangeAndTheStateWhenAdded() {
        List<String> calls = new ArrayList<>();
        LifecycleManager manager = new LifecycleManager();
        LifecycleListener first = recorder(calls, "first");
        // Added before any dispatch, so the expected first stop entry shows what a new manager
        // reports at that point.
        manager.addObserver(first);
        manager.dispatchStart();
        LifecycleListener second = recorder(calls, "second");
        // Added after start, so it hears start right away.
        manager.addObserver(second);
        manager.dispatchDestroy();
        LifecycleListener third = recorder(calls, "third");
        // Added after destroy, so it hears destroy at once and nothing else.
        manager.addObserver(third);

        // A new observer first hears the current state; destroy reaches the observers in no set order.
        assertEquals(Arrays.asList("first stop", "first start", "second start"), calls.subList(0, 3));
        assertEquals(new HashSet<>(Arrays.asList("first destroy", "second destroy")), new HashSet<>(calls.subList(3, 5)));
        assertEquals(Arrays.asList("third destroy"), calls.subList(5, calls.size()));
    }
}
