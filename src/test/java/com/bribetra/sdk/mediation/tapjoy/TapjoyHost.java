/*
 * Plays the host side of the mediation SDK inside a Robolectric test. run() builds one provider d
 * from the sdkKey system property and serves a c and then an h through it, each with its own
 * placement name, so both adapters share that provider's Connection. serve() hands an adapter its
 * activity, this object as waterfall and as callback, and settings, then calls a() and e() and
 * finally reports d(). Every callback received goes through hear(), which prints it and appends it
 * to heard in arrival order.
 */
package com.bribetra.sdk.mediation.tapjoy;

import android.app.Activity;

import com.bribetra.sdk.mediation.a_2;
import com.bribetra.sdk.mediation.i_2;
import com.bribetra.sdk.mediation.j_2;
import com.bribetra.sdk.mediation.l;
import com.bribetra.sdk.mediation.r;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The BribeTra mediation SDK's part, which is not rebuilt: it hands each adapter an activity, a
 * waterfall (this), a callback (this) and settings, loads it, shows it once the waterfall hears it
 * loaded, and releases it, printing what it hears.
 * mvn test -Dtest=TapjoyHost [-DsdkKey=...]
 */
@RunWith(RobolectricTestRunner.class)
public class TapjoyHost implements a_2, l.b, r.b {

    /**
     * Holds every heard line in the order it arrived; TapjoyTest compares this list as a whole, so
     * the exact wording of each line matters.
     */
    final List<String> heard = new ArrayList<>();

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Without -DsdkKey the literal default key is used; an empty key instead makes the load
        // end in a failure reported to a(j_2, i_2).
        d provider = new d(new e(new JSONObject().put("sdkKey", System.getProperty("sdkKey", "tapjoy-sdk-key"))));
        serve(new c(provider), activity, "interstitial");
        serve(new h(provider), activity, "rewarded");
    }

    void serve(j_2 adapter, Activity activity, String placement) throws Exception {
        hand(adapter, activity, new JSONObject().put("placement", placement));
        adapter.a();
        adapter.e();
        hear("released, ready: " + adapter.d());
    }

    void hand(j_2 adapter, Activity activity, JSONObject settings) throws Exception {
        adapter.a(activity);
        adapter.a((a_2) this);
        // An adapter implementing l.a gets the l.b callbacks and any other is cast to r.a, so an
        // adapter of neither type throws ClassCastException here.
        if (adapter instanceof l.a) {
            ((l.a) adapter).a((l.b) this);
        } else {
            ((r.a) adapter).a((r.b) this);
        }
        adapter.a(settings);
    }

    private void hear(String what) {
        System.out.println("heard: " + what);
        heard.add(what);
    }

    @Override
    public void a(j_2 adapter) {
        // g() is called from inside the load report rather than from serve(), so it only runs for
        // an adapter that reported a load.
        hear("loaded, ready: " + adapter.d());
        adapter.g();
    }

    @Override
    public void a(j_2 adapter, i_2 error) {
        hear("failed " + error.c + ": " + error.d);
    }

    /**
     * q() and r() print the same line, so the heard list cannot tell which callback interface was
     * used.
     */
    @Override
    public void q() {
        hear("shown");
    }

    @Override
    public void r() {
        hear("shown");
    }

    @Override
    public void s() {
        hear("video completed");
    }

    @Override
    public void d(l.a adapter) {
        hear("dismissed");
    }

    @Override
    public void d(r.a adapter) {
        hear("dismissed");
    }

    @Override
    public void a(l.a adapter, i_2 error) {
        hear("error " + error.c + ": " + error.d);
    }

    @Override
    public void a(r.a adapter, i_2 error) {
        hear("error " + error.c + ": " + error.d);
    }
}
