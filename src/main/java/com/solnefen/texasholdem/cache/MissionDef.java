/*
 * Holds the name, description, target and reward read for one mission index from the configuration
 * tables.
 */
package com.solnefen.texasholdem.cache;

/**
 * 任务定义
 */
class MissionDef {
	final MissionManager owner;

	/** 任务名称 */
	String name;

	/** 任务描述 */
	String description;

	/** 目标数值 */
	long target;

	/** 奖励 */
	int reward;

	MissionDef(MissionManager owner) {
		this.owner = owner;
	}
}
