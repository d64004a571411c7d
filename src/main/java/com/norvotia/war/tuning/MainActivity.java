/*
 * Entry screen that checks for a network, then runs a splash progress bar. With an active or
 * connecting network, a background thread advances progreso from 1 to 100 every 400 ms, about 40
 * s, then opens Opening and finishes unless onDestroy has cleared control. Without a network it
 * shows a dialog that can't be cancelled and whose button finishes the Activity. Banners are
 * loaded, paused, resumed and destroyed as in the other screens.
 */
package com.norvotia.war.tuning;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class MainActivity extends Activity {

    private Intent ventana;
    private Handler progresoHandler = new Handler();
    private int progresoEstado;
    private ProgressBar progreso;
    private AdView anuncio, anuncio2;
    /**
     * Volatile so the splash thread sees the false written by onDestroy.
     */
    private volatile boolean control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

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

        ConnectivityManager conectividad = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conectividad.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network and counts as offline.
        boolean conexion = (info != null && info.isConnectedOrConnecting());

        progresoEstado = 0;
        control = true;

        AlertDialog.Builder alertaConexion = new AlertDialog.Builder(this);

        alertaConexion.setTitle(R.string.conexion_titulo_ingles);
        alertaConexion.setMessage(R.string.conexion_text_ingles);
        // Can't be cancelled with the back key, so the button is the only way out.
        alertaConexion.setCancelable(false);


        alertaConexion.setPositiveButton(R.string.ok_boton_ingles,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // Finishes without a retry; the user must relaunch to check the network again.
                finish();
            }
        });

        progreso = (ProgressBar) findViewById(R.id.progreso);
        // Screen opened when the splash finishes.
        ventana = new Intent(this, Opening.class);


        if(conexion){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 100 passes of 400 ms each.
                    while (progresoEstado < 100) {
                        progresoEstado++;
                        try {
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        progresoHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progreso.setProgress(progresoEstado);
                            }
                        });

                    }
                    // Skips the handoff if the Activity was destroyed while the bar was filling.
                    if (control){
                        startActivity(ventana);
                        finish();
                    }
                }
            }).start();
        }else{
            alertaConexion.create();
            // The dialog is shown only in the offline branch, so the splash thread never starts
            // then.
            alertaConexion.show();
        }

    }

    @Override
    public void onDestroy() {
        // Stops the handoff to Opening; the loop itself still runs to 100.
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
