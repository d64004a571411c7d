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
 * Same placement lifecycle as c but against the r interfaces. It differs in three ways: the show
 * callback is r(), reward requests are completed, and video completion is forwarded through s().
 */
public final class h implements com.bribetra.sdk.mediation.r.a {

    private d d = null;
    Activity a_4 = null;
    private AdapterSettings e = null;
    private TJPlacement f = null;

    LoadReporter b = new LoadReporter(this);
    com.bribetra.sdk.mediation.r.b c = null;

    public h(d provider) {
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
    public final void a(com.bribetra.sdk.mediation.r.b callback) {
        this.c = callback;
    }

    /**
     * Null settings throw so that c() and b() never see a null e.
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
     * Requires a(Activity) and a(JSONObject) first; a_4 and e are dereferenced. Each call replaces
     * f.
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
     * The video listener is dropped before d.connection cancels the placement, so s() and error
     * callbacks stop after release. a_4 is cleared so the Activity is not retained.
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
     * Only valid between c() and e(), while f is non-null.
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
            h.this.b.failed(error);
        }

        @Override
        public final void onContentReady(TJPlacement p) {
            h.this.b.loaded();
        }

        @Override
        public final void onContentShow(TJPlacement p) {
            if (h.this.c != null) {
                h.this.c.r();
            }
        }

        @Override
        public final void onContentDismiss(TJPlacement p) {
            if (h.this.c != null) {
                h.this.c.d(h.this);
            }
        }

        // completed() acknowledges the request to Tapjoy; the item id and quantity are not used.
        @Override
        public final void onRewardRequest(TJPlacement p, TJActionRequest request, String itemId, int quantity) {
            request.completed();
        }

        @Override
        public final void onPurchaseRequest(TJPlacement p, TJActionRequest request, String productId) {
        }
    };

    private final TJPlacementVideoListener h = new TJPlacementVideoListener() {
        @Override
        public final void onVideoStart(TJPlacement p) {
        }

        // Completion is forwarded as s(), and only when a callback is set; c ignores this event.
        @Override
        public final void onVideoComplete(TJPlacement p) {
            if (h.this.c != null) {
                h.this.c.s();
            }
        }

        // Errors are reported with reason UNKNOWN and Tapjoy's message as the text.
        @Override
        public final void onVideoError(TJPlacement p, String error) {
            if(h.this.c !=null) {
                i_2 ia = new i_2(h.this, i_2.a.UNKNOWN, error);
                h.this.c.a(h.this, ia);
            }
        }
    };

}
