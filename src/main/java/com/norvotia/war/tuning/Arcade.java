/*
 * Opens a full-screen page with the screen kept on, loads two AdMob and two BribeTra banners, and
 * initialises BribeTra interstitials. The first key() tap starts one background thread that
 * advances progresoEstado every 200 ms and posts each value to progreso on the main thread. The
 * same counter then shows an interstitial on tap 11, 21, 31 and so on. onDestroy clears control,
 * which ends that thread's loop.
 */
package com.norvotia.war.tuning;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Screen with AdMob and BribeTra banners. Taps on key() drive a looping progress bar and
 * periodically show an interstitial.
 */
public class Arcade extends Activity {

    /**
     * Created with the Activity on the main thread, so the runnables posted to it run there and
     * may touch progreso.
     */
    private Handler progresoHandler = new Handler();
    private int progresoEstado;
    private ProgressBar progreso;

    private AdView anuncio,anuncio2;

    private int contador;
    /**
     * Volatile so the worker thread sees the false written by onDestroy.
     */
    private volatile boolean control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.arcade);

        MobileAds.initialize(this, getString(R.string.app));

        anuncio = (AdView) findViewById(R.id.anuncio);
        anuncio2 = (AdView) findViewById(R.id.anuncio2);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequest2 = new AdRequest.Builder().build();

        anuncio.loadAd(adRequest);
        anuncio2.loadAd(adRequest2);

        // The app key is set before the banner loads and the interstitial init that follow.
        BribeTra.setAppKey("YOUR_BRIBETRA_APP_KEY");

        BannerView banner = (BannerView) findViewById(R.id.banner);
        BannerView banner2 = (BannerView) findViewById(R.id.banner2);

        BribeTra.Banner.load(banner);
        BribeTra.Banner.load(banner2);

        BribeTra.Interstitial.init(this);

        contador = 0;
        control = true;
        progreso = (ProgressBar) findViewById(R.id.progreso);
    }

    @Override
    public void onDestroy() {
        // Ends the progress loop at its next check, at most about 200 ms later.
        control = false;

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

    public void key(View view) {
        // True only on the first tap, because contador is reset to 1 and never to 0, so only one
        // thread is started.
        if (contador == 0) {
            progreso.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // progresoEstado is reset to 0 at 90, so it never reaches 100. The loop ends
                    // only when control is cleared. One cycle of 90 steps takes about 18 s.
                    while (progresoEstado < 100 && control) {
                        progresoEstado++;
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // setProgress is posted to the main thread because this runs on the worker
                        // thread.
                        progresoHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progreso.setProgress(progresoEstado);
                            }
                        });
                        if (progresoEstado >= 90) progresoEstado = 0;
                    }
                }
            }).start();
        }

        contador++;
        // Trace: the first tap makes contador 1, and ten more taps reach 11 and show the ad. The
        // reset to 1 means the next ad comes after another ten taps.
        if (contador == 11) {
            BribeTra.Interstitial.show(this);
            contador = 1;
        }
    }
}
