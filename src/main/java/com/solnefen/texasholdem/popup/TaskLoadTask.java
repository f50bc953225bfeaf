/*
 * Started through Director.runThread by the mission list layer. It calls
 * MissionManager.removeFinished, then hands ListBuildTask to runOnGLThread so the rows are created
 * on the GL thread.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.nodes.Director;

import com.solnefen.texasholdem.cache.MissionManager;

class TaskLoadTask implements Runnable {
	final MissionListLayer layer;

	TaskLoadTask(MissionListLayer listLayer) {
		super();
		this.layer = listLayer;
	}

	@Override
	public void run() {
		MissionManager.getInstance().removeFinished();
		Director.getInstance().runOnGLThread(new ListBuildTask(this));
	}
}
