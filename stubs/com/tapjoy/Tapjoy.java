package com.tapjoy;

import android.content.Context;

/** Stand-in for the Tapjoy SDK, which no registry serves: it connects for any non-empty SDK key and hands out placements, with no server behind them. */
public final class Tapjoy {

    private static boolean connected;

    public static void connect(Context context, String sdkKey, TJConnectListener listener) {
        connected = sdkKey != null && !sdkKey.isEmpty();
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
