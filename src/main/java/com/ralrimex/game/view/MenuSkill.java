/*
 * Shows the player's skills as a vertically scrolling list of CardSkill cards inside a fixed
 * panel, with a button row chosen by mode. init loads the images, centres the panel, builds the
 * ScrollController and calls reloadCards. Each draw then places every card from the scroll offset,
 * and the touch callbacks pass events to cards inside the list area and to the scroller. A toggle
 * only flips equippableOnly and sets refreshPending; the next update call rebuilds the cards, so
 * the card Vector is replaced there and not inside touch handling. The cards, mode and
 * refreshPending are shared by all of these methods.
 */
package com.ralrimex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralrimex.engine.ResourcePaths;
import com.ralrimex.engine.SceneManager;
import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameState;
import com.ralrimex.game.model.Skill;
import com.ralrimex.main.mi.R;
import com.ralrimex.message.GameMessage;
import com.ralrimex.message.SceneMoveMessage;
import com.ralrimex.tools.BitmapUtil;
import com.ralrimex.tools.ImageButton;
import com.ralrimex.tools.Logger;
import com.ralrimex.tools.ScrollController;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextDrawer;

import java.util.Vector;

/**
 * 技能
 * 
 */
public class MenuSkill extends SubViewInterface {
	// ======== 滑动卡牌参数 =====================
	public Vibrator vibrator;
	/**
	 * Owns the list's scroll offset; draw adds getOffset() to each card's Y, and reloadCards sets
	 * its upper limit from the card count.
	 */
	private ScrollController scroller;
	private int scrollSpeed = 30;
	// ===== 脚本参数 =====================
	public int mode; // 0：显示所有技能及操作按钮；1：显示数值文字；3：只显示可装备的技能
	public String title;
	public String subtitle;
	/**
	 * Copy of the mode set before init; reloadCards(false) restores mode from it after the
	 * equippable-only view has forced mode to 3.
	 */
	public int savedMode;
	// ===== 展示参数 =====================
	/** 卡牌数组 */
	private Vector cards;
	/**
	 * Clip and hit-test rectangle of the list: 324 pixels wide and tall enough for five rows of
	 * cardHeight plus a 6-pixel gap. draw rebuilds it every frame, because init first creates it
	 * while cardHeight is still 0.
	 */
	private SyRectF bounds;
	/**
	 * Taken from the first card in reloadCards; it keeps its last value when the list comes back
	 * empty.
	 */
	private int cardHeight = 0;
	/** 是否需要重新刷新内部的技能卡牌 */
	public boolean refreshPending;
	// ===== 按钮 =====================
	private ImageButton toggleButton;
	private ImageButton sceneButton;
	private ImageButton battleButton;
	// ===== 图片 =====================
	private Bitmap panelBitmap; // 背景图
	private Bitmap tabBitmap;
	private Bitmap headerBitmap;
	private Bitmap frameBitmap;

	/** 是否只显示可装备的技能 */
	private boolean equippableOnly;
	private ImageButton confirmButton;

