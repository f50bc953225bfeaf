/*
 * Adapts the plugin list handed over by SnsLoginPage to grid cells that show each plugin's medium
 * localized icon. The adapter keeps no selection state and reuses cells through convertView.
 */
package com.elmetia.account.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.plugin.KTPlugin;
import com.lanvotec.plugin.sns.KTSNS;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;

import java.util.ArrayList;

/**
 * Grid of SNS icons. A tap posts the plugin name as "elmetia.notification.login.sns.request", which
 * SnsLoginPage turns into a login.
 */
class PluginAdapter extends BaseAdapter {
	Context           context;
	ArrayList plugins;
	
	public PluginAdapter(Context context, ArrayList plugins) {
		this.context = context;
		this.plugins = plugins;
	}
	
	@Override
	public int getCount() {
		// A null list shows as an empty grid.
		return plugins == null ? 0 : plugins.size();
	}

	@Override
	public Object getItem(int position) {
		return plugins == null ? null : plugins.get(position);
	}

	@Override
	public long getItemId(int id) {
		// Every item reports id 0; nothing here reads item ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The name from getName is used both for the icon lookup and as the notification payload.
		KTPlugin pluginObj = (KTPlugin) plugins.get(position);
		final String name = pluginObj.getName(context);
		if (convertView == null) {
			// Inflated with no root; reused cells skip this step.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					LayoutRes.sns_grid_item, null);
		}
		ImageView avatar = (ImageView) convertView.findViewById(IdRes.sns_item_icon);
		Drawable drawable = KTSNS.localizedIcon(context, name, "medium", null);
		avatar.setImageDrawable(drawable);
		// The listener is set on every bind, so a recycled cell always posts the name for its
		// current position.
		avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventMessage message = new EventMessage(
						"elmetia.notification.login.sns.request");
				message.data = name;
				NotificationCenter.postNotification(message);
			}
		});
		return convertView;
	}


}
