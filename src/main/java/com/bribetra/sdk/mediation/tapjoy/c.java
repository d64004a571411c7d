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

/**
 * Tapjoy placement adapter for the l mediation interfaces. It holds at most one TJPlacement in
 * placement, which c() creates and e() releases.
 */
public final class c implements com.bribetra.sdk.mediation.l.a {

    private d provider = null;
    Activity activity = null;
    private AdapterSettings settings = null;
    private TJPlacement placement = null;

    LoadReporter loadReporter = new LoadReporter(this);
    com.bribetra.sdk.mediation.l.b callback = null;

    public c(d provider) {
        this.provider = provider;
    }

    @Override
    public final void a() {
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
    public final void a(com.bribetra.sdk.mediation.l.b callback) {
        this.callback = callback;
    }

    /**
     * Null settings throw here rather than leave settings null, because b() returns them and c()
     * reads their placement name.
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
        return false;
    }

    @Override
    public final e_2 b() {
        return this.settings;
    }

    /**
     * Requires a(Activity) and a(JSONObject) to have run first, since activity and settings are
     * dereferenced. Each call replaces placement with a new one.
     */
    @Override
    public final void c() {
        this.provider.connection.connect(this.activity.getApplicationContext(), ((e) this.provider.a).sdkKey);
        this.placement = Tapjoy.getPlacement(this.settings.placementName, this.placementListener);
        this.placement.setMediationName("BribeTra");
        this.placement.setAdapterVersion("1.16.5");
        this.placement.setVideoListener(this.videoListener);
        this.provider.connection.request(this.placement);
    }

    @Override
    public final boolean d() {
        return (this.placement != null && this.placement.isContentReady());
    }

    /**
     * The video listener is detached before the placement is cancelled on the provider's
     * connection, so no video error reaches the callback after release. activity is cleared so the
     * Activity is not kept.
     */
    @Override
    public final void e() {
        if (this.placement != null) {
            this.placement.setVideoListener(null);

            this.provider.connection.cancel(this.placement);
        }
        this.placement = null;
        this.activity = null;
    }

    @Override
    public final h_2 f() {
        return this.provider;
    }

    /**
     * Valid only after c() has created the placement; it is null before then and after e().
     */
    @Override
    public final void g() {
        this.placement.showContent();
    }

    private final TJPlacementListener placementListener = new TJPlacementListener() {
        @Override
        public final void onRequestSuccess(TJPlacement p) {
        }

        @Override
        public final void onRequestFailure(TJPlacement p, TJError error) {
            c.this.loadReporter.failed(error);
        }

        @Override
        public final void onContentReady(TJPlacement p) {
            c.this.loadReporter.loaded();
        }

        // The callback may not have been set, so every forwarding path checks callback for null.
        @Override
        public final void onContentShow(TJPlacement p) {
            if (c.this.callback != null) {
                c.this.callback.q();
            }
        }

        @Override
        public final void onContentDismiss(TJPlacement p) {
            if (c.this.callback != null) {
                c.this.callback.d(c.this);
            }
        }

        // Reward and purchase requests are not acted on here, unlike h, which completes reward
        // requests.
        @Override
        public final void onRewardRequest(TJPlacement p, TJActionRequest request, String itemId, int quantity) {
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
        }

        // Video errors are reported with reason UNKNOWN, carrying Tapjoy's message as the text.
        @Override
        public final void onVideoError(TJPlacement p, String error) {
            if(c.this.callback !=null) {
                c.this.callback.a(c.this, new i_2(c.this, i_2.a.UNKNOWN, error));
            }
        }
    };

}
