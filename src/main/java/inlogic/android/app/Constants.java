/*
 * Holds the intent action strings and the notification id used by ForegroundService: the start and
 * stop foreground actions select its two branches in onStartCommand, and FOREGROUND_SERVICE is
 * passed to startForeground.
 */
package inlogic.android.app;

public class Constants {
    public interface ACTION {
        public static String MAIN_ACTION = "inlogic.android.app.action.main";
        public static String PREV_ACTION = "inlogic.android.app.action.prev";
        public static String PLAY_ACTION = "inlogic.android.app.action.play";
        public static String NEXT_ACTION = "inlogic.android.app.action.next";
        public static String STARTFOREGROUND_ACTION = "inlogic.android.app.action.startforeground";
        public static String STOPFOREGROUND_ACTION = "inlogic.android.app.action.stopforeground";
    }

    public interface NOTIFICATION_ID {
        public static int FOREGROUND_SERVICE = 101;
    }
}
