/*
 * Parses one page of a list response: total, time, numeric and string cursors, game id, and an
 * items list. Items are built by reflection: each element of the JSON array named by arrayKey
 * becomes a new itemClass instance, which fills itself via fromJSON. Every call keeps the JSON in
 * a static field shared by all instances.
 */
package com.elmetia.model;

import com.lanvotec.util.KTLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Paginator implements JsonModel {

	public String gameId;
	public long time;
	public int total;
	public int nextCursor;
	public int previousCursor;
	public String nextCursorStr;
	public String previousCursorStr;
	public ArrayList items;

	public String arrayKey;
	public Class itemClass;

	private static JSONObject lastJson;

	/**
	 * arrayKey names the JSON array to read; item must implement JsonModel and have an accessible
	 * no-argument constructor for any items to be built.
	 */
	public Paginator(String arrayKey, Class item) {
		this.arrayKey = arrayKey;
		this.itemClass = item;
	}

	public long getTime() {
		return time;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList getItems() {
		return items;
	}

	public int getTotal() {
		return total;
	}

	public int getCount() {
		// Before fromJSON has run, items is null and this returns 0.
		return items == null ? 0 : items.size();
	}

	@Override
	public void fromJSON(JSONObject json, String templateLocation) {
		if (json != null) {
			lastJson = json;

			this.total = json.optInt("total");
			this.time = json.optLong("time");
			this.previousCursor = json.optInt("previous_cursor");
			this.nextCursor = json.optInt("next_cursor");
			this.previousCursorStr = json.optString("previous_cursor_str");
			this.nextCursorStr = json.optString("next_cursor_str");
			this.gameId = json.optString("game_id");

			JSONArray arrays = json.optJSONArray(arrayKey);
			int count = arrays == null ? 0 : arrays.length();


			// Replaced on every call, so items from an earlier page are dropped, not appended.
			items = new ArrayList();
			for (int i = 0 ; i < count; ++i) {
				// When itemClass is null or not a JsonModel, items stays empty even if total is
				// non-zero.
				if(itemClass != null && JsonModel.class.isAssignableFrom(itemClass)){
					JsonModel e;
					try {
						// A failed instantiation is logged and only that element is skipped, so
						// items can end up shorter than the JSON array.
						e = (JsonModel)itemClass.newInstance();
						e.fromJSON(arrays.optJSONObject(i),templateLocation);
						items.add(e);
					} catch (InstantiationException e1) {
						KTLog.d("KTPaginator","",e1);
					} catch (IllegalAccessException e1) {
						KTLog.d("KTPaginator","",e1);
					}
				}
			}
		}
	}

}
