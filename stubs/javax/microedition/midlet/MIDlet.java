/*
 * Stand-in for javax.microedition.midlet.MIDlet of the MIDP API (not served for Android by any
 * registry): a MIDlet hosted by InlogicMidletActivity, which creates it and calls startApp,
 * pauseApp and destroyApp. Only the members the game calls.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Locale;

public abstract class MIDlet
{
	/** The running MIDlet. */
	public static MIDlet DEFAULT_MIDLET;

	private final Activity activity;

	protected MIDlet()
	{
		activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
		DEFAULT_MIDLET = this;
	}

	/** The Activity that hosts this MIDlet. */
	public Activity getActivity()
	{
		return activity;
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/**
	 * "locale" is the device locale in the MIDP form "en-US" (just "en" when it names no
	 * country); any other key is a meta-data entry of the app's manifest, such as MIDlet-Name, or
	 * null.
	 */
	public final String getAppProperty(String key)
	{
		// A null key is not rejected here, whereas MIDP throws NullPointerException.
		if ("locale".equals(key))
		{
			Locale l = activity.getResources().getConfiguration().getLocales().get(0);
			return l.getCountry().length() == 0 ? l.getLanguage() : l.getLanguage() + "-" + l.getCountry();
		}
		try
		{
			Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = meta == null ? null : meta.get(key);
			return value == null ? null : value.toString();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * The MIDlet has ended: its Activity finishes.
	 */
	public final void notifyDestroyed()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				activity.finish();
			}
		});
	}
}
