/*
 * Modal pop-up describing one skill: its name, wrapped effect text for the current level, range
 * and target, plus costs and next-level text in mode 0. Callers must call setSkill and setMode
 * before init, because init reads skill fields and mode to build every label and text line once.
 * draw only lays out those cached strings, apart from the cost and qi values it computes each
 * frame. buildDescription turns the skill's up to four effect strings into one sentence through
 * SkillFormat.
 */
package com.ralrimex.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.ralrimex.engine.SubViewInterface;
import com.ralrimex.game.GameState;
import com.ralrimex.game.format.SkillFormat;
import com.ralrimex.game.model.Skill;
import com.ralrimex.main.mi.R;
import com.ralrimex.tools.Logger;
import com.ralrimex.tools.SyRectF;
import com.ralrimex.tools.TextDrawer;

/**
 * 技能说明
 * 
 */
public class MenuSkillExplain extends SubViewInterface {
	public Skill skill;
	private String[] nextLines;

	/**
	 * 0 shows the full stat block, 1 shows range, target and description; any other value draws
	 * only the name.
	 */
	private byte mode;
	private String[] descLines;
	private String rangeLabel;
	private String rangeValue;
	private String targetLabel;
	private String targetValue;
	private SyRectF panelRect;
	private int originX;
	private int originY;
	private String energyLabel;
	private String costLabel;
	private String durationLabel;
	private String qiDamageLabel;

	/**
	 * Created empty in init; the whole-screen rectangle passed to setTouchArea is a separate
	 * object.
	 */
	SyRectF touchArea;

	@Override
	public void init() {
		setModal(true);
		// A 350 by 350 panel from (225, 65) is centred on the 800 by 480 screen: 225 + 175 = 400
		// and 65 + 175 = 240.
		panelRect = new SyRectF(225, 65, 575, 415);
		originX = 225;
		originY = 65;
		setPosX(originX);
		setPosY(originY);

		

		// Text for the current level; buildDescription clamps the level to the reachable maximum
		// first.
		String current = buildDescription(skill.level);
		Logger.debug(getClass(), "current " + current);
		if (current != null) {

			descLines = TextDrawer.splitLines(paint,
					current, 300, 18);

		}

		rangeLabel = getContext().getResources().getString(R.string.xxtx_skill_range);
		// rangeType values other than 1 to 3 leave rangeValue unset, and targetType values other
		// than 0 to 2 do the same for targetValue.
		switch (skill.rangeType) {
		case 1:
			rangeValue = getContext().getResources().getString(R.string.xxtx_skill_range1);
			break;
		case 2:
			rangeValue = getContext().getResources().getString(R.string.xxtx_skill_range2);
			break;
		case 3:
			rangeValue = getContext().getResources().getString(R.string.xxtx_skill_range3);
			break;
		}
		targetLabel = getContext().getResources().getString(R.string.xxtx_skill_target);
		switch (skill.targetType) {
		case 0:
			targetValue = getContext().getResources().getString(R.string.xxtx_skill_target1);
			break;
		case 1:
			targetValue = getContext().getResources().getString(R.string.xxtx_skill_target2);
			break;
		case 2:
			targetValue = getContext().getResources().getString(R.string.xxtx_skill_target3);
			break;
		}

		// Only mode 0 loads the cost, duration and energy labels and the next-level text.
		switch (mode) {
		case 0:
			costLabel = getContext().getResources().getString(R.string.xxtx_skill_xiaohaoneixi);
			durationLabel = getContext().getResources().getString(R.string.xxtx_skill_yingzhishijian);
			energyLabel = getContext().getResources().getString(R.string.xxtx_skill_nuqi);
			// Level + 1 is clamped in buildDescription too, so at the reachable maximum it yields
			// the current text again.
			String next = buildDescription(skill.level + 1);
			if (next != null) {
				// The last entry of levelCaps is taken as the top level: below it the next text is
				// a prefix string plus the next description, at or above it a fixed info string is
				// used instead.
				if (skill.level < skill.levelCaps[skill.levelCaps.length - 1])
					nextLines = TextDrawer
							.splitLines(paint, getContext()
									.getResources()
									.getString(
											R.string.xxtx_MenuSkill6)
									+ next, 300, 18);
				else
					nextLines = TextDrawer
							.splitLines(paint, getContext()
									.getResources()
									.getString(
											R.string.xxtx_skill_info1),
									300, 18);
			}
			break;

		}
		qiDamageLabel = getContext().getResources().getString(R.string.xxtx_skill_qihai);

		touchArea = new SyRectF();
		// The touch area is the whole 800 by 480 screen, not just panelRect.
		super.setTouchArea(new SyRectF(0, 0, 800, 480));
		super.setupCloseButton(false, true, null, null, 0, 0);
	}

