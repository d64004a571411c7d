package com.bribetra.sdk.c.b;

/** Stand-in for the BribeTra mediation SDK, which no registry serves: the checked exception of the mediation API. */
public class c extends Exception {

    public c(String message) {
        super(message);
    }
}
