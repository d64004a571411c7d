package com.bribetra.sdk.mediation;

/** Stand-in for the BribeTra mediation SDK, which no registry serves: a rewarded adapter (a) and the callback it reports to (b). */
public final class r {

    public interface a extends j_2 {
        void a(b callback);
    }

    public interface b {
        void r();

        void s();

        void d(a adapter);

        void a(a adapter, i_2 error);
    }
}
