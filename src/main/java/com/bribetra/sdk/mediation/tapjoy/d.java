package com.bribetra.sdk.mediation.tapjoy;

import com.bribetra.sdk.mediation.h_2;

/** The Tapjoy network's provider: its settings in a, its connection in b. */
public final class d extends h_2 {

    final a b = new a();

    public d(e settings) {
        this.a = settings;
    }
}
