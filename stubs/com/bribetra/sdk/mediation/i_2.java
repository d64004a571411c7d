package com.bribetra.sdk.mediation;

/** Stand-in for the BribeTra mediation SDK, which no registry serves: an adapter's error, with its reason and message. */
public final class i_2 {

    public enum a { UNKNOWN }

    public final j_2 b;
    public final a c;
    public final String d;

    public i_2(j_2 adapter, a reason, String message) {
        this.b = adapter;
        this.c = reason;
        this.d = message;
    }
}
