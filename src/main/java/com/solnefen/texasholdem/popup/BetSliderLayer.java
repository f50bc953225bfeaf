/*
 * Turns the slider's 0-to-1 position into a raise amount and writes it into the parent scene's bet
 * panel as raiseAmount and as compact text. setRange must run before any drag, because it sets the
 * floor, the ceiling and the step that onSliderValueChanged rounds to.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.scene.GameScene;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Slider;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * 用户投注数值
 */
public class BetSliderLayer extends Layer implements Slider.ISliderCallback {

	// 父窗口
	GameScene parent;

	Slider slider;
	long currentValue;
	/**
	 * Width of the range, the maximum minus the minimum passed to setRange, and the upper clamp
	 * for every amount.
	 */
	long maxValue;
	long step;

	public BetSliderLayer(GameScene aParent) {
		parent = aParent;
		this.buildSlider();
	}

	/**
	 * 创建投注滑动条
	 */
	private void buildSlider() {
		// bar
		Sprite bar = ZwoptexManager.makeSprite("game_raise_bar_bg.png");
		bar.autoRelease();
		// progress
		Sprite progress = ZwoptexManager.makeSprite("game_raise_bar.png");
		progress.autoRelease();
		// button
		Sprite button = ZwoptexManager.makeSprite("game_raise_bar_btn.png");
		button.autoRelease();
		// slider
		slider = (Slider) Slider.make(bar, progress, button, true).autoRelease();
		slider.setPosition(1040, 80);
		slider.setAnchor(0, 0);
		// With a range of 0 to 1, the callback's fraction scales directly between currentValue and
		// maxValue.
		slider.setMax(1);
		slider.setMin(0);
		slider.setShowFullBar(true);
		slider.setCallback(this);
		this.addChild(slider);
	}

	/**
	 * 设置滑动条数据范围
	 */
	public void setRange(long _value, long _maxvalue, long _minvalue, long _step) {
		currentValue = _value;
		maxValue = _maxvalue - _minvalue;
		step = _step;
		// If the minimum is above the maximum, the range collapses to zero. currentValue is then
		// raised to step and clamped back to 0 below.
		if (maxValue < 0) {
			currentValue = 0;
			maxValue = 0;
		}
		if (currentValue < _step) {
			currentValue = _step;
		}
		if (currentValue > maxValue) {
			currentValue = maxValue;
		}
		slider.setValue(0);
		this.setVisible(true);
	}

	@Override
	public void onSliderValueChanged(int arg0, float arg1) {
		// Example: currentValue 50, maxValue 900, step 20 and fraction 0.5 give 50 + 850 * 0.5 =
		// 475. That is 23 steps with remainder 15, so it rounds up to 24 * 20 = 480.
		long value = (long) (currentValue + (maxValue - currentValue) * arg1);
		int iSharpValue = (int) (value / step);// 取整数
		int iOtherValue = (int) (value % step);// 判断是否是步长的倍数
		if (iOtherValue > 0) {
			iSharpValue++;
		}
		value = iSharpValue * step;

		if (value > maxValue) {
			value = maxValue;
		} else if (value < currentValue) {
			value = currentValue;
			if (value > maxValue) {
				value = maxValue;
			}
		}
		parent.tableLayer.betPanel.raiseAmount = value;
		parent.tableLayer.betPanel.raiseLabel.setText("" + NumberFormatter.formatCompact(value));
	}
}
