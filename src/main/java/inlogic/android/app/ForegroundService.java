/*
 * Runs a service that re-arms itself through AlarmManager once per second until a stored counter
 * reaches MAXTESLA, then shows a toast or an ongoing foreground notification. Its state lives in
 * SharedPreferences: the TESLA counter, a stop flag under "bool", and the notification text,
 * notification switch and first-time flag from separate files. onCreate loads and normalizes the
 * counter, each start-action intent advances it, the stop action cancels the pending alarm and
 * stops the service, and onDestroy clears the stop flag and saves the counter.
 */
package inlogic.android.app;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import sk.minotra.j2ab.R;

public class ForegroundService extends Service
{
    private static final String LOG_TAG = "ForegroundService";

    /**
     * Static, so it is shared by every instance in the process; set true once the counter reaches
     * the limit and false in onDestroy.
     */
    public static boolean bNotificationPusched = true;
    public static final int NOTIFICATION_ID = 1;

    /**
     * Loaded from the "bool" preferences with default true; while true, start actions do not
     * schedule another alarm.
     */
    boolean isStoped;
    public static int MAXTESLA = 10;
    public int TESLA;
    PendingIntent pIntent;
    AlarmManager am;

    @Override
    public void onCreate() {
        LoadBoolean();
        LoadInt();
        LoadText();
        // LoadInt returns -1 when no counter is stored, so a first run starts at 0; a stored -2
        // restarts at 5. Saving right away means later loads find a real value.
        if(TESLA == -1)
        {
            TESLA = 0;
            System.out.println("kokot");
        }
        if(TESLA == -2){
            TESLA = 5;
        }
        SaveInt("TESLA", TESLA);
        System.out.println("create"+TESLA+isStoped);
        super.onCreate();
    }

    public void SaveInt(String addr, int data2) {
        SharedPreferences settings = getSharedPreferences("your_prefs", MODE_WORLD_READABLE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(addr, data2);
        editor.commit();
    }
    public void LoadInt() {
        SharedPreferences settings =  getSharedPreferences("your_prefs", MODE_WORLD_READABLE);
        TESLA = settings.getInt("TESLA", -1);
    }
    // Always stores the current isStoped field; the passed value is not used.
    public void SaveBoolean(String addr, Boolean data2) {
        SharedPreferences settings = getSharedPreferences("bool", MODE_WORLD_READABLE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(addr, isStoped);
        editor.commit();
    }
    public void LoadBoolean() {
        SharedPreferences settings =  getSharedPreferences("bool", MODE_WORLD_READABLE);
        isStoped = settings.getBoolean("bool", true);
    }
    public boolean LoadBooleanNot() {
        SharedPreferences settings =  getSharedPreferences("NOTIF", MODE_WORLD_READABLE);
        return settings.getBoolean("NOTIF", true);
    }
    public boolean LoadBooleanFT() {
        SharedPreferences settings =  getSharedPreferences("first", MODE_WORLD_READABLE);
        return settings.getBoolean("first", true);
    }
    public String LoadText() {
        SharedPreferences settings = getSharedPreferences("text", MODE_WORLD_READABLE);
        return settings.getString("text", "err");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can pass a null intent when it restarts this sticky service, in which case
        // nothing is done.
        if(intent != null){
            LoadBoolean();
            LoadInt();
            LoadText();

            if (intent.getAction().equals(Constants.ACTION.STOPFOREGROUND_ACTION))
            {
                System.out.println("TESLA stop"+TESLA+isStoped);
                // Uses request code 1234 and the start action, matching the alarm scheduled by the
                // start branch, so that cancel can remove it.
                pIntent = PendingIntent.getService(this, 1234, new Intent(intent).setAction(Constants.ACTION.STARTFOREGROUND_ACTION), PendingIntent.FLAG_CANCEL_CURRENT);
                am = (AlarmManager) getSystemService(ALARM_SERVICE);
                am.cancel(pIntent);

                // Stops the service, drops its foreground notification and ends this instance.
                this.getApplicationContext().stopService(intent);
                this.stopForeground(true);
                this.stopSelf();
            }
            else if (intent.getAction().equals(Constants.ACTION.STARTFOREGROUND_ACTION))
            {
                // Re-schedules this service one second later until TESLA reaches MAXTESLA.
                if(TESLA < MAXTESLA)
                {
                    // Example: TESLA 3 with isStoped false becomes 4 and the same intent is
                    // delivered again one second later, re-entering this branch. At 9 it becomes
                    // 10, the alarm is set and then cancelled below.
                    if(!isStoped)
                    {
                        TESLA++;
                        pIntent = PendingIntent.getService(this, 1234, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        am = (AlarmManager) getSystemService(ALARM_SERVICE);

                        // RTC counts in wall-clock time and does not wake a sleeping device.
                        long delaInMillis = System.currentTimeMillis() + 1000;
                        am.set(AlarmManager.RTC, delaInMillis, pIntent);
                    }
                }
                // Saved on every call so a recreated service resumes from the stored count rather
                // than restarting.
                SaveInt("TESLA", TESLA);
                System.out.println("TESLA start"+TESLA+isStoped);

                // Also true on later start calls once the counter sits at 10, because the
                // increment is skipped, so the message is shown again each time.
                if(TESLA == MAXTESLA)
                {
                    pIntent = PendingIntent.getService(this, 1234, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    am = (AlarmManager) getSystemService(ALARM_SERVICE);
                    am.cancel(pIntent);

                    Intent notificationIntent = new Intent(this, InlogicMidletActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent , 0);
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                    // The "NOTIF" switch defaults to true; when false nothing is shown, but the
                    // flags below are still set.
                    if (LoadBooleanNot())
                    {
                        // API 15 and below get a long toast with the title and stored text on two
                        // lines; newer versions get an ongoing notification and run in the
                        // foreground with id 101.
                        if (Build.VERSION.SDK_INT <= 15) {

                            StringBuffer sBuffer = new StringBuffer("MiniGolf Mania"+"\n"+LoadText());
                            Toast toast = Toast.makeText(this.getApplicationContext(),
                                    sBuffer.toString(), Toast.LENGTH_LONG);
                            toast.show();
                            sBuffer.setLength(0);
                        }
                        else
                        {
                            Notification notification = new Notification.Builder(this).
                                    setContentTitle("MiniGolf Mania").
                                    setTicker("MiniGolf Mania").
                                    setContentText(LoadText()).
                                    setSmallIcon(R.drawable.icon).
                                    setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false)).
                                    setContentIntent(pendingIntent).
                                    setOngoing(true).build();
                            startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE ,notification);
                        }
                    }
                    bNotificationPusched = true;
                    // Persisting true stops further start actions from re-arming the alarm until
                    // onDestroy clears it.
                    isStoped = true;
                    SaveBoolean("bool",isStoped);
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Clearing and saving the stop flag lets the next start action count again.
        bNotificationPusched = false;
        isStoped = false;
        SaveBoolean("bool", isStoped);
        // When the first-time flag is false and the counter is 0 or 10, it is reset to 0, so a
        // finished run at 10 starts over; otherwise a value such as 4 is kept and counting resumes
        // there.
        if(!LoadBooleanFT() && (TESLA == 0 || TESLA == 10))
        {
            SaveInt("TESLA", 0);
        }
        else
        {
            SaveInt("TESLA", TESLA);
        }
        System.out.println("TESLA destroy"+TESLA+isStoped);
        this.stopSelf();
        this.stopForeground(true);
        this.stopSelf();
        Log.i(LOG_TAG, "In onDestroy");

    }
}
