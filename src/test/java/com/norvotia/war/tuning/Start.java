/*
 * Emulates a device session: it opens the launcher intent, then for each word in the taps property
 * either presses back on the top screen or waits for a matching button and clicks it, and finally
 * runs three more seconds. Screens live in a stack with the top at its head; run() advances the
 * main looper in 50 ms real-time steps, turns recorded intents into pushed activities, retires
 * finishing ones and resumes whatever becomes the top. open() and close() make the lifecycle calls
 * themselves. print() runs at each step but only draws and lists texts when the top screen or its
 * dialog changes.
 */
package com.norvotia.war.tuning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start command: runs the app under Robolectric as Android's launcher starts it, and does only
 * the device's part. It prints each screen it reaches, what the ad SDKs log and the intents that
 * no activity of the app takes, and draws each screen to target/.
 * mvn test -Dtest=Start -Dtaps="online back" [-Doffline]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The intro video's length in the placeholder, after which the player reports completion. */
    private static final long VIDEO_MILLIS = 2000;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * push() and peek() work on the head, so the head is always the screen in front.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private String shown;
    /**
     * Set when a screen reaches the top; run() uses it to time the intro video's completion.
     */
    private long topSince;
    /**
     * Index of the next log entry not yet printed, so each entry is printed once.
     */
    private int logs;
    /**
     * Numbers the drawn files, so the pictures sort in the order the screens appeared.
     */
    private int pictures;

    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        if (System.getProperty("offline") != null) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // An empty or missing taps property splits to a single empty word, which is skipped.
        for (String word : System.getProperty("taps", "").trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (word.equalsIgnoreCase("back")) {
                // Half a second runs first, so pending work on the current screen settles before
                // back is pressed.
                run(500);
                System.out.println("-- back");
                screens.peek().get().onBackPressed();
                continue;
            }
            View button = null;
            // Polls every 100 ms for up to two minutes, and fails early if no screen is left to
            // search.
            for (long end = System.currentTimeMillis() + 120_000; button == null; run(100)) {
                if (System.currentTimeMillis() > end || screens.isEmpty()) {
                    throw new AssertionError("no button " + word + " showed");
                }
                button = find(word);
            }
            System.out.println("-- tap " + word);
            button.performClick();
        }
        run(3000);
    }

    /** Keeps the main looper running for a while, with real time, as the device would. */
    private void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(50);
            // Each step sleeps 50 ms of real time and idles 50 ms of looper time, keeping both
            // clocks roughly together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started;
            // Every intent recorded during the step is opened before finishing screens are closed.
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                open(started);
            }
            // A copy is walked because close() removes entries from screens.
            for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
                if (screen.get().isFinishing()) {
                    close(screen);
                }
            }
            if (screens.isEmpty()) {
                System.out.println("== no screen left: the app has closed");
                return;
            }
            Activity top = screens.peek().get();
            VideoView video = top.findViewById(R.id.videoOpening);
            // Completion is fired once the video screen has been on top for more than
            // VIDEO_MILLIS, since nothing plays the video here.
            if (video != null && shadowOf(video).getOnCompletionListener() != null
                    && System.currentTimeMillis() - topSince > VIDEO_MILLIS) {
                shadowOf(video).getOnCompletionListener().onCompletion(null);
                // With topSince at Long.MAX_VALUE the elapsed time is negative, so completion is
                // not fired again until topSince is reset by a screen change.
                topSince = Long.MAX_VALUE;
            }
            print(top);
        } while (System.currentTimeMillis() < end);
    }

    private void open(Intent intent) throws Exception {
        // An intent without a component, such as the view intent opening a web page, is only
        // reported.
        if (intent.getComponent() == null) {
            System.out.println("-> no activity of the app takes " + intent);
            return;
        }
        // The screen below is paused before the new one is built and stopped only after, the same
        // order Android uses when one activity starts another.
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) {
            below.pause();
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(screen, intent).setup());
        topSince = System.currentTimeMillis();
        if (below != null) {
            below.stop();
        }
    }

    private void close(ActivityController<? extends Activity> screen) {
        // Only the top screen needs pause and stop and brings the one below it back; a screen
        // under it was already stopped and is just destroyed.
        boolean top = screen == screens.peek();
        screens.remove(screen);
        if (top) {
            screen.pause();
            if (!screens.isEmpty()) {
                screens.peek().restart().resume();
                topSince = System.currentTimeMillis();
            }
            screen.stop();
        }
        screen.destroy();
    }

    /** Prints what the ad SDKs logged, and the screen and its dialog once each time they change. */
    private void print(Activity top) throws Exception {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            if (item.tag.equals("BribeTra") || item.tag.equals("Ads")) {
                System.out.println("   [" + item.tag + "] " + item.msg);
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        // The key joins the activity's toString with the dialog view, so a change of either one
        // redraws, while an unchanged pair returns early.
        if ((top.toString() + dialogView).equals(shown)) {
            return;
        }
        shown = top.toString() + dialogView;
        System.out.println("== " + top.getClass().getSimpleName());
        View screen = top.getWindow().getDecorView();
        // Width and height are at least 1, because a bitmap cannot be created with a zero size
        // before layout.
        Bitmap picture = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        texts(screen);
        if (dialogView != null) {
            // The dialog is drawn centred over the screen picture.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            texts(dialogView);
        }
        // Files are named by a running count and the screen's class, so repeated visits to one
        // screen do not overwrite each other.
        String file = "target/" + (++pictures) + "-" + top.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (drawn to " + file + ")");
    }

    private void texts(View view) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // TextView is tested first, so buttons print their text instead of being searched as
        // groups, and empty texts fall through to the other cases.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
            System.out.println("   [bar " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The shown button of the top screen, or of its dialog, that carries this word. */
    private View find(String word) {
        // A showing dialog is searched first, so its buttons win over the same word on the screen
        // behind it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            View button = find(dialog.getWindow().getDecorView(), word);
            if (button != null) {
                return button;
            }
        }
        return find(screens.peek().get().getWindow().getDecorView(), word);
    }

    private View find(View view, String word) {
        // A match must be shown, clickable and carry exactly the word, ignoring case; the first
        // match in child order wins.
        if (view instanceof TextView && view.isShown() && view.isClickable()
                && ((TextView) view).getText().toString().equalsIgnoreCase(word)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
