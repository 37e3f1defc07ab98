/*
 * Base class for the scene and every stacked view. It holds position, size, the last touch point
 * and an optional close button, and supplies default gesture handling. onDown and onMove record
 * the touch point, which subclasses read in draw to show pressed buttons. onUp checks the close
 * button, may remove the view from SceneManager, and resets the point to -1. setContext is called
 * before init, so subclasses load resources in init.
 */
package com.ralrimex.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrimex.tools.BitmapUtil;
import com.ralrimex.tools.SyRectF;

/**
 * Base of every view. SceneManager sends a view the gestures that start in its touch area, and
 * the move and up that follow them.
 */
public abstract class SubViewInterface implements GestureDetector.OnGestureListener {
	protected Paint paint = new Paint();
	protected boolean autoResetPaint = true;
	private Context context;
	private int posX;
	private int posY;
	private int width;
	private int height;
	/**
	 * A value of -1 means no finger is down; handleUp restores it so pressed looks end at the up.
	 */
	private float touchX = -1;
	private float touchY = -1;
	private boolean modal;
	/**
	 * When this is null, the rectangle built from position and size is used.
	 */
	private SyRectF touchArea;
	// ---- 关闭按钮 ----
	private boolean closeShown;
	private boolean closeOnTap;
	private Bitmap closeBitmap;
	private Bitmap closeDownBitmap;
	private int closeX;
	private int closeY;

	public abstract void init();

	public abstract void draw(Canvas canvas);

	public void update() {
	}

	public void onRemove() {
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getPosX() {
		return posX;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getTouchX() {
		return touchX;
	}

	public float getTouchY() {
		return touchY;
	}

	public boolean isModal() {
		return modal;
	}

	public void setModal(boolean modal) {
		this.modal = modal;
	}

	/** Defaults to the view's own rectangle. */
	public SyRectF getTouchArea() {
		if (touchArea != null)
			return touchArea;
		// Built fresh on each call from the current position and size; for example, position
		// (200,40) with size 400x400 gives (200,40)-(600,440).
		return new SyRectF(posX, posY, posX + width, posY + height);
	}

	public void setTouchArea(SyRectF touchArea) {
		this.touchArea = touchArea;
	}

	/** A close button at (posX + dx, posY + dy); closeOnTap closes the view on any tap. */
	public void setupCloseButton(boolean shown, boolean closeOnTap, String image,
			String downImage, int dx, int dy) {
		closeShown = shown;
		this.closeOnTap = closeOnTap;
		closeX = dx;
		closeY = dy;
		if (shown) {
			// Bitmaps load only when the button is shown; otherwise they stay null, which closeHit
			// allows because it tests closeShown first.
			closeBitmap = BitmapUtil.loadBitmap(image, "SUBPAGE_IMG", true, context);
			closeDownBitmap = BitmapUtil.loadBitmap(downImage, "SUBPAGE_IMG", true, context);
		}
	}

	private boolean closeHit(float x, float y) {
		// The hit box is the close bitmap's size at the offset from the view's position; with dx
		// 355 and dy 5 on a panel at (200,40), its corner is at (555,45).
		return closeShown && new SyRectF(posX + closeX, posY + closeY, posX + closeX
				+ closeBitmap.getWidth(), posY + closeY + closeBitmap.getHeight()).contains(x, y);
	}

	public void drawCloseButton(Canvas canvas, Paint paint) {
		if (closeShown)
			BitmapUtil.drawImage(canvas, paint, closeHit(touchX, touchY) ? closeDownBitmap
					: closeBitmap, posX + closeX, posY + closeY, 20);
	}

	public void handleDown(MotionEvent e) {
		touchX = e.getX();
		touchY = e.getY();
	}

	public void handleMove(MotionEvent e, SubViewInterface view) {
		// A move updates the touch point the same way a down does, so a pressed look follows the
		// finger.
		handleDown(e);
	}

	/** Removes view when the close button is hit or closeOnTap is set, then clears the touch. */
	public void handleUp(MotionEvent e, SubViewInterface view) {
		// With closeOnTap set, an up anywhere removes the given view; otherwise only an up on the
		// close button does.
		if (closeOnTap || closeHit(e.getX(), e.getY()))
			SceneManager.getInstance().removeView(view);
		touchX = -1;
		touchY = -1;
	}

	// ---- 手势：小界面只需要按下、移动和抬起 ----
	@Override
	public boolean onDown(MotionEvent e) {
		handleDown(e);
		// Returns false, but SceneManager keeps this view as the target anyway, so it still gets
		// the move and the up.
		return false;
	}

	public boolean onMove(MotionEvent e) {
		handleMove(e, this);
		return false;
	}

	public boolean onUp(MotionEvent e) {
		handleUp(e, this);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		return false;
	}
}
