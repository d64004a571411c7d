package com.bribetra.sdk.mediation.tapjoy;

import android.app.Activity;

import com.bribetra.sdk.mediation.j_2;

/** Runs an adapter's load, c(), on its activity's UI thread. */
final class UiThreadLoader implements Runnable {

    private final j_2 adapter;
    private final Activity activity;

    UiThreadLoader(j_2 adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    void start() {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        adapter.c();
    }
}
