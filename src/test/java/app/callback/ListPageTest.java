/*
 * Builds a list fragment whose adapter already holds one product and sits on page 2, hands
 * ListResultCallback a one-product page, runs the main looper, and checks the outcome: both
 * products in the adapter, exactly one whole-list redraw, the page number unchanged, another page
 * expected and the loading view hidden. The fragment, adapter, pager and loading view are wired by
 * hand, and the observer and pager only count calls.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.StartupSettingsTest;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import app.listeners.PagedLoadListener;
import app.model.Product;

/** A search service's page reaches the product list: appended, shown, the pager freed, the page number kept. */
@RunWith(RobolectricTestRunner.class)
public class ListPageTest {
    @Test
    public void aPageWithoutANumberIsAppendedAndShown() {
        // The app's settings, as start-up stores them (they say whether pages are translated first).
        StartupSettingsTest.stored("http://localhost:1/", "", "", "[]");
        // The fragment is never attached to an activity; the test fills its adapter and page
        // fields itself.
        BaseListFragment fragment = new BaseListFragment();
        Theme5ItemListAdapter adapter = new Theme5ItemListAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(new Gson().fromJson("{\"id\":\"p1\",\"title\":\"Mug\"}", Product.class))), "CATEGORY");
        fragment.adapter = adapter;
        fragment.page = 2;
        AtomicInteger redrawn = new AtomicInteger();
        // Counts onChanged only, so the expected 1 means one whole-set notification; range
        // notifications such as notifyItemRangeInserted reach other observer methods and would
        // leave the count at 0.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn.incrementAndGet();
            }
        });
        AtomicInteger asked = new AtomicInteger();
        PagedLoadListener pager = new PagedLoadListener() {
            @Override
            public void onLoadMore() {
                asked.incrementAndGet();
            }
        };
        // A new View starts VISIBLE, so GONE at the end shows the callback hid it.
        View loading = new View(RuntimeEnvironment.getApplication());

        new ListResultCallback(fragment, pager, loading, false).onItemsLoaded(
                Arrays.asList(new Gson().fromJson("{\"id\":\"p2\",\"title\":\"Cup\"}", Product.class)), "", 2, true, null, 0);
        // Runs what the callback posted to the main looper; the assertions below read state that
        // work changes.
        shadowOf(Looper.getMainLooper()).idle();

        // One product from before plus the one loaded gives 2.
        assertEquals(2, adapter.items.size());
        assertEquals(1, redrawn.get());
        assertEquals(2, fragment.page);
        assertEquals(Boolean.TRUE, fragment.hasNextPage);
        assertEquals(View.GONE, loading.getVisibility());
    }
}