	public void setSkill(Skill s) {
		skill = s;
	}

	public void setMode(byte m) {
		mode = m;
	}

	@Override
	public void update() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void draw(Canvas canvas) {
		// The panel uses alpha 200 of the current paint; when autoResetPaint is set, the paint is
		// reset before any text so that alpha does not carry over.
		paint.setAlpha(200);
		canvas.drawRoundRect(panelRect.toRectF(), 10, 10, paint);
		if (autoResetPaint)
			paint.reset();
		TextDrawer.drawText(paint, canvas,
				skill.name, getPosX() + 20,
				getPosY() + 28, Typeface.DEFAULT, 20,
				Color.YELLOW, 36);

		switch (mode) {
		case 0: {
			// line counts description rows, and every later row is placed from it at 30-pixel
			// steps from posY + 28: with 2 rows, range and energy sit at posY + 118.
			int line = 0;
			if (descLines != null) {
				line = descLines.length;
				for (int i = 0; i < line; i++) {
					TextDrawer.drawText(paint, canvas, descLines[i],
							getPosX() + 20, getPosY() + 28 + 30
									+ i * 30, Typeface.DEFAULT,
							0, -13369549, 36);
				}

			}

			// 攻击范围
			TextDrawer.drawText(paint, canvas, rangeLabel, getPosX()
					+ 20, getPosY() + 28 + ((line + 1) * 30),
					Typeface.DEFAULT, 0, -16724737, 36);
			TextDrawer.drawText(paint, canvas, rangeValue, getPosX()
					+ 20 + 90, getPosY() + 28 + ((line + 1) * 30),
					Typeface.DEFAULT, 0, Color.WHITE, 36);

			// 攻击目标
			TextDrawer.drawText(paint, canvas, targetLabel, getPosX()
					+ 20, getPosY() + 28 + ((line + 2) * 30),
					Typeface.DEFAULT, 0, -16724737, 36);
			TextDrawer.drawText(paint, canvas, targetValue, getPosX()
					+ 20 + 90, getPosY() + 28 + ((line + 2) * 30),
					Typeface.DEFAULT, 0, Color.WHITE, 36);

			// 消耗内息
			TextDrawer.drawText(paint, canvas, costLabel, getPosX() + 20,
					getPosY() + 28 + ((line + 3) * 30),
					Typeface.DEFAULT, 0, -16724737, 36);
			// Type 1 skills always show a cost of 1; others grow linearly: mpCost 10 and
			// mpCostPerLevel 2 at level 3 give 10 + 2 * 2 = 14.
			int cost = skill.type == 1 ? 1
					: (skill.mpCost + (skill.level - 1)
							* skill.mpCostPerLevel);
			TextDrawer.drawText(paint, canvas, "" + cost, getPosX()
					+ 20 + 90, getPosY() + 28 + ((line + 3) * 30),
					Typeface.DEFAULT, 0, Color.WHITE, 36);

			// 硬直时间
			TextDrawer.drawText(paint, canvas, durationLabel,
					getPosX() + 20, getPosY() + 28 + ((line + 4) * 30),
					Typeface.DEFAULT, 0, -16724737, 36);
			TextDrawer.drawText(paint, canvas, "" + skill.stiffTime, getPosX()
					+ 20 + 90, getPosY() + 28 + ((line + 4) * 30),
					Typeface.DEFAULT, 0, Color.WHITE, 36);

			// 消耗怒气
			TextDrawer.drawText(paint, canvas, energyLabel, getPosX()
					+ 160, getPosY() + 28 + ((line + 1) * 30),
					Typeface.DEFAULT, 0, -16724737, 36);
			TextDrawer.drawText(paint, canvas, skill.rage + "", getPosX()
					+ 160 + 90, getPosY() + 28 + ((line + 1) * 30),
					Typeface.DEFAULT, 0, Color.WHITE, 36);

			// 气海
			TextDrawer.drawText(paint, canvas, qiDamageLabel, getPosX()
					+ 160, getPosY() + 28 + ((line + 2) * 30),
					Typeface.DEFAULT, 0, -16724737, 36);
			// Qi damage follows the same linear rule, so level 1 shows qiBase alone.
			int qi = skill.qiBase + (skill.level - 1)
					* skill.qiPerLevel;
			TextDrawer.drawText(paint, canvas, qi + "", getPosX()
					+ 160 + 90, getPosY() + 28 + ((line + 2) * 30),
					Typeface.DEFAULT, 0, Color.WHITE, 36);

			// Next-level rows start below the four left-column rows, at line + 5.
			if (nextLines != null) {
				int height = nextLines.length;
				for (int i = 0; i < height; i++) {
					TextDrawer.drawText(paint, canvas, nextLines[i],
							getPosX() + 20, getPosY() + 28
									+ ((line + 5) * 30) + i
									* 30, Typeface.DEFAULT, 0,
							-26317, 36);
				}
			}
		}
			break;
		// Mode 1 uses fixed rows: range at +30, target at +60, then the description from +90.
		case 1: {

			TextDrawer.drawText(paint, canvas, rangeLabel, getPosX()
					+ 20, getPosY() + 28 + 30,
					Typeface.DEFAULT, 0, -16724737, 36);
			TextDrawer.drawText(paint, canvas, rangeValue, getPosX()
					+ 20 + 90, getPosY() + 28 + 30,
					Typeface.DEFAULT, 0, Color.WHITE, 36);

			TextDrawer.drawText(paint, canvas, targetLabel, getPosX()
					+ 20, getPosY() + 28 + 60,
					Typeface.DEFAULT, 0, -16724737, 36);
			TextDrawer.drawText(paint, canvas, targetValue, getPosX()
					+ 20 + 90, getPosY() + 28 + 60,
					Typeface.DEFAULT, 0, Color.WHITE, 36);

			if (descLines != null) {
				int height = descLines.length;
				for (int i = 0; i < height; i++) {
					TextDrawer.drawText(paint, canvas, descLines[i],
							getPosX() + 20, getPosY() + 28 + 90 + i
									* 30, Typeface.DEFAULT, 0,
							-13369549, 36);
				}
			} 
		}
			break;
		}
	}

