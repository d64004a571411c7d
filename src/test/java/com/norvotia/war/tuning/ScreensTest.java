/*
 * Drives the app's real activities under Robolectric and asserts on views, started intents, media
 * players and the ad SDK's log lines. Before each test every media source is given a 60-second
 * length and each created player is appended to players, so tests reach them by creation order.
 * Timed screens are awaited with waitFor(), which sleeps in real time and idles the main looper,
 * while the menu music tests move looper time with idleFor instead. started() pops the next intent
 * the application recorded, so repeated calls walk through starts one by one and null means none
 * is left.
 */
package com.norvotia.war.tuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app's screens, through its real activities; the app's own waits are real. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void mediaPlayerKnowsThePlaceholders() {
        // MediaInfo(60_000, 0) gives every source a 60000 ms duration and no preparation delay, so
        // positions can advance at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Players are appended as they are created, so players.get(0) is the first screen's music
        // and later indexes are the players made after it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void splashFillsItsBarThenOpensOpeningUnlessClosedFirst() throws Exception {
        // A splash closed straight away is built first; since exactly one Opening intent and then
        // null are expected below, it proves a closed splash starts nothing.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(splash::isFinishing, 45_000);
        // The extra half second, without idling, lets work off the main looper finish before the
        // intent queue is read.
        Thread.sleep(500);
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progreso)).getProgress());
        assertEquals(Opening.class.getName(), started().getComponent().getClassName());
        assertNull(started());
    }

    @Test
    public void splashWithoutNetworkShowsADialogWhoseButtonFinishesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network info is what sends the splash down its no-network path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.conexion_titulo_ingles), shadowOf(dialog).getTitle());
        assertEquals(app.getString(R.string.conexion_text_ingles), shadowOf(dialog).getMessage());
        TextView ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.ok_boton_ingles), ok.getText().toString());
        // With a condition that is never true, waitFor just runs the looper for one second,
        // showing the bar stays at 0 while the dialog is up.
        waitFor(() -> false, 1000);
        assertEquals(0, ((ProgressBar) splash.findViewById(R.id.progreso)).getProgress());
        ok.performClick();
        // The button's click is handled through the main looper, so it is idled before isFinishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void openingPlaysTheIntroFullScreenThenOpensMenu() {
        Opening opening = Robolectric.buildActivity(Opening.class).setup().get();
        VideoView video = opening.findViewById(R.id.videoOpening);
        // Pins R.raw.intro to this id, so the URI string asserted below can name it literally.
        assertEquals(2131099650, R.raw.intro);
        assertNotNull(opening.getResources().openRawResource(2131099650));
        assertEquals("android.resource://com.norvotia.war.tuning/2131099650", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        DisplayMetrics display = opening.getResources().getDisplayMetrics();
        // Minimum width and height equal to the display's pixels mean the video fills the whole
        // screen.
        assertEquals(display.widthPixels, video.getMinimumWidth());
        assertEquals(display.heightPixels, video.getMinimumHeight());
        // Completion is fired by hand with a null player, which works only while the listener
        // ignores its argument.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(Menu.class.getName(), started().getComponent().getClassName());
        assertTrue(opening.isFinishing());
    }

    @Test
    public void menuMusicLoopsPausesWithTheScreenAndPlaysOnWhereItStopped() {
        ActivityController<Menu> menu = Robolectric.buildActivity(Menu.class).setup();
        MediaPlayer music = players.get(0);
        assertEquals(R.raw.bso_menu, shadowOf(music).getSourceResId());
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        // Five seconds of looper time move the playing player forward, so its position is at least
        // 5000 ms when the screen pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        menu.pause();
        assertFalse(music.isPlaying());
        int at = music.getCurrentPosition();
        // Five more seconds pass while paused; the position must not move, and after resume it
        // must still equal at, showing playback continues from there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        menu.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music.isPlaying());
        assertTrue(at >= 5000 && music.getCurrentPosition() == at);
    }

    @Test
    public void menuArcadeAndGarageOpenCargaWithTheirTipo() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        for (String tipo : new String[] {"arcade", "garage"}) {
            // Each tipo maps to its own button id, and each click must leave exactly one Carga
            // intent carrying that tipo.
            menu.findViewById(tipo.equals("arcade") ? R.id.arcade : R.id.garage).performClick();
            Intent carga = started();
            assertEquals(Carga.class.getName(), carga.getComponent().getClassName());
            assertEquals(tipo, carga.getStringExtra("tipo"));
        }
    }

    @Test
    public void onlineTrackPlaysThroughCargaAndOnlineThenMenuTrackComesBack() {
        ActivityController<Menu> menu = Robolectric.buildActivity(Menu.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int at = players.get(0).getCurrentPosition();
        // The click ends the first player and creates a second one with the online track, before
        // the started intent is checked.
        menu.get().findViewById(R.id.online).performClick();
        MediaPlayer online = players.get(1);
        assertEquals(R.raw.bso_online, shadowOf(online).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals("online", started().getStringExtra("tipo"));
        // Unlike the menu music, the online track keeps playing while the menu is paused and
        // stopped.
        menu.pause().stop();
        assertTrue(online.isPlaying());
        assertTrue(online.isLooping());
        // Coming back ends the online player and creates a third player with the menu track,
        // placed exactly where the first one was (at least 3000 ms in).
        menu.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(online).getState());
        MediaPlayer back = players.get(2);
        assertEquals(R.raw.bso_menu, shadowOf(back).getSourceResId());
        assertTrue(back.isPlaying());
        assertTrue(at >= 3000 && back.getCurrentPosition() == at);
    }

    @Test
    public void menuGameOpensTheStorePage() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        menu.findViewById(R.id.game).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://"));
    }

    @Test
    public void cargaFillsItsBarAtTheTipoPaceThenOpensItsScreenUnlessClosed() throws Exception {
        // A garage Carga destroyed at once must start nothing, since exactly three screens and
        // then null are expected below.
        Robolectric.buildActivity(Carga.class, new Intent().putExtra("tipo", "garage")).setup().pause().stop().destroy();
        Carga arcade = carga("arcade");
        Carga online = carga("online");
        Carga garage = carga("garage");
        // The wait is on the arcade Carga, the one expected to finish last, with a half second
        // added before the intents are read.
        waitFor(arcade::isFinishing, 50_000);
        Thread.sleep(500);
        // newest first: the garage one finished first, the arcade one last
        for (Class<?> next : new Class<?>[] {Arcade.class, Online.class, Garage.class}) {
            assertEquals(next.getName(), started().getComponent().getClassName());
        }
        assertNull(started());
        for (Carga carga : new Carga[] {arcade, online, garage}) {
            assertTrue(carga.isFinishing());
            assertEquals(100, ((ProgressBar) carga.findViewById(R.id.progreso)).getProgress());
        }
    }

    @Test
    public void arcadeKeyStartsTheBarAndEveryTenthTapAfterTheFirstShowsAnInterstitial() throws Exception {
        Arcade arcade = Robolectric.buildActivity(Arcade.class).setup().get();
        ProgressBar bar = arcade.findViewById(R.id.progreso);
        assertFalse(bar.isShown());
        for (int tap = 1; tap <= 21; tap++) {
            arcade.findViewById(R.id.key).performClick();
            // tap / 11 + tap / 21 is 0 for taps 1 to 10, 1 for taps 11 to 20 and 2 at tap 21, so
            // interstitials appear on the 11th and 21st taps.
            assertEquals("after tap " + tap, tap / 11 + tap / 21, interstitials());
        }
        assertTrue(bar.isShown());
        // The bar is shown after the first tap and must move above 0 within two real seconds.
        waitFor(() -> bar.getProgress() > 0, 2000);
        assertTrue(bar.getProgress() > 0);
    }

    @Test
    public void onlineShowsRoomsAndPlayersAndEveryFifthTapAnInterstitial() {
        Online online = Robolectric.buildActivity(Online.class).setup().get();
        int rooms = number(online, R.id.numero_salas);
        // Rooms lie in 50..1049, players are always eight per room, and the waiting count lies in
        // 1..4.
        assertTrue(rooms >= 50 && rooms <= 1049);
        assertEquals(rooms * 8, number(online, R.id.numero_jugadores));
        int waiting = number(online, R.id.numero_jugadores_esperando);
        assertTrue(waiting >= 1 && waiting <= 4);
        for (int tap = 1; tap <= 10; tap++) {
            online.findViewById(R.id.pulsar).performClick();
            // tap / 5 counts one interstitial on the 5th tap and a second on the 10th.
            assertEquals("after tap " + tap, tap / 5, interstitials());
        }
    }

    @Test
    public void arcadeAndOnlineBarsLoopBelowNinety() throws Exception {
        Arcade arcade = Robolectric.buildActivity(Arcade.class).setup().get();
        arcade.findViewById(R.id.key).performClick();
        Online online = Robolectric.buildActivity(Online.class).setup().get();
        for (ProgressBar bar : new ProgressBar[] {arcade.findViewById(R.id.progreso), online.findViewById(R.id.progreso)}) {
            int[] highest = {0};
            // The left read happens first, then the right side stores the highest progress seen
            // and compares against it, so the condition turns true the first time progress drops
            // below that peak, when the bar starts over; the one-element array lets the lambda
            // update it.
            waitFor(() -> bar.getProgress() < (highest[0] = Math.max(highest[0], bar.getProgress())), 25_000);
            // The peak reached before the drop must lie between 85 and 90.
            assertTrue(highest[0] >= 85 && highest[0] <= 90);
        }
    }

    @Test
    public void garageShowsItsBanners() {
        Garage garage = Robolectric.buildActivity(Garage.class).setup().get();
        assertTrue(garage.findViewById(R.id.anuncio) instanceof AdView);
        assertTrue(garage.findViewById(R.id.anuncio2) instanceof AdView);
        // Exactly two banner-loaded lines ending "on Garage" must be logged, one for each of the
        // two banner views.
        assertEquals(2, ShadowLog.getLogsForTag("BribeTra").stream().filter(log -> log.msg.startsWith("banner loaded")
                && log.msg.endsWith("on Garage")).count());
    }

    private static Carga carga(String tipo) {
        return Robolectric.buildActivity(Carga.class, new Intent().putExtra("tipo", tipo)).setup().get();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Throws NumberFormatException if the view's text is not a whole number.
     */
    private static int number(Online online, int id) {
        return Integer.parseInt(((TextView) online.findViewById(id)).getText().toString());
    }

    private static long interstitials() {
        // Counts every interstitial-shown line logged so far, so the assertions compare a running
        // total against the tap count.
        return ShadowLog.getLogsForTag("BribeTra").stream().filter(log -> log.msg.startsWith("interstitial shown")).count();
    }

    /** Runs the main looper, in real time, until done or the time is up. */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // The condition is checked before each 50 ms step, so a condition already true returns at
        // once; running out of time returns quietly and leaves the caller's assertions to fail.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
