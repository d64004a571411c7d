package com.bribetra.sdk.mediation.tapjoy;

import com.bribetra.sdk.mediation.a_2;
import com.bribetra.sdk.mediation.i_2;
import com.bribetra.sdk.mediation.j_2;
import com.tapjoy.TJError;

/** Tells the waterfall in a_4 whether the adapter loaded. */
final class g {

    a_2 a_4;
    private final j_2 adapter;

    g(j_2 adapter) {
        this.adapter = adapter;
    }

    void a() {
        a_4.a(adapter);
    }

    void a(TJError error) {
        a_4.a(adapter, new i_2(adapter, i_2.a.UNKNOWN, error.message));
    }
}
