/*
 * Loads asset images through a static cache and places drawings by anchor bits. anchorRect turns
 * an anchor point into a rectangle. drawImage uses that rectangle for a whole bitmap, and
 * drawRegion uses it for a w x h piece of one.
 */
package com.ralrimex.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Loads images from assets and draws them at an anchor (HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8,
 * TOP 16, BOTTOM 32).
 */
public class BitmapUtil {
	private static Hashtable cache = new Hashtable();

	public static Bitmap loadBitmap(String path, String group, boolean useCache,
			Context context) {
		String key = group + ":" + path;
		// A cached bitmap is returned even when useCache is false; useCache only decides whether a
		// new load is stored.
		Bitmap bitmap = (Bitmap) cache.get(key);
		if (bitmap != null)
			return bitmap;
		try {
			InputStream in = context.getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			Logger.log(BitmapUtil.class, "no image " + path);
			return null;
		}
		if (useCache)
			cache.put(key, bitmap);
		return bitmap;
	}

	/** The rectangle of a w x h box whose anchor point is at (x, y). */
	public static RectF anchorRect(float x, float y, float w, float h, int anchor) {
		// HCENTER wins over RIGHT, and with neither set x stays the left edge, so LEFT changes
		// nothing; for x 100 and w 40, HCENTER gives 80..120 and RIGHT gives 60..100.
		if ((anchor & 1) != 0)
			x -= w / 2;
		else if ((anchor & 8) != 0)
			x -= w;
		// VCENTER wins over BOTTOM, and TOP, like LEFT, leaves the point as the corner.
		if ((anchor & 2) != 0)
			y -= h / 2;
		else if ((anchor & 32) != 0)
			y -= h;
		return new RectF(x, y, x + w, y + h);
	}

	public static void drawImage(Canvas canvas, Paint paint, Bitmap bitmap,
			float x, float y, int anchor) {
		RectF r = anchorRect(x, y, bitmap.getWidth(), bitmap.getHeight(), anchor);
		canvas.drawBitmap(bitmap, r.left, r.top, paint);
	}

	public static void drawRegion(Canvas canvas, Paint paint, Bitmap bitmap,
			float x, float y, int srcX, int srcY, int w, int h, int anchor) {
		// The source piece keeps its size; only where it lands moves with the anchor.
		canvas.drawBitmap(bitmap, new Rect(srcX, srcY, srcX + w, srcY + h),
				anchorRect(x, y, w, h, anchor), paint);
	}
}
