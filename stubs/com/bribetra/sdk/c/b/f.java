package com.bribetra.sdk.c.b;

/** Stand-in for the BribeTra mediation SDK, which no registry serves: thrown when a network's adapter has no settings. */
public class f extends c {

    public f(String network) {
        super("no adapter settings for " + network);
    }
}