	@Override
	public void init() {
		GameState.getInstance().skillMenuPending = false;
		
		// Keeps the caller's mode so the full list can return to it after the filtered view.
		savedMode = mode;
		// ---- 背景图 -----------------------------------------------------------

		panelBitmap = BitmapUtil.loadBitmap(ResourcePaths.menuDir
				+ ResourcePaths.skillPanelImg, "SUBPAGE_IMG", true,
				getContext());

		tabBitmap = BitmapUtil.loadBitmap(ResourcePaths.commonDir
				+ ResourcePaths.tabImg, "SUBPAGE_IMG", true,
				getContext());
		headerBitmap = BitmapUtil.loadBitmap(ResourcePaths.commonDir
				+ ResourcePaths.headerImg, "SUBPAGE_IMG", true,
				getContext());
		frameBitmap = BitmapUtil.loadBitmap(ResourcePaths.menuDir
				+ ResourcePaths.frameImg, "SUBPAGE_IMG", true,
				getContext());

		// Subtraction binds tighter than the shift, so this is (800 - width) / 2: a 400-pixel-wide
		// panel starts at x 200, centred on the 800 by 480 layout, and the next line does the same
		// for y.
		setPosX(800 - panelBitmap.getWidth() >> 1);
		setPosY(480 - panelBitmap.getHeight() >> 1);
		setWidth(panelBitmap.getWidth());
		setHeight(panelBitmap.getHeight());

		// ---- 卡牌 -----------------------------------------------------------
		cards = new Vector();
		// ---- 构建 可以滚动的区域 --------------------------------------------
		bounds = new SyRectF(getPosX() + 34, getPosY() + 58,
				getPosX() + 358, getPosY() + 58
						+ ((cardHeight + 6) * 5));
		scroller = new ScrollController();
		scroller.setSpeed(scrollSpeed);
		scroller.setBounds(bounds);
		// Must run after cards and scroller exist, since it clears the one and sets limits on the
		// other.
		reloadCards(false);

		// ---- 确认按钮 -------------------------------------------------------
		confirmButton = new ImageButton();
		confirmButton.setImage(BitmapUtil.loadBitmap(
				ResourcePaths.menuDir
						+ ResourcePaths.confirmButtonImg, "SUBPAGE_IMG", true,
				getContext()));
		confirmButton.setX((getPosX() + (panelBitmap.getWidth() >> 1)));
		confirmButton.setY((getPosY() + 429));
		confirmButton.setAnchor((1));

		// ---- 控制按钮 --------------------------------------------------------
		toggleButton = new ImageButton();
		toggleButton.setImage(BitmapUtil.loadBitmap(
				ResourcePaths.commonDir
						+ ResourcePaths.toggleButtonImg, "SUBPAGE_IMG", true,
				getContext()));
		toggleButton.setX((getPosX() + 135));
		toggleButton.setY((getPosY() + 429));

		// ---- 控制按钮 --------------------------------------------------------
		sceneButton = new ImageButton();
		sceneButton.setImage(BitmapUtil
				.loadBitmap(ResourcePaths.commonDir
						+ ResourcePaths.sceneButtonImg, "SUBPAGE_IMG", true,
						getContext()));
		sceneButton.setX((getPosX() + 35));
		sceneButton.setY((getPosY() + 429));

		// ---- 战斗设置按钮 --------------------------------------------------------
		battleButton = new ImageButton();
		battleButton.setImage(BitmapUtil
				.loadBitmap(ResourcePaths.battleDir
						+ ResourcePaths.battleSetButtonImg, "SUBPAGE_IMG", true,
						getContext()));
		battleButton.setX((getPosX() + 230));
		battleButton.setY((getPosY() + 429));

		title = getContext().getString(
				R.string.xxtx_MenuSkill10);
		subtitle = getContext().getString(
				R.string.xxtx_MenuSkill11);
		vibrator = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);

