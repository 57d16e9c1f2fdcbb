/*
 * Drives ForegroundService with the intents the activity started, then with the intents saved in
 * the alarms it schedules. After the player leaves, each replayed alarm must schedule the next one
 * until the service shows its reminder in the foreground. The reminder must carry the reminder
 * text, be ongoing and open the game's activity. When the player returns, a stop intent ends the
 * service and clears the notification. The second test checks that a stop arriving before the
 * reminder also cancels the pending alarm.
 */
package sk.minotra.minigolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import inlogic.android.app.Constants;
import inlogic.android.app.ForegroundService;
import inlogic.android.app.InlogicMidletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** After the player leaves, the service counts its alarms, then shows the reminder; returning stops it. */
public class ReminderNotificationTest extends GameDriver {
	@Test
	public void reminderAppearsAfterTheAlarmsAndGoesWhenThePlayerReturns() {
		startToMenu();
		// Starting the game queued a stop intent, and replaying it makes the service stop itself.
		ServiceController<ForegroundService> first = Robolectric.buildService(ForegroundService.class, nextStarted(Constants.ACTION.STOPFOREGROUND_ACTION));
		first.create().startCommand(0, 1);
		assertTrue(shadowOf(first.get()).isStoppedBySelf());
		first.destroy();

		// Leaving the game queues the start intent.
		controller.pause().stop();
		ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, nextStarted(Constants.ACTION.STARTFOREGROUND_ACTION));
		service.create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		int fired = 0;
		// Each pass replays the alarm's saved intent with a new start id until the reminder
		// appears. An alarm missing before then fails the test.
		while (shadowOf(service.get()).getLastForegroundNotification() == null) {
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			assertNotNull("alarm " + (fired + 1), alarm);
			service.withIntent(shadowOf(alarm.operation).getSavedIntent()).startCommand(0, 2 + fired++);
		}
		// The reminder comes on the pass after MAXTESLA - 1 replayed alarms, and no further alarm
		// is left scheduled.
		assertEquals(ForegroundService.MAXTESLA - 1, fired);
		assertNull(alarms.peekNextScheduledAlarm());
		Notification reminder = shadowOf(notifications).getNotification(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE);
		assertEquals(activity.getString(sk.minotra.j2ab.R.string.reminder_text), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((reminder.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Tapping the reminder opens the game's activity.
		assertEquals(InlogicMidletActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

		// Returning queues a stop intent. The service stops itself on it and the notification is
		// removed.
		controller.restart().resume();
		service.withIntent(nextStarted(Constants.ACTION.STOPFOREGROUND_ACTION)).startCommand(0, 20);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void returningWhileTheServiceCountsCancelsItsAlarm() {
		// This test does not start the game, so it builds the same intents directly.
		Context app = RuntimeEnvironment.getApplication();
		Intent stop = new Intent(app, ForegroundService.class).setAction(Constants.ACTION.STOPFOREGROUND_ACTION);
		Intent start = new Intent(app, ForegroundService.class).setAction(Constants.ACTION.STARTFOREGROUND_ACTION);
		// A stop run comes first and is then destroyed, the same order as when the game starts.
		Robolectric.buildService(ForegroundService.class, stop).create().startCommand(0, 1).destroy();
		ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertNotNull(alarms.peekNextScheduledAlarm());
		service.withIntent(stop).startCommand(0, 2);
		// The alarm scheduled by the start is cancelled by the stop.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	/**
	 * Takes the next intent in the activity's queue of started services, so calls must come in the
	 * order the services were started. It checks the intent's target and action before returning
	 * it.
	 */
	private Intent nextStarted(String action) {
		Intent intent = shadowOf(activity).getNextStartedService();
		assertNotNull(action, intent);
		assertEquals(ForegroundService.class.getName(), intent.getComponent().getClassName());
		assertEquals(action, intent.getAction());
		return intent;
	}
}
