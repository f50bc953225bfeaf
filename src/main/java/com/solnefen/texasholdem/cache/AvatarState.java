/*
 * Holds one shared avatar state: the index of the shown avatar and an owned flag for each of five
 * avatars, kept in Preferences as an int and a comma-joined boolean string. load must run before
 * setHas or save, because hasAvatar is only allocated there.
 */
package com.solnefen.texasholdem.cache;

import com.solnefen.texasholdem.common.Preferences;

//头像状态
public class AvatarState {
	static AvatarState instance;
	// 当前显示的头像
	public int showAvatar;
	// 各头像是否已获得
	public boolean[] hasAvatar;

	public static AvatarState getInstance() {
		if (instance == null) {
			instance = new AvatarState();
		}
		return instance;
	}

	public void setHas(int key, boolean has) {
		hasAvatar[key] = has;
	}

	// 从偏好设置读取
	public void load() {
		hasAvatar = new boolean[5];
		String strValue = Preferences.getInstance().getString("avatar_has",
				null);
		showAvatar = Preferences.getInstance().getInt("avatar_show", 0);
		if (strValue == null) {
			for (int i = 0; i < hasAvatar.length; i++) {
				hasAvatar[i] = false;
			}
		} else {
			String[] values = strValue.split(",");
			for (int i = 0; i < hasAvatar.length; i++) {
				hasAvatar[i] = Boolean.parseBoolean(values[i]);
			}
		}
	}

	// 写回偏好设置
	public void save() {
		String strValue = "";
		for (int i = 0; i < hasAvatar.length; i++) {
			// The last flag gets no trailing comma, so five flags save as
			// true,false,false,false,true, the form load splits on commas.
			if (i == hasAvatar.length - 1) {
				strValue += hasAvatar[i];
			} else {
				strValue += hasAvatar[i] + ",";
			}
		}
		Preferences.getInstance().putString("avatar_has", strValue);
		Preferences.getInstance().putInt("avatar_show", showAvatar);
	}
}
