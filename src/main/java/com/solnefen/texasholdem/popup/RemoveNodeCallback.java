/*
 * The same stop-time removal for any node: when the action stops, the node is released and removed
 * from its ChipLayer owner. Start and update do nothing.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Node;

class RemoveNodeCallback implements Action.Callback{
	RemoveNodeCallback(ChipLayer aOwner, Node aNode){
		owner=aOwner;
		node=aNode;
	}
	@Override
	public void onStart(int arg0) {
	}
	
	@Override
	public void onStop(int arg0) {
		node.autoRelease();
		owner.removeChild(node, true);
	}
	
	@Override
	public void onUpdate(int arg0, float arg1) {
	}
	final ChipLayer owner;
	private final Node node;
}
