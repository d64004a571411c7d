package com.tapjoy;

/** Stand-in for the Tapjoy SDK, which no registry serves: told of a placement's video. */
public interface TJPlacementVideoListener {

    void onVideoStart(TJPlacement placement);

    void onVideoComplete(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);
}
