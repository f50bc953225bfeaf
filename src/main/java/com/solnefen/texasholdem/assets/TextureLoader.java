/*
 * Registers sprite-sheet atlases with ZwoptexManager in screen-sized groups, each pairing a plist
 * frame file with its image under a string key. preloadTextures separately loads image files into
 * memory and counts them in loadCount, while the atlas loaders leave that counter alone.
 * unloadSplashAtlases reverses loadSplashAtlases by dropping both the atlas keys and the matching
 * cached images, so it belongs after the splash group has been loaded and is no longer shown.
 */
package com.solnefen.texasholdem.assets;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.ZwoptexManager;

public class TextureLoader {

	/**
	 * Raised only by loadTexture2, once per call, so it counts calls rather than distinct files: a
	 * path listed twice in preloadTextures adds 2.
	 */
	public static int loadCount = 0;

	/**
	 * Every atlas loader follows this pattern. The first argument is the key later given to
	 * removeZwoptex, and the image path is the one unloadSplashAtlases hands to
	 * TextureManager.removeTexture, so renaming either side breaks the unload.
	 */
	public static void loadBaseAtlases() {
		ZwoptexManager.addZwoptex("background", "img/background.plist",
				false, Texture2D.make("img/background.jpg"), 0);

		ZwoptexManager.addZwoptex("common", "img/common.plist", false,
				Texture2D.make("img/common.png"), 0);
	}

	// Loads a single texture into memory and counts it
	private static void loadTexture2(String path) {
		((Texture2D) Texture2D.make(path).autoRelease()).loadTexture();
		// Reached only after loadTexture returns, so a load that throws is not counted.
		loadCount++;
	}

	/**
	 * These four atlases are the only group with a matching unload method; each key and image path
	 * here is repeated there.
	 */
	public static void loadSplashAtlases() {
		ZwoptexManager.addZwoptex("splash_bg", "img/splash_bg.plist", false,
				Texture2D.make("img/splash_bg.jpg"), 0);

		ZwoptexManager.addZwoptex("splash_spade", "img/splash_spade.plist",
				false, Texture2D.make("img/splash_spade.png"), 0);
		ZwoptexManager.addZwoptex("splash_title1", "img/splash_title1.plist",
				false, Texture2D.make("img/splash_title1.jpg"), 0);
		ZwoptexManager.addZwoptex("splash_title2", "img/splash_title2.plist",
				false, Texture2D.make("img/splash_title2.jpg"), 0);
	}

	/**
	 * Registers 13 atlases in one call, so it costs more than any other group here.
	 */
	public static void loadMenuAtlases() {
		ZwoptexManager.addZwoptex("menu", "img/menu.plist", false,
				Texture2D.make("img/menu.png"), 0);
		ZwoptexManager.addZwoptex("menu_active", "img/menu_active.plist",
				false, Texture2D.make("img/menu_active.png"), 0);
		ZwoptexManager.addZwoptex("menu_gift", "img/menu_gift.plist", false,
				Texture2D.make("img/menu_gift.png"), 0);
		ZwoptexManager.addZwoptex("sign", "img/sign.plist", false,
				Texture2D.make("img/sign.png"), 0);
		ZwoptexManager.addZwoptex("sign2", "img/sign2.plist", false,
				Texture2D.make("img/sign2.png"), 0);
		ZwoptexManager.addZwoptex("shop", "img/shop.plist", false,
				Texture2D.make("img/shop.png"), 0);
		ZwoptexManager.addZwoptex("menu_mission", "img/menu_mission.plist",
				false, Texture2D.make("img/menu_mission.png"), 0);
		ZwoptexManager.addZwoptex("menu_rank", "img/menu_rank.plist", false,
				Texture2D.make("img/menu_rank.png"), 0);
		ZwoptexManager.addZwoptex("vip", "img/vip.plist", false,
				Texture2D.make("img/vip.png"), 0);
		ZwoptexManager.addZwoptex("bust", "img/bust.plist", false,
				Texture2D.make("img/bust.png"), 0);
		ZwoptexManager.addZwoptex("golden", "img/golden.plist", false,
				Texture2D.make("img/golden.png"), 0);
		ZwoptexManager.addZwoptex("money_tree1", "img/money_tree1.plist",
				false, Texture2D.make("img/money_tree1.png"), 0);
		ZwoptexManager.addZwoptex("money_tree2", "img/money_tree2.plist",
				false, Texture2D.make("img/money_tree2.png"), 0);

	}

