package com.tapjoy;

/** Stand-in for the Tapjoy SDK, which no registry serves: told how Tapjoy.connect ended. */
public interface TJConnectListener {

    void onConnectSuccess();

    void onConnectFailure();
}
