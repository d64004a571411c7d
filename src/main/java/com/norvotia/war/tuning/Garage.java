/*
 * Loads the garaje layout full-screen with the screen kept on, requests both AdMob banners and
 * loads both BribeTra banners after setting the app key. It has no other state or behaviour.
 */
package com.norvotia.war.tuning;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Static screen showing two AdMob and two BribeTra banners. The AdMob views are paused, resumed
 * and destroyed along with the Activity.
 */
public class Garage extends Activity{

    private AdView anuncio, anuncio2;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        // Requested before setContentView, as window features must be.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.garaje);

        // Initialised before the loadAd calls below.
        MobileAds.initialize(this, getString(R.string.app));

        anuncio = (AdView) findViewById(R.id.anuncio);
        anuncio2 = (AdView) findViewById(R.id.anuncio2);

        // Each AdView gets its own request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequest2 = new AdRequest.Builder().build();

        anuncio.loadAd(adRequest);
        anuncio2.loadAd(adRequest2);

        // Set before the BribeTra.Banner.load calls.
        BribeTra.setAppKey("YOUR_BRIBETRA_APP_KEY");

        BannerView banner = (BannerView) findViewById(R.id.banner);
        BannerView banner2 = (BannerView) findViewById(R.id.banner2);

        BribeTra.Banner.load(banner);
        BribeTra.Banner.load(banner2);
    }

    @Override
    public void onDestroy() {
        // Ad views are destroyed before super.onDestroy; the null checks cover a failed lookup.
        if (anuncio != null) {
            anuncio.destroy();
        }
        if (anuncio2 != null) {
            anuncio2.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Ads are paused before the Activity pauses, and in onResume resumed only after
        // super.onResume.
        if (anuncio != null) {
            anuncio.pause();
        }
        if (anuncio2 != null) {
            anuncio2.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (anuncio != null) {
            anuncio.resume();
        }
        if (anuncio2 != null) {
            anuncio2.resume();
        }
    }
}
