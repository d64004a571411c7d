package com.bribetra.sdk.mediation;

/** Stand-in for the BribeTra mediation SDK, which no registry serves: the waterfall, told whether an adapter loaded. */
public interface a_2 {

    void a(j_2 adapter);

    void a(j_2 adapter, i_2 error);
}
