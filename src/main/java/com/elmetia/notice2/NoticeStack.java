/*
 * Keeps the notices received so far in memory, sorted by noticeType into sticky (1), interstitial
 * (3) and banner (0) lists, and saves the interstitial list to shared preferences when
 * CoreConfig.strongNoticeEnabled is set. addNotices sends each incoming notice to its list and
 * puts new sticky and interstitial ones at the front. It trims those two lists to a single entry,
 * saves, and then raises a DeviceCapabilities flag for each kind it saw. loadNotices reads the
 * interstitial list back from the same preference key, and removeNotice drops a notice and clears
 * that saved entry.
 */
package com.elmetia.notice2;

import android.content.SharedPreferences;

import com.lanvotec.util.KTLog;
import com.lanvotec.util.SettingsUtils;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.DeviceCapabilities;
import com.elmetia.model.MessageData;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeStack {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	static NoticeStack instance;

	public static NoticeStack getInstance() {
		if (instance == null) {
			instance = new NoticeStack();
		}
		return instance;
	}

	/**
	 * Preference key whose value is the JSON text of the interstitial list.
	 */
	private static final String NOTICE_STRONG_NOTICE = "kt_strong_notice_info";
	static final String NOTICE_INTERSTITIAL_NOTICE_KEY = "interstitial_notifications";

	ArrayList interstitialNotices;
	ArrayList stickyNotices;
	ArrayList bannerNotices;
	ArrayList allNoticeIds;
	public boolean dirty = false;

	/**
	 * Initialize the notice manager instance
	 */
	public NoticeStack() {
		interstitialNotices = new ArrayList();
		stickyNotices = new ArrayList();
		bannerNotices = new ArrayList();
		allNoticeIds = new ArrayList();
	}

	/**
	 * Save strong notice to file
	 */
	private void saveNotices() {
		if (CoreConfig.strongNoticeEnabled) {
			SharedPreferences.Editor sp = SettingsUtils.getEditor(AppContext.getContext());
			// When the list is empty the key is removed instead of storing an empty array, so
			// loadNotices then finds null and loads nothing.
			if (interstitialNotices.isEmpty()) {
				sp.remove(NOTICE_STRONG_NOTICE);
			} else {
				try {
					JSONObject jsonNotice = new JSONObject();
					JSONArray jsonArray = new JSONArray();
					Iterator itor = interstitialNotices.iterator();
					while (itor.hasNext()) {
						MessageData current = (MessageData) itor.next();
						jsonArray.put(current.toJSON());
					}
					jsonNotice.put(NOTICE_INTERSTITIAL_NOTICE_KEY, jsonArray);

					// The stored value has the form {"interstitial_notifications":[...]}, with one
					// element per notice, each from MessageData.toJSON.
					sp.putString(NOTICE_STRONG_NOTICE, jsonNotice.toString());
				} catch (Exception e) {
					// On failure the editor holds no new value for the key, so the commit below
					// leaves the old one in place.
					KTLog.d("KTNoticeArrayStack", "", e);
				}
			}
			SettingsUtils.commit(sp);
		}
	}

	/**
	 * Remove a notice from notice list
	 * 
	 * @param notice
	 *            KTNotice to be removed
	 */
	public void removeNotice(MessageData notice) {
		if (notice != null) {
			allNoticeIds.remove(notice);
			// Only types 1 and 3 have a list to be removed from here; banners stay in
			// bannerNotices.
			switch (notice.noticeType) {
			case 1: // sticky
				stickyNotices.remove(notice);
				break;
			case 3: // strong (interstitial)
				interstitialNotices.remove(notice);
				break;
			}
			// Runs for every type, so removing a sticky notice also wipes the saved interstitial
			// entry.
			clearSavedNotices();
			if (!dirty) {
				dirty = false;
			}
		}
	}

	/**
	 * Push notices after new notices are received
	 * 
	 * @param notices
	 *            ArrayList of notices to push
	 */
	public void addNotices(ArrayList notices) {
		if (notices != null) {
			// These locals shadow the fields and collect this batch, so it can be put at the front
			// of the field lists as one block.
			ArrayList stickyNotices = new ArrayList();
			ArrayList interstitialNotices = new ArrayList();

			boolean hasBannerNotice = false;
			boolean hasStickyNotice = false;
			boolean hasInterstitialNotice = false;

			MessageData current;
			Iterator itor = notices.iterator();
			while (itor.hasNext()) {
				current = (MessageData) itor.next();
				// Every id is recorded, including ids of unknown types and of interstitials
				// dropped while strong notices are off.
				allNoticeIds.add(current.id);
				switch (current.noticeType) {
				case 1: // sticky
					stickyNotices.add(current);
					hasStickyNotice = true;
					break;
				case 3: // strong (interstitial)

					if (CoreConfig.strongNoticeEnabled) {
						interstitialNotices.add(current);
						hasInterstitialNotice = true;
					}
					break;
				case 0: // banner
					// Banners go straight into the field and are never trimmed, so the list grows
					// with each batch.
					this.bannerNotices.add(current);
					hasBannerNotice = true;
					break;
				default:
					break;
				}
			}
			// only the newest sticky notice is kept
			if (!stickyNotices.isEmpty()) {
				// Trace: the field holds [old] and the batch is [a,b], giving [a,b,old] with size
				// 3; two removals from the tail leave [a].
				this.stickyNotices.addAll(0, stickyNotices);
				int size = this.stickyNotices.size();
				for (int i = 0; i < size - 1; i++) {
					this.stickyNotices.remove(this.stickyNotices.size() - 1);
				}
			}

			// only the newest interstitial notice is kept
			if (CoreConfig.strongNoticeEnabled) {
				if (!interstitialNotices.isEmpty()) {
					this.interstitialNotices.addAll(0, interstitialNotices);
					int size = this.interstitialNotices.size();
					for (int i = 0; i < size - 1; i++) {
						this.interstitialNotices.remove(this.interstitialNotices.size() - 1);
					}
				}
			}

			// Runs even when no interstitial arrived, rewriting the current list.
			saveNotices();

			if (hasBannerNotice) {
				// Each flag is set only when this batch held that kind; nothing here clears a
				// flag.
				DeviceCapabilities.setFlag(128, true);
			}

			if (hasStickyNotice) {
				DeviceCapabilities.setFlag(64, true);
			}

			if (hasInterstitialNotice) {
				DeviceCapabilities.setFlag(32, true);
			}

		}
	}

	/**
	 * Parsed entries are appended to the existing list, which is not cleared first.
	 */
	public void loadNotices() {
		if (CoreConfig.strongNoticeEnabled) {
			SharedPreferences sp = SettingsUtils.getPreferences(AppContext.getContext());
			String noticeInfo = sp.getString(NOTICE_STRONG_NOTICE, null);
			if (noticeInfo != null) {
				try {
					JSONObject jsonNoticeInfo = new JSONObject(noticeInfo);
					JSONArray jsonArray = jsonNoticeInfo.optJSONArray(NOTICE_INTERSTITIAL_NOTICE_KEY);
					// A missing key makes optJSONArray return null; length() then throws, and the
					// catch logs it while keeping entries parsed so far.
					int n = jsonArray.length();
					for (int i = 0; i < n; i++) {
						JSONObject notice = jsonArray.optJSONObject(i);
						MessageData curNotice = new MessageData();
						curNotice.fromJSON(notice, null);
						interstitialNotices.add(curNotice);
					}
				} catch (Exception e) {
					KTLog.d("KTNoticeArrayStack", "", e);
				}
			}
		}

	}

	/**
	 * Returns the live list, so changes made by callers change this stack's state.
	 */
	public ArrayList getInterstitialNotices() {
		return interstitialNotices;
	}

	public ArrayList getStickyNotices() {
		return stickyNotices;
	}

	/**
	 * Clear saved strong notice configs
	 */
	public void clearSavedNotices() {
		// Runs whether or not strong notices are enabled.
		SettingsUtils.putString(AppContext.getContext(), NOTICE_STRONG_NOTICE, null);
	}
}
