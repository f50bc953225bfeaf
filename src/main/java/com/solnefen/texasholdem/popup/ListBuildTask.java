/*
 * Builds the mission rows on the GL thread after TaskLoadTask. It creates one MissionItemNode per
 * yearly record, then fills them with daily data through refreshDailyItems.
 */
package com.solnefen.texasholdem.popup;

class ListBuildTask implements Runnable {
	final TaskLoadTask loadTask;

	ListBuildTask(TaskLoadTask listLoadTask) {
		this.loadTask = listLoadTask;
	}

	@Override
	public void run() {
		// The row count follows the yearly record count. Rows beyond the daily count are hidden by
		// the refresh that follows.
		for (int i = 0; i < loadTask.layer.yearlyTasks.size(); i++) {
			MissionItemNode item = new MissionItemNode(this.loadTask.layer);
			loadTask.layer.items.add(item);
		}
		loadTask.layer.refreshDailyItems();
	}
}
