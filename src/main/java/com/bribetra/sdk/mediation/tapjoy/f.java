package com.bribetra.sdk.mediation.tapjoy;

import com.bribetra.sdk.mediation.e_2;

import org.json.JSONObject;

/** An adapter's settings: c, the name of its Tapjoy placement. */
final class f implements e_2 {

    final String c;

    f(JSONObject settings) {
        this.c = settings.optString("placement");
    }
}
