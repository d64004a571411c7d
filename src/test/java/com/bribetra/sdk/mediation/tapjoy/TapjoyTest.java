/*
 * Checks each adapter against the exact sequence of lines TapjoyHost collects in heard, and
 * against what is logged under the tag Tapjoy. Each test gets a fresh host and activity, and
 * providers are built from a literal key, where an empty key makes the connection fail. The last
 * test reaches the adapter's private placement field by reflection, so it can fire showContent()
 * on the same object after e() and check that nothing more reaches the host.
 */
package com.bribetra.sdk.mediation.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.bribetra.sdk.mediation.j_2;
import com.tapjoy.TJPlacement;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The adapters c and h, as the BribeTra SDK's part (TapjoyHost) joins them. */
@RunWith(RobolectricTestRunner.class)
public class TapjoyTest {

    private final TapjoyHost host = new TapjoyHost();
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private static d provider(String sdkKey) throws Exception {
        return new d(new e(new JSONObject().put("sdkKey", sdkKey)));
    }

    @Test
    public void interstitialLoadsShowsAndIsReleasedWithoutReward() throws Exception {
        host.serve(new c(provider("key")), activity, "interstitial");
        assertEquals(Arrays.asList("loaded, ready: true", "shown", "dismissed", "released, ready: false"), host.heard);
        // The interstitial path must log nothing under Tapjoy, while the rewarded one logs the
        // reward completion.
        assertTrue(ShadowLog.getLogsForTag("Tapjoy").isEmpty());
    }

    @Test
    public void rewardedForwardsTheCompletedVideoAndCompletesTheReward() throws Exception {
        host.serve(new h(provider("key")), activity, "rewarded");
        assertEquals(Arrays.asList("loaded, ready: true", "shown", "video completed", "dismissed",
                "released, ready: false"), host.heard);
        // The first Tapjoy log entry must name the placement given in the settings, here
        // "rewarded".
        assertEquals("reward request of rewarded completed", ShadowLog.getLogsForTag("Tapjoy").get(0).msg);
    }

    @Test
    public void nullSettingsThrowNamingTapjoy() throws Exception {
        for (j_2 adapter : new j_2[] {new c(provider("key")), new h(provider("key"))}) {
            try {
                adapter.a((JSONObject) null);
                fail();
            } catch (com.bribetra.sdk.c.b.f expected) {
                assertTrue(expected.getMessage().contains("Tapjoy"));
            }
        }
    }

    @Test
    public void aFailedConnectionReachesTheWaterfall() throws Exception {
        // With an empty key no load is reported, so the list holds only the failure line followed
        // by serve()'s release line.
        host.serve(new c(provider("")), activity, "interstitial");
        assertEquals(Arrays.asList("failed UNKNOWN: Tapjoy is not connected", "released, ready: false"), host.heard);
    }

    @Test
    public void videoErrorsReachTheCallbackUntilReleased() throws Exception {
        h adapter = new h(provider("key"));
        host.hand(adapter, activity, new JSONObject().put("placement", "rewarded"));
        adapter.a();
        // The field is read before g() and e(), so the same TJPlacement can still be used after
        // the adapter has been released.
        Field placement = h.class.getDeclaredField("placement");
        placement.setAccessible(true);
        TJPlacement shown = (TJPlacement) placement.get(adapter);
        adapter.g();
        assertEquals("error UNKNOWN: no content ready for rewarded", host.heard.get(host.heard.size() - 1));
        // The size is taken before e(), so any callback that still got through after release would
        // show up as a larger list.
        int heard = host.heard.size();
        adapter.e();
        assertFalse(adapter.d());
        shown.showContent();
        assertEquals(heard, host.heard.size());
    }
}