		Logger.debug(getClass(), ">>>>>>>>>> "
				+ GameState.getInstance().guideStep);
		// Only these four tutorial step values pass the current step to Guide.start when the menu
		// opens.
		if (GameState.getInstance().guideStep == 48
				|| GameState.getInstance().guideStep == 63
				|| GameState.getInstance().guideStep == 53
				|| GameState.getInstance().guideStep == 66)
			Guide.start(GameState.getInstance().guideStep);
		super.setupCloseButton(true, false, ResourcePaths.closeDir
				+ ResourcePaths.closeButtonImg, ResourcePaths.closeDir
				+ ResourcePaths.closeButtonDownImg, 319, 7);
	}

	/**
	 * Rebuilds cards from GameState's skills. With false it adds a card for every skill and
	 * restores savedMode; with true it sets mode 3 and keeps only skills whose type is not 1 and
	 * that are equippable, marking a card equipped when its skill equals an entry of the equipped
	 * list. Each card keeps its index in the full skill list, so filtered indices can skip
	 * numbers. It ends by recomputing cardHeight and the scroll limit and clearing refreshPending.
	 */
	public void reloadCards(boolean equippableOnly) {
		Vector skills = GameState.getInstance().getSkills();
		cards.clear();
		if (!equippableOnly) {
			mode = savedMode;
			for (int iCount = 0; iCount < skills.size(); iCount++) {
				Skill skill = (Skill) skills
						.get(iCount);
				CardSkill cardSkill = new CardSkill();
				cardSkill.index = iCount;
				cardSkill.skill = skill;
				cardSkill.owner = this;
				cardSkill.setContext(getContext());
				cardSkill.init();
				cards.add(cardSkill);
			}
		} else {
			mode = 3;
			for (int iCount = 0; iCount < skills.size(); iCount++) {
				Skill skill = (Skill) skills
						.get(iCount);
				if (skill.type != 1 && skill.equippable) {
					CardSkill cardSkill = new CardSkill();

					cardSkill.index = iCount;
					// 比较该技能 是否已经装备在英雄身上了
					for (int iEquipIdx = 0, len = GameState
							.getInstance()
							.getEquippedSkills().size(); iEquipIdx < len; iEquipIdx++) {
						Skill equippedSkill = (Skill) GameState
								.getInstance().getEquippedSkills().get(
										iEquipIdx);
						// Null slots in the equipped list are skipped, and the first match ends
						// the search.
						if (equippedSkill != null
								&& equippedSkill.equals(skill)) {
							cardSkill.equipped = true;
							break;
						}
					}

					cardSkill.skill = skill;
					cardSkill.owner = this;
					cardSkill.setContext(getContext());
					cardSkill.init();

					cards.add(cardSkill);

					scroller.reset();
				}
			}

		}

		if (cards.size() > 0) {
			cardHeight = ((CardSkill) cards
					.firstElement()).getCardHeight();
		}

		// Five rows fit in view, so only rows past the fifth need scroll room, plus 20 pixels: 8
		// cards of height 60 give 20 + 66 * 3 = 218.
		if (cards.size() > 5) {
			scroller
					.setMaxOffset(20 + (cardHeight + 6)
							* (cards.size() - 5));
		} else {
			scroller.setMaxOffset(0);
		}

		// Marks the rebuild done so update stops calling this until the next toggle.
		refreshPending = false;
	}

	@Override
	public void draw(Canvas canvas) {
		BitmapUtil.drawImage(canvas, paint,
				panelBitmap, getPosX(), getPosY(), 20);
		BitmapUtil
				.drawImage(canvas, paint, headerBitmap, getPosX()
						+ (panelBitmap
								.getWidth() >> 1), getPosY() + 7, 17);
		BitmapUtil.drawImage(canvas, paint, tabBitmap, getPosX()
				+ (panelBitmap.getWidth() >> 1) + 1,
				(getPosY() + 49), 17);

		// ---- 画卡牌 -----------------------------------------------------------
		bounds.set(getPosX() + 34, getPosY() + 58, getPosX()
				+ 358, getPosY() + 58
				+ ((cardHeight + 6) * 5));
		// Clipping to bounds hides the parts of cards scrolled outside the five visible rows;
		// restore drops the clip before the arrows and buttons are drawn.
		canvas.save();
		canvas.clipRect(bounds.toRectF());
		int count = cards.size();
		for (int i = 0; i < count; i++) {
			CardSkill card = (CardSkill) cards
					.get(i);
			card.setCardX(getPosX() + 34);
			// Row i sits (height + 6) * i below the list top, shifted by the scroll offset: with
			// offset 0 and height 60, card 2 lands at posY + 58 + 132.
			card.setCardY((scroller.getOffset() + getPosY()
					+ 58 + ((card.getCardHeight() + 6) * i)));
			card.draw(canvas, paint);
		}
		canvas.restore();

		// 上下箭头随帧数轻微跳动
		int yshift = 0;
		// The arrows drop 2 pixels on one frame in every four, which makes them bob.
		if ((SceneManager.getInstance().getFrameCount() % 4) == 0) {
			yshift = 2;
		}
		// The top half of frameBitmap is drawn above the list and the bottom half below it at posY
		// + 412.
		BitmapUtil.drawRegion(canvas, paint, frameBitmap, getPosX() + 192,
				getPosY() + 40 + yshift, 0, 0, frameBitmap
						.getWidth(), frameBitmap.getHeight() >> 1,
				17);
		BitmapUtil.drawRegion(canvas, paint, frameBitmap, getPosX() + 192,
				getPosY() + 412 + yshift, 0, frameBitmap
						.getHeight() >> 1, frameBitmap.getWidth(),
				frameBitmap.getHeight() >> 1,
				17);

		// ---- 按钮 -----------------------------------------------------------
		switch (mode) {
		// Mode 0 shows the three action buttons; each is given the current touch point before
		// drawing.
		case 0:
			toggleButton.setTouchX(getTouchX());
			toggleButton.setTouchY(getTouchY());
			toggleButton.draw(canvas, paint);
			sceneButton.setTouchX(getTouchX());
			sceneButton.setTouchY(getTouchY());
			sceneButton.draw(canvas, paint);
			battleButton.setTouchX(getTouchX());
			battleButton.setTouchY(getTouchY());
			battleButton.draw(canvas, paint);
			break;
		// Shows title, the sum of skillPoints and extraSkillPoints, subtitle and equipSlots on one
		// row; the two ints are added before the empty string is appended, so 3 and 2 print as 5,
		// not 32.
		case 1: {
			TextDrawer.drawText(paint, canvas, title, getPosX() + 35,
					getPosY() + 440, Typeface.DEFAULT, 0,
					Color.WHITE, 36);
			TextDrawer
					.drawText(
							paint,
							canvas,
							GameState.getInstance().getPlayer().skillPoints
									+ GameState.getInstance().getPlayer().extraSkillPoints
									+ "",
							getPosX() + 125, getPosY() + 440,
							Typeface.DEFAULT, 0,
							Color.RED, 36);
			TextDrawer.drawText(paint, canvas, subtitle,
					getPosX() + 200, getPosY() + 440,
					Typeface.DEFAULT, 0, Color.WHITE,
					36);
			TextDrawer.drawText(paint, canvas, GameState
					.getInstance().getPlayer().equipSlots
					+ "", getPosX() + 290,
					getPosY() + 440, Typeface.DEFAULT, 0,
					Color.RED, 36);

		}
			break;

		// The filtered view shows only the confirm button, whose tap in onUp toggles back to the
		// full list.
		case 3:
			confirmButton.setTouchX(getTouchX());
			confirmButton.setTouchY(getTouchY());
			confirmButton.draw(canvas, paint);
			break;
		}
		super.drawCloseButton(canvas, paint);
	}

	@Override
	public void update() {
		// A pending reload runs here, between frames, so touch handlers never replace the card
		// Vector themselves.
		scroller.update();
		if (refreshPending)
			reloadCards(equippableOnly);
		for (int iCount = 0; iCount < cards.size(); iCount++) {
			((CardSkill) cards.get(iCount))
					.update();
		}
	}

	@Override
	public void onRemove() {
		// Closing the menu on tutorial step 67 sends a GameMessage with code 1350, the step and
		// the player id through SceneManager.
		if (GameState.getInstance().guideStep == 67) {
			SceneManager.getInstance().sendMessage(
					new GameMessage(
							(short) 1350,
							GameState.getInstance().guideStep,
							GameState.getInstance().getPlayer().id));
		}
	}

	@Override
	public boolean onFling(MotionEvent down, MotionEvent up,
			float velocityX, float velocityY) {
		scroller.onFling(down, up, velocityX,
				velocityY);
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		int size = cards.size();
		// Cards only see presses that start inside the visible list area, not ones on the button
		// row below it.
		if (bounds.contains(event.getX(), event
				.getY())) {
			for (int iCount = 0; iCount < size; iCount++) {
				((CardSkill) cards.get(iCount))
						.onDown(event);
			}
		}
		super.handleDown(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent down, MotionEvent move,
			float distanceX, float distanceY) {
		scroller.onScroll(down, move, distanceX,
				distanceY);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		if (bounds.contains(event.getX(), event
				.getY())) {
			int size = cards.size();
			for (int iCount = 0; iCount < size; iCount++) {
				((CardSkill) cards.get(iCount))
						.onLongPress(event);
			}
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
			// Unlike the other callbacks, show-press goes to every card without a bounds check.
			int size = cards.size();
			for (int iCount = 0; iCount < size; iCount++) {
				((CardSkill) cards.get(iCount))
						.onShowPress(event);
			}
	}

	@Override
	public boolean onMove(MotionEvent event) {
		// ---- 卡牌 -----------------------------------------------------------
			int cardsSize = cards.size();
			if (bounds.contains(event.getX(), event
					.getY())) {
				for (int iCount = 0; iCount < cardsSize; iCount++) {
					((CardSkill) cards.get(iCount))
							.onMove(event);
				}
			}
			// Any move stops a running vibration.
			vibrator.cancel();
			super.handleMove(event, this);
		return false;
	}

	@Override
	public boolean onUp(MotionEvent up) {
		// ---- 卡牌 -----------------------------------------------------------
		// 检测的卡片是否被点击
		int size = cards.size();
		if (bounds.contains(up.getX(), up.getY())) {
			for (int i = 0; i < size; i++) {
				((CardSkill) cards.get(i)).onUp(up);
			}
		}

		switch (mode) {
		case 0: // 表示显示所有技能
			// Battle settings replace this menu: it is removed first and then a MenuBattleSet is
			// added.
			if (battleButton.contains(up.getX(), up.getY())) {
				SceneManager.getInstance().removeView(this);
				MenuBattleSet set = new MenuBattleSet();
				SceneManager.getInstance().addView(set);
			} else if (toggleButton.isClicked(up.getX(), up
					.getY())) {
				// While a reload is pending, a second tap returns at once, also skipping
				// scroller.onUp and handleUp, so one frame cannot flip the filter twice.
				if (!refreshPending) {
					equippableOnly = !equippableOnly;
					refreshPending = true;
				} else
					return false;
			} else if (sceneButton.isClicked(up.getX(), up
					.getY())) {
				
				// When currentPoint already equals startPoint - 1, a toast is shown and the menu
				// stays open; on tutorial step 65 the guide is started as well.
				if (GameState.getInstance().getPlayer().currentPoint == GameState
						.getInstance().getPlayer().startPoint - 1){
					Toast.makeText(getContext(), R.string.xxtx_changescence_in_scene, Toast.LENGTH_SHORT).show();
					if (GameState.getInstance().guideStep == 65) {
					Guide.start(GameState.getInstance().guideStep);
					}
					return false;
				}else{
				// Otherwise a SceneMoveMessage with code 628 asks to move the player to startPoint
				// - 1, and the menu closes.
				SceneManager
						.getInstance()
						.sendMessage(
								new SceneMoveMessage(
										(short) 628,
										GameState.getInstance()
												.getPlayer().id,
										GameState.getInstance()
												.getPlayer().startPoint - 1));
				SceneManager.getInstance().removeView(this);}
			}
			break;
		case 3: // 表示只显示可装备的技能
			if (confirmButton.isClicked(up.getX(), up
					.getY())) {
				if (!refreshPending) {
					equippableOnly = !equippableOnly;
					refreshPending = true;
				} else
					return false;
			}
			break;
		}
		// Every release that reaches this point ends the scroller's drag, whether it landed on a
		// card, a button or elsewhere.
		if (scroller != null)
			scroller.onUp(up);
		super.handleUp(up, this);
		return false;
	}

}
