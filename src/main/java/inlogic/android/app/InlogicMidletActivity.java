/*
 * Bridges the Android activity lifecycle to the MIDlet XX. onCreate builds a full-screen
 * CanvasView and waits for its first layout with a real size before creating XX, so the MIDlet is
 * never built against a zero-size view. bResumed records whether the activity is in the
 * foreground, so startMidlet knows whether to call startApp itself or leave that to the next
 * onResume. onResume and onPause keep the screen-on flag and bScreenLocked current and forward to
 * the MIDlet and the view. onStop stores a reminder text and sends ForegroundService its start
 * action; onResume sends the stop action.
 */
package inlogic.android.app;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import javax.microedition.lcdui.CanvasView;

import sk.minotra.j2ab.R;
import sk.minotra.minigolf.XX;

/**
 * The launcher: shows the game's screen full size, starts the MIDlet XX once that screen has its
 * size, and passes the Activity's life on to it (resume: startApp and showNotify; pause: pauseApp
 * and hideNotify). While the player is away ForegroundService runs its reminder.
 */
public class InlogicMidletActivity extends Activity
{
    /** The running activity. */
    public static InlogicMidletActivity DEFAULT_ACTIVITY;

    /** Set, the screen may turn off while the game runs. */
    public static boolean bDisableWakeLock = false;

    /** True while the screen is off or locked, so that Sounds plays no music. */
    public boolean bScreenLocked = false;

    private CanvasView view;
    /**
     * Null until the first layout with a size, which is why every lifecycle method checks it
     * before calling into the MIDlet.
     */
    private XX midlet;
    /**
     * True between onResume and onPause; startMidlet reads it so that a MIDlet created after
     * onResume still receives startApp.
     */
    private boolean bResumed;

    /**
     * The virtual screen size the game draws in; the view scales it to its own size.
     */
    public static void addSupportedResolution(int w, int h) {
        CanvasView.setVirtualSize(w, h);
    }

    /** The full-screen view that shows the game and takes its touches and keys. */
    public View getDefaultView() {
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DEFAULT_ACTIVITY = this;
        // Android requires window features to be requested before setContentView, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = new CanvasView(this);
        setContentView(view);
        view.requestFocus();
        // XX reads the view's size when its class loads, so it is created only once the view has
        // one, after the layout pass.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Layouts with zero width or height are ignored and the listener stays attached;
                // the first sized layout removes it, so the MIDlet is created only once.
                if (right > left && bottom > top) {
                    view.removeOnLayoutChangeListener(this);
                    // Posted instead of called directly, so XX is built after the layout pass has
                    // finished and not from inside the listener callback.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            startMidlet();
                        }
                    });
                }
            }
        });
    }

    private void startMidlet() {
        midlet = new XX();
        // If onResume ran before the layout, it found midlet null and skipped startApp, so it is
        // called here; if the activity is not resumed, the next onResume calls it.
        if (bResumed) {
            midlet.startApp();
        }
    }

    private void updateScreenLocked() {
        KeyguardManager keyguard = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        PowerManager power = (PowerManager) getSystemService(POWER_SERVICE);
        // Counts as locked when the keyguard is up or the screen is not interactive; it is
        // refreshed on both resume and pause, since either can follow a screen change.
        bScreenLocked = keyguard.isKeyguardLocked() || !power.isInteractive();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bResumed = true;
        updateScreenLocked();
        // The keep-on flag is added only while resumed and cleared in onPause, so it never
        // outlasts the foreground.
        if (!bDisableWakeLock) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (midlet != null) {
            midlet.startApp();
            view.showNotify();
        }
        // The player is back: the reminder stops.
        startService(new Intent(this, ForegroundService.class).setAction(Constants.ACTION.STOPFOREGROUND_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        bResumed = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        updateScreenLocked();
        if (midlet != null) {
            midlet.pauseApp();
            view.hideNotify();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // ForegroundService shows this text in its reminder.
        getSharedPreferences("text", MODE_PRIVATE).edit().putString("text", getString(R.string.reminder_text)).commit();
        startService(new Intent(this, ForegroundService.class).setAction(Constants.ACTION.STARTFOREGROUND_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real exit from a destroy for a configuration change, so
        // destroyApp runs only when the activity is finishing.
        if (isFinishing() && midlet != null) {
            midlet.destroyApp(true);
        }
    }
}
