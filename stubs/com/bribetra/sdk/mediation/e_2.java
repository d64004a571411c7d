package com.bribetra.sdk.mediation;

/** Stand-in for the BribeTra mediation SDK, which no registry serves: a network's or an adapter's settings. */
public interface e_2 {
}
