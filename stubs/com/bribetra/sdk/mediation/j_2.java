package com.bribetra.sdk.mediation;

import android.app.Activity;

import org.json.JSONObject;

/** Stand-in for the BribeTra mediation SDK, which no registry serves: what its interstitial (l.a) and rewarded (r.a) adapters share. */
public interface j_2 {

    void a();

    void a(Activity activity);

    void a(a_2 waterfall);

    void a(f_2 extras);

    void a(JSONObject adapterSettings) throws com.bribetra.sdk.c.b.c;

    boolean a(int instanceCount);

    e_2 b();

    void c();

    boolean d();

    void e();

    h_2 f();

    void g();
}
