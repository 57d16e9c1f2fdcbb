/*
 * Stand-in for javax.microedition.lcdui.Image of the MIDP API (not served for Android by any
 * registry): an android.graphics.Bitmap. Named images are the app's assets. Only the members the
 * game calls, and setImageConfig of the bridge.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class Image
{
	private static Bitmap.Config config = Bitmap.Config.ARGB_8888;

	final Bitmap bitmap;

	private Image(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	/**
	 * The config that images are loaded and created with.
	 */
	public static void setImageConfig(Bitmap.Config c)
	{
		config = c;
	}

	/**
	 * Loads an image such as "/240x320/ball.png" from the running MIDlet's assets, or else from
	 * "/assets/240x320/ball.png" on the class path.
	 */
	public static Image createImage(String name) throws IOException
	{
		String path = name.startsWith("/") ? name.substring(1) : name;
		InputStream in = null;
		try
		{
			in = MIDlet.DEFAULT_MIDLET.getActivity().getAssets().open(path);
		}
		catch (Exception e)
		{
			in = Image.class.getResourceAsStream("/assets/" + path);
		}
		if (in == null)
			throw new IOException("No image " + name);
		try
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = config;
			Bitmap bmp = BitmapFactory.decodeStream(in, null, opts);
			if (bmp == null)
				throw new IOException("Cannot decode image " + name);
			return new Image(bmp);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Decodes PNG (or other Android-readable) bytes.
	 */
	public static Image createImage(byte[] data, int offset, int length)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = config;
		Bitmap bmp = BitmapFactory.decodeByteArray(data, offset, length, opts);
		if (bmp == null)
			throw new IllegalArgumentException("Cannot decode image data");
		return new Image(bmp);
	}

	/**
	 * A mutable image, white as in MIDP, drawn into through getGraphics.
	 */
	public static Image createImage(int width, int height)
	{
		Bitmap bmp = Bitmap.createBitmap(width, height, config);
		bmp.eraseColor(0xFFFFFFFF);
		return new Image(bmp);
	}

	public Graphics getGraphics()
	{
		return new Graphics(bitmap);
	}

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}
}
