/*
 * Loading screen between the menu and a chosen mode. It shows banners and reads the tipo extra to
 * pick the target Activity and the step delay. A background thread then fills progreso from 1 to
 * 100, one step every tiempo ms, and opens the target and finishes unless onDestroy has cleared
 * control. Totals: arcade 100 × 450 ms = 45 s, online 38 s, garage 15 s.
 */
package com.norvotia.war.tuning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Carga extends Activity {

    /**
     * Target screen chosen from tipo in onCreate.
     */
    private Intent ventana;

    private Handler progresoHandler = new Handler();
    /**
     * tiempo is the sleep per progress step in milliseconds.
     */
    private int progresoEstado,tiempo;
    private ProgressBar progreso;
    /**
     * Volatile because it is written on the main thread and read by the loading thread.
     */
    private volatile boolean control;

    private AdView anuncio, anuncio2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.carga);

        MobileAds.initialize(this, getString(R.string.app));

        anuncio = (AdView) findViewById(R.id.anuncio);
        anuncio2 = (AdView) findViewById(R.id.anuncio2);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequest2 = new AdRequest.Builder().build();

        anuncio.loadAd(adRequest);
        anuncio2.loadAd(adRequest2);

        BribeTra.setAppKey("YOUR_BRIBETRA_APP_KEY");

        BannerView banner = (BannerView) findViewById(R.id.banner);
        BannerView banner2 = (BannerView) findViewById(R.id.banner2);

        BribeTra.Banner.load(banner);
        BribeTra.Banner.load(banner2);

        // Restarts at 0 so the bar fills from 1.
        progresoEstado = 0;
        control = true;
        progreso = (ProgressBar) findViewById(R.id.progreso);
        // Menu sets this extra to arcade, online or garage before starting this screen.
        String tipo = getIntent().getExtras().getString("tipo");

        // The literal comes first, so a null tipo matches no branch instead of throwing.
        if("arcade".equals(tipo)){
            ventana = new Intent(this, Arcade.class);
            tiempo = 450;
        } else if("online".equals(tipo)){
            ventana = new Intent(this, Online.class);
            tiempo = 380;
        } else if("garage".equals(tipo)){
            ventana = new Intent(this, Garage.class);
            tiempo = 150;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // One step per pass, so exactly 100 passes before the handoff.
                while (progresoEstado < 100) {
                    progresoEstado++;
                    try {Thread.sleep(tiempo);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Posted so the ProgressBar is updated on the main thread.
                    progresoHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progreso.setProgress(progresoEstado);
                        }
                    });
                }

                // Checked after the loop, so a screen destroyed during loading does not open the
                // next one.
                if(control) {
                    startActivity(ventana);
                    finish();
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // The loop still runs to 100, but the check after it skips startActivity and finish.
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
}