	/**
	 * The shop background is a jpg image, unlike the other avatar atlases.
	 */
	public static void loadAvatarAtlases() {
		ZwoptexManager.addZwoptex("avatar_shop", "img/avatar_shop.plist",
				false, Texture2D.make("img/avatar_shop.png"), 0);
		ZwoptexManager.addZwoptex("avatar_shop2", "img/avatar_shop2.plist",
				false, Texture2D.make("img/avatar_shop2.png"), 0);
		ZwoptexManager.addZwoptex("avatar_shop3", "img/avatar_shop3.plist",
				false, Texture2D.make("img/avatar_shop3.png"), 0);
		ZwoptexManager.addZwoptex("avatar_my", "img/avatar_my.plist", false,
				Texture2D.make("img/avatar_my.png"), 0);
		ZwoptexManager.addZwoptex("avatar_shop_bg",
				"img/avatar_shop_bg.plist", false,
				Texture2D.make("img/avatar_shop_bg.jpg"), 0);
	}

	public static void loadRoomAtlas() {
		ZwoptexManager.addZwoptex("room", "img/room.plist", false,
				Texture2D.make("img/room.png"), 0);

	}

	/**
	 * Also registers the help atlas alongside the two sng sheets.
	 */
	public static void loadSngAtlases() {
		ZwoptexManager.addZwoptex("sng", "img/sng.plist", false,
				Texture2D.make("img/sng.png"), 0);
		ZwoptexManager.addZwoptex("sng2", "img/sng2.plist", false,
				Texture2D.make("img/sng2.png"), 0);
		ZwoptexManager.addZwoptex("help", "img/help.plist", false,
				Texture2D.make("img/help.png"), 0);

	}

	public static void loadMttAtlases() {
		ZwoptexManager.addZwoptex("mtt", "img/mtt.plist", false,
				Texture2D.make("img/mtt.png"), 0);
		ZwoptexManager.addZwoptex("mtt2", "img/mtt2.plist", false,
				Texture2D.make("img/mtt2.png"), 0);

	}

	/**
	 * Includes the poker sheet, which preloadTextures does not list.
	 */
	public static void loadGameAtlases() {
		ZwoptexManager.addZwoptex("game", "img/game.plist", false,
				Texture2D.make("img/game.png"), 0);
		ZwoptexManager.addZwoptex("game2", "img/game2.plist", false,
				Texture2D.make("img/game2.png"), 0);
		ZwoptexManager.addZwoptex("game_over", "img/game_over.plist", false,
				Texture2D.make("img/game_over.png"), 0);
		ZwoptexManager.addZwoptex("poker", "img/poker.plist", false,
				Texture2D.make("img/poker.png"), 0);
	}

	/**
	 * Makes 35 loadTexture2 calls, so loadCount rises by 35 per call of this method, repeated
	 * paths included. It also loads avatar2, avatar3 and avatar_bg, which no atlas loader here
	 * registers.
	 */
	public static void preloadTextures() {

		loadTexture2("img/background.jpg");

		loadTexture2("img/splash_bg.jpg");
		loadTexture2("img/splash_spade.png");
		loadTexture2("img/splash_title1.jpg");
		loadTexture2("img/splash_title2.jpg");

		loadTexture2("img/menu.png");
		loadTexture2("img/menu_active.png");
		loadTexture2("img/menu_gift.png");

		loadTexture2("img/sign.png");
		loadTexture2("img/sign2.png");
		loadTexture2("img/shop.png");
		loadTexture2("img/menu_mission.png");
		loadTexture2("img/menu_rank.png");
		loadTexture2("img/vip.png");
		loadTexture2("img/menu_rank.png");
		loadTexture2("img/bust.png");
		loadTexture2("img/money_tree1.png");
		loadTexture2("img/money_tree2.png");

		loadTexture2("img/avatar_shop.png");
		loadTexture2("img/avatar2.png");
		loadTexture2("img/avatar3.png");
		loadTexture2("img/avatar_bg.png");

		loadTexture2("img/avatar_shop_bg.jpg");

		loadTexture2("img/game.png");
		loadTexture2("img/avatar_shop2.png");
		loadTexture2("img/avatar_shop3.png");
		loadTexture2("img/avatar_my.png");

		loadTexture2("img/sng2.png");
		loadTexture2("img/sng.png");
		loadTexture2("img/help.png");

		loadTexture2("img/mtt2.png");
		loadTexture2("img/mtt.png");

		loadTexture2("img/game.png");
		loadTexture2("img/game2.png");
		loadTexture2("img/game_over.png");

	}

	/**
	 * The atlas keys go first, then the images. Both sets must match the strings in
	 * loadSplashAtlases exactly, or the entries stay registered.
	 */
	public static void unloadSplashAtlases() {
		ZwoptexManager.removeZwoptex("splash_bg");
		ZwoptexManager.removeZwoptex("splash_spade");
		ZwoptexManager.removeZwoptex("splash_title1");
		ZwoptexManager.removeZwoptex("splash_title2");
		// Removing the cached images as well as the frame keys lets the splash textures go once
		// the splash is finished.
		TextureManager.getInstance().removeTexture("img/splash_bg.jpg");
		TextureManager.getInstance().removeTexture("img/splash_spade.png");
		TextureManager.getInstance().removeTexture("img/splash_title1.jpg");
		TextureManager.getInstance().removeTexture("img/splash_title2.jpg");
	}
}
