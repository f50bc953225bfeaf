/*
 * Mutable state of one loaded mission. Its text, target and reward are copied from a MissionDef,
 * and its progress and flags come from a database row. MissionManager changes progress and
 * finished in place and sets dirty so that saveDirty writes the record back.
 */
package com.solnefen.texasholdem.cache;

/**
 * 任务记录
 */
public class MissionRecord {
	final MissionManager owner;

	/** ID */
	public int id;

	/** 任务名称 */
	public String name;

	/** 任务描述 */
	public String description;

	/** 类型 */
	public String type;

	/** 区域 */
	public int region;

	/** 当前进度 */
	public int progress;

	/** 目标进度 */
	public long target;

	/** 是否完成 */
	public boolean finished;

	/** 是否已领取奖励 */
	public boolean acquired;

	/** 周期 */
	public int period;

	/** 是否胜利 */
	public boolean win;

	/** 奖励 */
	public int reward;

	/**
	 * Starts false in the constructor; MissionManager sets it whenever it changes progress or
	 * finished.
	 */
	public boolean dirty;

	public MissionRecord(MissionManager owner, int id, String name,
			String description, String type, int region, int progress,
			long target, boolean finish, boolean get, int period, boolean win,
			int award) {
		this.owner = owner;
		this.dirty = false;
		this.id = id;
		this.name = name;
		this.description = description;
		this.type = type;
		this.region = region;
		this.progress = progress;
		this.target = target;
		this.finished = finish;
		this.acquired = get;
		this.period = period;
		this.win = win;
		this.reward = award;
	}
}
