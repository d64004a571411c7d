/*
 * Shows a full-screen waiting screen with two AdMob banners and two BribeTra banners, plus room,
 * player and waiting counts that are generated at random. A background thread moves a progress bar
 * forward and resets it before it fills, so the bar keeps cycling until the activity is destroyed.
 * The volatile control flag is the only stop signal shared between onDestroy and that thread. Each
 * call to pulsar counts up and shows an interstitial on every fifth call, and the lifecycle
 * callbacks pass pause, resume and destroy on to the AdMob views.
 */
package com.norvotia.war.tuning;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Online extends Activity {

	
	private AdView anuncio, anuncio2;
	/**
	 * Set to false in onDestroy to end the progress loop; it is volatile so the background thread
	 * sees that write.
	 */
	private volatile boolean control;
	private ProgressBar progreso;
	/**
	 * progresoEstado is written by the background thread and read by posted runnables; contador
	 * counts pulsar calls between interstitials.
	 */
	private int progresoEstado, contador;
	/**
	 * Created during field setup on the UI thread, so posted runnables run on the main thread,
	 * where views may be touched.
	 */
	private Handler progresoHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why this comes ahead
		// of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online);
		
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
		BribeTra.Interstitial.init(this);
	    
		progresoEstado = 0;
		control = true;
		contador = 0;
		
		progreso = (ProgressBar) findViewById(R.id.progreso);
		
		TextView numeroSalas = (TextView)findViewById(R.id.numero_salas);
		TextView numeroJugadores = (TextView)findViewById(R.id.numero_jugadores);
		TextView numeroJugadoresEsperando = (TextView)findViewById(R.id.numero_jugadores_esperando);
		
		// Rooms range from 50 to 1049, players are always eight per room (100 rooms show 800), and
		// waiting players range from 1 to 4.
		int numRandomSalas = (int)(Math.random()*1000)+50;
		int numJugadores = numRandomSalas*8;
		int numRandomJugEsp = (int)(Math.random()*4)+1;
		numeroSalas.setText(String.valueOf(numRandomSalas));
		numeroJugadores.setText(String.valueOf(numJugadores));
		numeroJugadoresEsperando.setText(String.valueOf(numRandomJugEsp));

		
			new Thread(new Runnable() {
			  @Override
			  public void run() {
			    // Advances one step every 200 ms, and the value resets to 0 once it reaches 90, so
			    // the < 100 test never ends the loop and only control stops it.
			    while (progresoEstado < 100 && control) {
			      progresoEstado++;
			      try {
			        Thread.sleep(200);
			      } catch (InterruptedException e) {
			        e.printStackTrace();
			      }
			      // Views may only change on the UI thread; the runnable reads progresoEstado when
			      // it runs, so it may see a later value or the reset 0.
			      progresoHandler.post(new Runnable() {
			        @Override
			        public void run() {
			          progreso.setProgress(progresoEstado);
			        }
			      });
			     
			     // restart the bar before it fills up
			     if(progresoEstado>=90)
			    	progresoEstado = 0; 
			    }
			  }
			}).start();

		
	}
	
	@Override
	public void onDestroy(){
		// Ends the progress thread after its current sleep, so it stops posting updates to a
		// destroyed activity.
		control = false;
		if(anuncio != null)
			anuncio.destroy();
		if(anuncio2 != null)
			anuncio2.destroy();
		
		super.onDestroy();
	}
	
	@Override
	public void onPause(){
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
	
	public void pulsar(View v){
		contador++;
		// Fires on the fifth call and then resets the counter, so an interstitial shows on every
		// fifth tap.
		if(contador==5){
			BribeTra.Interstitial.show(this);
			contador = 0;
		}
		
	}

}//fin de clase
