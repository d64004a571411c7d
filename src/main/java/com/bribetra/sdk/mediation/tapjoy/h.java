/*
 * Wraps one Tapjoy placement behind the r mediation interface. a(Activity) and a(JSONObject) store
 * the Activity and settings, and c() connects the provider's shared connection with its SDK key,
 * then requests a placement wired to the two listeners below. g() shows the content once d()
 * reports it ready. Placement events go to loadReporter for load success or failure, and to
 * callback for show, dismiss, video completion and video error. e() cancels the placement and
 * drops the Activity, so c() must run again before g().
 */
package com.bribetra.sdk.mediation.tapjoy;

import android.app.Activity;

import com.bribetra.sdk.mediation.a_2;
import com.bribetra.sdk.mediation.e_2;
import com.bribetra.sdk.mediation.f_2;
import com.bribetra.sdk.mediation.h_2;
import com.bribetra.sdk.mediation.i_2;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import org.json.JSONObject;

public final class h implements com.bribetra.sdk.mediation.r.a {

    private d provider = null;
    Activity activity = null;
    private AdapterSettings settings = null;
    private TJPlacement placement = null;

    /**
     * Built with this adapter. a(a_2) later gives it the waterfall, and the placement listener
     * reports load success or failure to it.
     */
    LoadReporter loadReporter = new LoadReporter(this);
    /**
     * Null until a(r.b) is called, so every listener path below checks it before forwarding.
     */
    com.bribetra.sdk.mediation.r.b callback = null;

    public h(d provider) {
        this.provider = provider;
    }

    @Override
    public final void a() {
        // Passes whatever Activity a(Activity) last stored, which is null after e().
        new UiThreadLoader(this, this.activity).start();
    }

    @Override
    public final void a(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(a_2 waterfall) {
        this.loadReporter.waterfall = waterfall;
    }

    @Override
    public final void a(f_2 extras) {  } // NOP

    @Override
    public final void a(com.bribetra.sdk.mediation.r.b callback) {
        this.callback = callback;
    }

    /**
     * Null settings throw so that c() and b() never see null settings.
     */
    @Override
    public final void a(JSONObject adapterSettings) throws com.bribetra.sdk.c.b.c {
        if (adapterSettings == null){
            throw new com.bribetra.sdk.c.b.f("Tapjoy");
        }
        this.settings = new AdapterSettings(adapterSettings);
    }

    @Override
    public final boolean a(int instanceCount) {
        // Returns false for every count.
        return false;
    }

    @Override
    public final e_2 b() {
        return this.settings;
    }

    /**
     * Requires a(Activity) and a(JSONObject) first; activity and settings are dereferenced. Each
     * call replaces placement.
     */
    @Override
    public final void c() {
        // Uses the application context rather than the Activity. The provider's a is cast to e to
        // read sdkKey, so the provider must hold an e there or this throws ClassCastException.
        this.provider.connection.connect(this.activity.getApplicationContext(), ((e) this.provider.a).sdkKey);
        this.placement = Tapjoy.getPlacement(this.settings.placementName, this.placementListener);
        this.placement.setMediationName("BribeTra");
        this.placement.setAdapterVersion("1.16.5");
        // Attached before the request so video events from this placement reach callback.
        this.placement.setVideoListener(this.videoListener);
        // The request goes through the provider's connection, which e() also uses to cancel it.
        this.provider.connection.request(this.placement);
    }

    @Override
    public final boolean d() {
        // False before c(), after e(), and while the request is still pending.
        return (this.placement != null && this.placement.isContentReady());
    }

    /**
     * The video listener is dropped before the provider's connection cancels the placement, so s()
     * and error callbacks stop after release. activity is cleared so the Activity is not retained.
     */
    @Override
    public final void e() {
        if (this.placement != null) {
            this.placement.setVideoListener(null);

            this.provider.connection.cancel(this.placement);
        }
        // Cleared even when already null, so a second e() call has no further effect.
        this.placement = null;
        this.activity = null;
    }

    @Override
    public final h_2 f() {
        return this.provider;
    }

    /**
     * Only valid between c() and e(), while placement is non-null.
     */
    @Override
    public final void g() {
        this.placement.showContent();
    }

    private final TJPlacementListener placementListener = new TJPlacementListener() {
        // Request success is not reported. Only onContentReady marks the load as done.
        @Override
        public final void onRequestSuccess(TJPlacement p) {
        }

        @Override
        public final void onRequestFailure(TJPlacement p, TJError error) {
            h.this.loadReporter.failed(error);
        }

        @Override
        public final void onContentReady(TJPlacement p) {
            h.this.loadReporter.loaded();
        }

        @Override
        public final void onContentShow(TJPlacement p) {
            if (h.this.callback != null) {
                h.this.callback.r();
            }
        }

        @Override
        public final void onContentDismiss(TJPlacement p) {
            if (h.this.callback != null) {
                h.this.callback.d(h.this);
            }
        }

        @Override
        public final void onRewardRequest(TJPlacement p, TJActionRequest request, String itemId, int quantity) {
            // Reward requests are acknowledged at once; itemId and quantity are not used.
            request.completed();
        }

        @Override
        public final void onPurchaseRequest(TJPlacement p, TJActionRequest request, String productId) {
        }
    };

    private final TJPlacementVideoListener videoListener = new TJPlacementVideoListener() {
        @Override
        public final void onVideoStart(TJPlacement p) {
        }

        @Override
        public final void onVideoComplete(TJPlacement p) {
            if (h.this.callback != null) {
                // Video completion is forwarded as s(), which c's listener does not have.
                h.this.callback.s();
            }
        }

        @Override
        public final void onVideoError(TJPlacement p, String error) {
            if(h.this.callback !=null) {
                // Tapjoy supplies only a message, so the error is wrapped with the UNKNOWN kind.
                h.this.callback.a(h.this, new i_2(h.this, i_2.a.UNKNOWN, error));
            }
        }
    };

}
