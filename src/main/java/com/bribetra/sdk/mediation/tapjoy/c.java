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
 * Tapjoy placement adapter for the l mediation interfaces. It holds at most one TJPlacement in f,
 * which c() creates and e() releases.
 */
public final class c implements com.bribetra.sdk.mediation.l.a {

    private d d = null;
    Activity a_4 = null;
    private AdapterSettings e = null;
    private TJPlacement f = null;

    LoadReporter b = new LoadReporter(this);
    com.bribetra.sdk.mediation.l.b c = null;

    public c(d provider) {
        this.d = provider;
    }

    @Override
    public final void a() {
        UiThreadLoader b = new UiThreadLoader(this, this.a_4);
        b.start();
    }

    @Override
    public final void a(Activity activity) {
        this.a_4 = activity;
    }

    @Override
    public final void a(a_2 waterfall) {
        this.b.waterfall = waterfall;
    }

    @Override
    public final void a(f_2 extras) {  } // NOP

    @Override
    public final void a(com.bribetra.sdk.mediation.l.b callback) {
        this.c = callback;
    }

    /**
     * Null settings throw here rather than leave e null, because b() returns e and c() reads e.c.
     */
    @Override
    public final void a(JSONObject adapterSettings) throws com.bribetra.sdk.c.b.c {
        if (adapterSettings == null){
            throw new com.bribetra.sdk.c.b.f("Tapjoy");
        }
        this.e = new AdapterSettings(adapterSettings);
    }

    @Override
    public final boolean a(int instanceCount) {
        return false;
    }

    @Override
    public final e_2 b() {
        return this.e;
    }

    /**
     * Requires a(Activity) and a(JSONObject) to have run first, since a_4 and e are dereferenced.
     * Each call replaces f with a new placement.
     */
    @Override
    public final void c() {
        this.d.connection.connect(this.a_4.getApplicationContext(), ((e) this.d.a).sdkKey);
        this.f = Tapjoy.getPlacement(this.e.placementName, this.g);
        this.f.setMediationName("BribeTra");
        this.f.setAdapterVersion("1.16.5");
        this.f.setVideoListener(this.h);
        this.d.connection.request(this.f);
    }

    @Override
    public final boolean d() {
        return (this.f != null && this.f.isContentReady());
    }

    /**
     * The video listener is detached before the placement is cancelled on d.connection, so no
     * video error reaches the callback after release. a_4 is cleared so the Activity is not kept.
     */
    @Override
    public final void e() {
        if (this.f != null) {
            this.f.setVideoListener(null);

            this.d.connection.cancel(this.f);
        }
        this.f = null;
        this.a_4 = null;
    }

    @Override
    public final h_2 f() {
        return this.d;
    }

    /**
     * Valid only after c() has created the placement; f is null before then and after e().
     */
    @Override
    public final void g() {
        this.f.showContent();
    }

    private final TJPlacementListener g = new TJPlacementListener() {
        @Override
        public final void onRequestSuccess(TJPlacement p) {
        }

        @Override
        public final void onRequestFailure(TJPlacement p, TJError error) {
            c.this.b.failed(error);
        }

        @Override
        public final void onContentReady(TJPlacement p) {
            c.this.b.loaded();
        }

        // The callback may not have been set, so every forwarding path checks c for null.
        @Override
        public final void onContentShow(TJPlacement p) {
            if (c.this.c != null) {
                c.this.c.q();
            }
        }

        @Override
        public final void onContentDismiss(TJPlacement p) {
            if (c.this.c != null) {
                c.this.c.d(c.this);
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

    private final TJPlacementVideoListener h = new TJPlacementVideoListener() {
        @Override
        public final void onVideoStart(TJPlacement p) {
        }

        @Override
        public final void onVideoComplete(TJPlacement p) {
        }

        // Video errors are reported with reason UNKNOWN, carrying Tapjoy's message as the text.
        @Override
        public final void onVideoError(TJPlacement p, String error) {
            if(c.this.c !=null) {
                i_2 ia = new i_2(c.this, i_2.a.UNKNOWN, error);
                c.this.c.a(c.this, ia);
            }
        }
    };

}
