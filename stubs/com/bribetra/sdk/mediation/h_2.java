package com.bribetra.sdk.mediation;

/** Stand-in for the BribeTra mediation SDK, which no registry serves: a network's provider, holding its settings in a. */
public abstract class h_2 {

    public e_2 a;
}
