/*
 * Plays a bundled intro video full-screen while loading AdMob and BribeTra banners around it. When
 * playback completes, it opens Menu and finishes itself, so going back does not return to the
 * intro. The ad views are paused, resumed and destroyed along with the activity lifecycle.
 */
package com.norvotia.war.tuning;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Opening extends Activity {

	private Intent ventana;
	private AdView anuncio, anuncio2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, which Android requires for window features to take
		// effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.opening);
		
		MobileAds.initialize(this, getString(R.string.app));
		anuncio = (AdView) findViewById(R.id.anuncio);
        anuncio2 = (AdView) findViewById(R.id.anuncio2);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		AdRequest adRequest2 = new AdRequest.Builder().build();
        anuncio.loadAd(adRequest);
		anuncio2.loadAd(adRequest2);
		
		BribeTra.setAppKey("YOUR_BRIBETRA_APP_KEY");
		BannerView banner1 = (BannerView)this.findViewById(R.id.banner);
		BannerView banner2 = (BannerView)this.findViewById(R.id.banner2);
		BribeTra.Banner.load(banner1);
		BribeTra.Banner.load(banner2);

		VideoView video = (VideoView) findViewById(R.id.videoOpening);
		// Built once here and reused by the completion listener.
		ventana = new Intent(this,Menu.class);
		
		
		// The screen's pixel size becomes the video's minimum width and height, pushing the view
		// toward filling the display.
		DisplayMetrics dimensiones = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dimensiones);
		int alto = dimensiones.heightPixels;
		int ancho = dimensiones.widthPixels;
		video.setMinimumWidth(ancho);
		video.setMinimumHeight(alto);
		
		// Builds an android.resource URI that points at the raw intro resource of this package by
		// its numeric id.
		String ruta = "android.resource://" + getPackageName() + "/" + R.raw.intro;
		video.setVideoURI(Uri.parse(ruta));	
		video.start();
		
		// go to the menu once the intro video ends
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			 @Override
			 public void onCompletion(MediaPlayer mediaPlayer) {
				 // Opens the menu first, then finishes so the intro is not kept on the back stack.
				 startActivity(ventana);
				 finish(); 
	        }
	    });
		
	}

	@Override
	public void onDestroy(){
		
		if(anuncio != null)
			anuncio.destroy();
		if(anuncio2 != null)
			anuncio2.destroy();
		
		super.onDestroy();
	}
	
	@Override
	public void onPause(){
		
		// The ad views are paused before the superclass call, and onResume resumes them only after
		// super.onResume.
		if(anuncio != null)
			anuncio.pause();
		if(anuncio2 != null)
			anuncio2.pause();
		
		super.onPause();
	}
	
	@Override
	public void onResume(){
		
		super.onResume();
		if(anuncio != null)
			anuncio.resume();
		if(anuncio2 != null)
			anuncio2.resume();
		
	}
	

}//fin de clase
