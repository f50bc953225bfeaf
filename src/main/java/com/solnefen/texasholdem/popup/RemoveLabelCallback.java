/*
 * Action callback: when its action stops, it releases the given label and removes it from the
 * ChipLayer owner with cleanup. Start and update events are ignored.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Label;

class RemoveLabelCallback implements Action.Callback{
	final ChipLayer owner;
	RemoveLabelCallback(ChipLayer aOwner, Label aLabel){
		owner=aOwner;
		label=aLabel;
	}
	@Override
	public void onStart(int arg0) {
	}
	
	@Override
	public void onStop(int arg0) {
		label.autoRelease();
		owner.removeChild(label, true);
	}
	
	@Override
	public void onUpdate(int arg0, float arg1) {
	}
	private final Label label;
}
