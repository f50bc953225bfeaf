/*
 * Holds process-wide settings as static, non-final fields, so any code can rewrite them and every
 * reader sees the change. The fields cover the current game type, buy-in and blind limits, table
 * name, tier, values for each tournament mode, player counts and heart cost. They also hold screen
 * coordinates for seven seats under four layouts and for five community cards.
 */
package com.solnefen.texasholdem.game.config;

import com.solnefen.texasholdem.game.GameType;

/**
 * 游戏配置
 */
public class GameConfig {
    //GameType : {CG, DJ, SNG, MTT};
    public static GameType currentGameType;
    public static long maxBuyIn, minBuyIn;
    public static int minBlind, maxBlind;
    public static String tableName;

    public static int tierIndex = 0;

    public static long djBuyIn = 0, tournamentStack = 0, buyInPrice = 0;
    public static int remainingPlayers = 0, sngRoomIndex = 0, mttLevelIndex = 0;

    public static int maxPlayers = 7;
    public static int defaultPlayers = 7;
    /**
     * Copies defaultPlayers once, when the class is initialized; later changes to defaultPlayers
     * do not update it.
     */
    public static int initialPlayers = defaultPlayers;
    public static int heartCost = 100;

    // 以下为7个座次和五张公共牌的坐标

    public static int[] seatXLarge = {580, 258, 23, 312, 853, 1127, 918}, seatYLarge = {90, 90, 315, 526, 526, 315, 90};

    public static int[] seatXMedium = {700, 246, 11, 300, 953, 1227, 1018}, seatYMedium = {154, 125, 350, 561, 561, 350, 125};

    public static int[] seatXSmall = {442, 246, 141, 174, 978, 992, 779}, seatYSmall = {241, 276, 390, 531, 526, 396, 241};

    public static int[] seatXWide = {540, 410, 175, 470, 817, 1096, 883}, seatYWide = {220, 220, 353, 564, 564, 353, 220};

    /**
     * The five cards sit on one row at y 315, spaced 100 apart from x 396 to 796.
     */
    public static int[] communityXPositions = {396, 496, 596, 696, 796}, communityYPositions = {315, 315, 315, 315, 315};

    public static boolean reopenSngSignUp = false;
}
