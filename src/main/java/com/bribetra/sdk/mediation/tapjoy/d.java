package com.bribetra.sdk.mediation.tapjoy;

import com.bribetra.sdk.mediation.h_2;

/** The Tapjoy network's provider: its settings in a, and its Tapjoy connection. */
public final class d extends h_2 {

    final Connection connection = new Connection();

    public d(e settings) {
        this.a = settings;
    }
}
