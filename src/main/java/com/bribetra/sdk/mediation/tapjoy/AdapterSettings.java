package com.bribetra.sdk.mediation.tapjoy;

import com.bribetra.sdk.mediation.e_2;

import org.json.JSONObject;

/** An adapter's settings: the name of its Tapjoy placement. */
final class AdapterSettings implements e_2 {

    final String placementName;

    AdapterSettings(JSONObject settings) {
        this.placementName = settings.optString("placement");
    }
}
