package com.bribetra.sdk.mediation.tapjoy;

import android.content.Context;

import com.tapjoy.TJConnectListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

/**
 * Tapjoy's connection, shared by the adapters of one provider. Placements asked for while it
 * connects wait in b and are requested when it ends; a failed connection makes their requests
 * fail, so the waterfall hears of it, and the next load tries to connect again.
 */
final class a {

    private final List<TJPlacement> b = new ArrayList<>();
    private boolean connecting;
    private boolean connected;

    void a(Context context, String sdkKey) {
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

    void a(TJPlacement placement) {
        if (connecting) {
            b.add(placement);
        } else {
            placement.requestContent();
        }
    }

    void b(TJPlacement placement) {
        b.remove(placement);
    }

    private void requestWaiting() {
        connecting = false;
        List<TJPlacement> waiting = new ArrayList<>(b);
        b.clear();
        for (TJPlacement placement : waiting) {
            placement.requestContent();
        }
    }
}
