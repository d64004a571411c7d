package com.bribetra.sdk.mediation;

/** Stand-in for the BribeTra mediation SDK, which no registry serves: the extras the SDK hands an adapter. */
public interface f_2 {
}
