package com.bribetra.sdk.mediation.tapjoy;

import android.content.Context;

import com.tapjoy.TJConnectListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

/**
 * Tapjoy's connection, shared by the adapters of one provider. Placements asked for while it
 * connects wait and are requested when it ends; a failed connection makes their requests
 * fail, so the waterfall hears of it, and the next load tries to connect again.
 */
final class Connection {

    private final List<TJPlacement> waiting = new ArrayList<>();
    private boolean connecting;
    private boolean connected;

    void connect(Context context, String sdkKey) {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        Tapjoy.connect(context, sdkKey, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                connected = true;
                requestWaiting();
            }

            @Override
            public void onConnectFailure() {
                requestWaiting();
            }
        });
    }

    void request(TJPlacement placement) {
        if (connecting) {
            waiting.add(placement);
        } else {
            placement.requestContent();
        }
    }

    void cancel(TJPlacement placement) {
        waiting.remove(placement);
    }

    private void requestWaiting() {
        connecting = false;
        List<TJPlacement> queued = new ArrayList<>(waiting);
        waiting.clear();
        for (TJPlacement placement : queued) {
            placement.requestContent();
        }
    }
}
