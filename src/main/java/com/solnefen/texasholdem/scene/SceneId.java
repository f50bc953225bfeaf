package com.solnefen.texasholdem.scene;

public enum SceneId {
	splash, // SplashScene
	menu, // HomeScene
	game, // GameScene
	sng, // SngScene
	mtt, // TournamentScene
	room, // RoomScene
	shop, // ShopScene
	avatar, // AvatarScene
	mission, // MissionScene
	active, // PromotionScene
	rank, // RankScene
	vip, // VipShopScene
	money_tree // MoneyTreeScene
}
