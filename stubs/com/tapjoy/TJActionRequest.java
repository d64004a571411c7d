package com.tapjoy;

import android.util.Log;

/** Stand-in for the Tapjoy SDK, which no registry serves: a placement's reward request, which the app completes; it logs that under the tag "Tapjoy". */
public class TJActionRequest {

    private final String placementName;

    TJActionRequest(String placementName) {
        this.placementName = placementName;
    }

    public void completed() {
        Log.i("Tapjoy", "reward request of " + placementName + " completed");
    }
}
