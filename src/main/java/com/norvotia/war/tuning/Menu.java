/*
 * Main menu that loads banners and loops background music. Its button handlers open Carga with a
 * tipo extra, or open a store page. player holds the single current MediaPlayer and posicion the
 * saved menu-track position. online() sets control to false so the online track keeps playing
 * through onPause, and onResume sets it back when it swaps to a fresh menu player. onDestroy
 * releases player with the AdViews.
 */
package com.norvotia.war.tuning;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Menu extends Activity {

    /**
     * ventana is one Intent shared by all mode buttons, so each handler overwrites its tipo extra.
     */
    private Intent ventana, url;
    private AdView anuncio, anuncio2;
    private MediaPlayer player;
    private int posicion;
    /**
     * A boxed Boolean, assigned in onCreate before onPause or onResume unbox it.
     */
    private Boolean control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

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

        control = true;
        ventana = new Intent(this, Carga.class);
        url = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"));

        player = MediaPlayer.create(this, R.raw.bso_menu);
        // The menu track starts from the beginning.
        posicion = 0;
        player.start();
        // Loops until paused or released.
        player.setLooping(true);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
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
        if(player != null){
            if (player.isPlaying()) {
                // While control is false after online(), the pause is skipped so the online track
                // keeps playing into Carga.
                if (control){
                    posicion = player.getCurrentPosition();
                    player.pause();
                }
            }
        }

        if (anuncio != null) {
            anuncio.pause();
        }
        if (anuncio2 != null) {
            anuncio2.pause();
        }

        super.onPause();
    }

    /**
     * On return after online(), the playing online track is released and a new looping menu
     * player is created. The block below then seeks it to the position saved in online() and
     * starts it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(player != null){
            if (player.isPlaying()) {
                if (!control) {
                    player.pause();
                    player.release();
                    control = true;
                    player = MediaPlayer.create(this, R.raw.bso_menu);
                    player.setLooping(true);
                }
            }
        }
        // Resumes a menu player paused by onPause, or starts the fresh one. Either way it seeks to
        // posicion: a track paused at 12000 ms restarts at 12000 ms.
        if (player != null && !player.isPlaying()) {
            player.seekTo(posicion);
            player.start();
        }

        if (anuncio != null) {
            anuncio.resume();
        }
        if (anuncio2 != null) {
            anuncio2.resume();
        }

    }

    public void arcade(View view) {
        // Replaces any tipo left on the shared Intent by an earlier button.
        ventana.putExtra("tipo", "arcade");
        startActivity(ventana);
    }

    /**
     * The menu position is saved and the menu player released before the swap so onResume can
     * continue the menu track from there in a new player. control is set to false so onPause
     * leaves the online track playing.
     */
    public void online(View view) {
        control = false;
        if(player != null) {
            if (player.isPlaying()) {
                posicion = player.getCurrentPosition();
                player.pause();
            }
            // Released whether or not it was playing, before player is reassigned.
            player.release();
        }

        player = MediaPlayer.create(this, R.raw.bso_online);
        player.start();
        player.setLooping(true);
        // Online is the only mode that switches the music before opening Carga.
        ventana.putExtra("tipo", "online");
        startActivity(ventana);
    }

    public void garage(View view) {
        ventana.putExtra("tipo", "garage");
        startActivity(ventana);
    }

    public void game(View view) {
        // Opens url, the ACTION_VIEW intent built in onCreate.
        startActivity(url);
    }

}
