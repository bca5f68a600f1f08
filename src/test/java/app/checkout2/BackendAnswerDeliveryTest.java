/*
 * Calls onSuccess on CustomerInfoCallback and PdpRichTextCallback directly, with a ResultCallback2
 * lambda that records each success flag and results array, then runs the main looper and checks
 * what arrived.
 */
package app.checkout2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.PdpRichTextResponseDto;

/** The backend's answers to the account deletion and to the product page's rich text reach their callbacks on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class BackendAnswerDeliveryTest {
    final List<Object[]> heard = new ArrayList<>();
    final List<Boolean> outcomes = new ArrayList<>();
    final ResultCallback2 callback = (success, results) -> {
        outcomes.add(success);
        heard.add(results);
    };

    @Test
    public void deletedAccountIsReportedAsSuccess() {
        new CustomerInfoCallback(new CustomerInfoRequestDto(), "request-1", callback).onSuccess(null, 200, Collections.emptyMap());
        // Nothing yet: the answer is posted to the main looper and arrives only when it runs.
        assertEquals(0, outcomes.size());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), outcomes);
        // The account deletion reports success with an empty results array.
        assertEquals(0, heard.get(0).length);
    }

    @Test
    public void richTextIsHandedOver() {
        PdpRichTextResponseDto response = new PdpRichTextResponseDto();
        new PdpRichTextCallback("1", "shirt", callback).onSuccess(response, 200, Collections.emptyMap());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), outcomes);
        // The response object itself is the only result.
        assertArrayEquals(new Object[]{response}, heard.get(0));
    }
}
