/*
 * Forwards results to waterfall, which must be set before loaded() or failed() runs; a failure
 * passes an i_2 built from the adapter, UNKNOWN and the Tapjoy error's message.
 */
package com.bribetra.sdk.mediation.tapjoy;

import com.bribetra.sdk.mediation.a_2;
import com.bribetra.sdk.mediation.i_2;
import com.bribetra.sdk.mediation.j_2;
import com.tapjoy.TJError;

/** Tells the waterfall whether the adapter loaded. */
final class LoadReporter {

    a_2 waterfall;
    private final j_2 adapter;

    LoadReporter(j_2 adapter) {
        this.adapter = adapter;
    }

    void loaded() {
        waterfall.a(adapter);
    }

    void failed(TJError error) {
        waterfall.a(adapter, new i_2(adapter, i_2.a.UNKNOWN, error.message));
    }
}
