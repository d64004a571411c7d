package com.tapjoy;

/** Stand-in for the Tapjoy SDK, which no registry serves: a placement whose content is ready once requested while Tapjoy is
 * connected; showing it plays a video at once, asks for its reward and is dismissed. */
public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    /** Tapjoy's server reports which mediation and adapter asked; this stand-in has no server. */
    public void setMediationName(String mediationName) {
    }

    public void setAdapterVersion(String adapterVersion) {
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        if (!Tapjoy.isConnected()) {
            listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
            return;
        }
        listener.onRequestSuccess(this);
        contentReady = true;
        listener.onContentReady(this);
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        TJPlacementVideoListener video = videoListener;
        if (!contentReady) {
            if (video != null) {
                video.onVideoError(this, "no content ready for " + name);
            }
            return;
        }
        contentReady = false;
        listener.onContentShow(this);
        if (video != null) {
            video.onVideoStart(this);
            video.onVideoComplete(this);
        }
        listener.onRewardRequest(this, new TJActionRequest(name), name, 1);
        listener.onContentDismiss(this);
    }
}