	@Override
	public boolean onFling(MotionEvent down, MotionEvent up,
			float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		super.handleDown(event);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent down, MotionEvent move,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onMove(MotionEvent event) {
		super.handleMove(event, this);
		return false;
	}

	@Override
	public boolean onUp(MotionEvent up) {
		if (!panelRect.contains(up.getX(), up
				.getY())) {
		}
		super.handleUp(up, this);
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	/**
	 * Clamps level to SkillFormat.getMaxLevel for the skill's caps, the player's level and
	 * levelRule, then formats each non-empty effect with the format picked by its first parsed
	 * value and the value for that level. Effects after the first are preceded by a full-width
	 * comma, and a full-width full stop ends the text whenever primaryEffect is non-null. With
	 * every effect null it returns an empty string, so it never returns null.
	 */
	public String buildDescription(int level) {
		if (level > SkillFormat.getMaxLevel(skill.levelCaps,
				GameState.getInstance().getPlayer().level,
				skill.levelRule))
			level = SkillFormat.getMaxLevel(skill.levelCaps,
					GameState.getInstance().getPlayer().level,
					skill.levelRule);
		String description = "";
		// Both null and empty are checked, so a blank effect adds neither text nor a comma.
		if (skill.primaryEffect != null && !skill.primaryEffect.equals("")) {
			int[] buff = SkillFormat.parse(skill.primaryEffect);
			description += String.format(SkillFormat
					.getFormat(buff[0]), SkillFormat.getValue(buff,
					level));
		}
		if (skill.secondaryEffect != null && !skill.secondaryEffect.equals("")) {
			int[] buff = SkillFormat.parse(skill.secondaryEffect);
			description += "，"
					+ String.format(SkillFormat
							.getFormat(buff[0]), SkillFormat.getValue(buff,
							level));
		}
		if (skill.thirdEffect != null && !skill.thirdEffect.equals("")) {
			description += "，";
			int[] buff = SkillFormat.parse(skill.thirdEffect);
			description += String.format(SkillFormat
					.getFormat(buff[0]), SkillFormat.getValue(buff,
					level));
		}
		if (skill.fourthEffect != null && !skill.fourthEffect.equals("")) {
			description += "，";
			int[] buff = SkillFormat.parse(skill.fourthEffect);
			description += String.format(SkillFormat
					.getFormat(buff[0]), SkillFormat.getValue(buff,
					level));
		}
		if (skill.primaryEffect != null)
			description += "。";
		return description;

	}
}
