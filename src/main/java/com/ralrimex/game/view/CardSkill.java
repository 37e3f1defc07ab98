/*
 * A skill card drawn and touched through its owning MenuSkill, not through SceneManager. It needs
 * setContext, then init, then a position before draw, because init loads the bitmap that sizes it.
 * onDown marks the card pressed when the touch lands on it, onMove keeps the press only while the
 * finger stays inside, and onUp clears it. A long press inside the card vibrates the owner's
 * vibrator and pushes a MenuSkillExplain for the skill.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.ResourcePaths;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.game.model.Skill;
import com.ralrimex.main.mi.R;
import com.ralrimex.tools.BitmapUtil;
import com.ralrimex.tools.ImageButton;
import com.ralrimex.tools.TextDrawer;

/**
 * One skill card in MenuSkill; a long press opens its explanation.
 */
public class CardSkill {
	public int index;
	public Skill skill;
	public MenuSkill owner;
	public boolean equipped;
	private Context context;
	private Bitmap cardBitmap;
	private int cardX;
	private int cardY;
	private boolean pressed;
	private String equippedText;

	public void setContext(Context context) {
		this.context = context;
	}

	public void init() {
		cardBitmap = BitmapUtil.loadBitmap(ResourcePaths.menuDir + ResourcePaths.cardImg,
				"SUBPAGE_IMG", true, context);
		equippedText = context.getString(R.string.skill_equipped);
	}

	public int getCardHeight() {
		// Valid only after init, since the bitmap loads there; the owner can use this height to
		// lay cards out.
		return cardBitmap.getHeight();
	}

	public void setCardX(int x) {
		cardX = x;
	}

	public void setCardY(int y) {
		cardY = y;
	}

	private RectF rect() {
		// Recomputed on each call so it follows setCardX and setCardY.
		return new RectF(cardX, cardY, cardX + cardBitmap.getWidth(), cardY
				+ cardBitmap.getHeight());
	}

	public void draw(Canvas canvas, Paint paint) {
		BitmapUtil.drawImage(canvas, paint, cardBitmap, cardX, cardY, 20);
		TextDrawer.drawText(paint, canvas, skill.name, cardX + 14, cardY + 8,
				Typeface.DEFAULT, 20, Color.WHITE, 20);
		TextDrawer.drawText(paint, canvas, "Lv." + skill.level, cardX + 14,
				cardY + 52, Typeface.DEFAULT, 0, 0xffffcc00, 36);
		if (equipped)
			TextDrawer.drawText(paint, canvas, equippedText, cardX + 306, cardY + 30,
					Typeface.DEFAULT, 0, 0xff66ff66, 10);
		if (pressed)
			canvas.drawRect(rect(), ImageButton.pressedPaint);
	}

	public void update() {
	}

	public void onDown(MotionEvent e) {
		pressed = rect().contains(e.getX(), e.getY());
	}

	public void onShowPress(MotionEvent e) {
		// A show-press is treated like a down, so the card shows pressed if the point is on it.
		onDown(e);
	}

	public void onMove(MotionEvent e) {
		// Once the finger leaves the card the press is lost, and it does not come back when the
		// finger returns.
		pressed = pressed && rect().contains(e.getX(), e.getY());
	}

	public void onUp(MotionEvent e) {
		pressed = false;
	}

	public void onLongPress(MotionEvent e) {
		// A long press outside this card is ignored, so the owner can pass the event to every
		// card.
		if (!rect().contains(e.getX(), e.getY()))
			return;
		owner.vibrator.vibrate(50);
		MenuSkillExplain explain = new MenuSkillExplain();
		explain.setSkill(skill);
		// The explain mode is 1 only when the owner's mode is 1; any other mode gives 0.
		explain.setMode((byte) (owner.mode == 1 ? 1 : 0));
		SceneManager.getInstance().showView(explain);
	}
}
