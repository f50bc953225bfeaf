/*
 * Android host of the game: it attaches itself to the engine's Director, loads the game's stored
 * state through the cache singletons, sets up payment and the social manager, then opens the
 * splash scene. Later lifecycle events are passed on to the Director, and key presses reach the
 * Director before the activity.
 */
package com.solnefen.texasholdem;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.solnefen.texasholdem.cache.AvatarState;
import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.cache.MttManager;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.PokerDao;
import com.solnefen.texasholdem.cache.RankingManager;
import com.solnefen.texasholdem.cache.VipLevelManager;
import com.solnefen.texasholdem.cache.VipStatus;
import com.solnefen.texasholdem.payment.PaymentManager;
import com.solnefen.texasholdem.scene.SceneId;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.social.ElmeTiaManager;
import com.wiyun.engine.nodes.Director;

/**
 * The game's start: hosts the engine, loads what the player owns, then shows the splash.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Director.getInstance().attachContext(this);

		PokerDao.getInstance().init(this);
		PlayerProfile.getInstance().loadProfile();
		VipStatus.getInstance().load();
		MissionManager.getInstance().loadRecords();
		MttManager.getInstance().loadEntries();
		VipLevelManager.getInstance().load();
		RankingManager.getInstance().loadRankings();
		AvatarState.getInstance().load();
		PaymentManager.getInstance().init(this);
		ElmeTiaManager.getInstance().init(this);

		SceneManager.getInstance().gotoScene(SceneId.splash);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
		// Dirty mission records are saved on every pause, because Android may kill the process
		// after onPause without ever calling onDestroy.
		MissionManager.getInstance().saveDirty();
	}

	@Override
	protected void onDestroy() {
		Director.getInstance().end();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Director sees the key first; only a key it does not handle falls back to the
		// activity's default handling.
		return Director.getInstance().onKeyDown(event) || super.onKeyDown(keyCode, event);
	}

	/** Shows a short message; callable from the engine's callbacks. */
	public void showToast(final String text) {
		// runOnUiThread posts the toast when called from another thread such as the engine's and
		// runs it at once on the UI thread, where a Toast must be shown.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
