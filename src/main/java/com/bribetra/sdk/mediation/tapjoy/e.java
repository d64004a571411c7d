package com.bribetra.sdk.mediation.tapjoy;

import com.bribetra.sdk.mediation.e_2;

import org.json.JSONObject;

/** The Tapjoy network's settings: the SDK key. */
public final class e implements e_2 {

    final String sdkKey;

    public e(JSONObject settings) {
        this.sdkKey = settings.optString("sdkKey");
    }
}
