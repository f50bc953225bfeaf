/*
 * Holds a three-entry leaderboard of names and coin strings, plus the player's rank. When the
 * database rank table has rows, loadRankings copies them in and takes the rank from PlayerProfile.
 * Otherwise it keeps the built-in entries and picks a random rank from a band chosen by the
 * player's coins. saveRankEntry only inserts a row and leaves the in-memory arrays alone.
 */
package com.solnefen.texasholdem.cache;

import android.database.Cursor;

import com.solnefen.texasholdem.util.RandomUtil;

/**
 * 排行榜管理器
 */
public class RankingManager {
    /** 单例实例 */
    static RankingManager instance;

    /** 金币数组 */
    private String[] coins;

    /** 玩家名称数组 */
    private String[] names;

    /** 排名 */
    private long rank;

    public RankingManager() {
        // Built-in entries used when the rank table is empty; both arrays have three slots, filled
        // by position.
        this.coins = new String[] {
            "5043530", "4941580", "4763560"
        };
        this.names = new String[] {
            "Guest426690", "Guest548733", "Guest132209"
        };
    }

    /**
     * 获取排行榜管理器单例实例
     *
     * @return 排行榜管理器实例
     */
    public static RankingManager getInstance() {
        if (instance == null) {
            instance = new RankingManager();
        }
        return instance;
    }

    /**
     * 保存排行记录到数据库
     *
     * @param name  玩家名称
     * @param coin  金币
     * @param rank  排名
     */
    public void saveRankEntry(String name, String coin, long rank) {
        PokerDao dao = PokerDao.getInstance();
        dao.insertRank(name, coin, rank);
    }

    public void loadRankings() {
        PokerDao dao = PokerDao.getInstance();
        Cursor cursor = dao.queryRank();

        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            // 跟数据库里的玩家金币比较
            long coin = PlayerProfile.getInstance().getCoin();

            for (int i = 0; i < coins.length; i++) {
                if (coin > Long.parseLong(coins[i])) {
                    rank = i;
                }
            }

            // 重新产生rank
            if (coin > 2000000) {
                // The bands use strict greater-than tests, so exactly 500,000 coins falls into the
                // 201 to 500 band, while 750,000 draws from 56 to 200 through
                // RandomUtil.nextIntInRange.
                rank = RandomUtil.nextIntInRange(10, 31);
            } else if (coin > 1000000) {
                rank = RandomUtil.nextIntInRange(32, 55);
            } else if (coin > 500000) {
                rank = RandomUtil.nextIntInRange(56, 200);
            } else if (coin > 100000) {
                rank = RandomUtil.nextIntInRange(201, 500);
            } else if (coin > 50000) {
                rank = RandomUtil.nextIntInRange(501, 1000);
            } else if (coin > 10000) {
                rank = RandomUtil.nextIntInRange(1001, 5000);
            } else if (coin > 5000) {
                rank = RandomUtil.nextIntInRange(5001, 10000);
            } else if (coin > 1000) {
                rank = RandomUtil.nextIntInRange(10001, 50000);
            } else if (coin > 500) {
                rank = RandomUtil.nextIntInRange(50001, 150000);
            } else if (coin > 100) {
                rank = RandomUtil.nextIntInRange(150001, 250000);
            } else {
                rank = RandomUtil.nextIntInRange(250001, 380000);
            }

            // In this branch, the rank is neither saved nor copied to PlayerProfile.
            return;
        }

        // Rows fill names and coins in cursor order, one index per row.
        for (int i = 0; i < cursor.getCount(); i++) {
            names[i] = cursor.getString(cursor.getColumnIndex("name"));
            coins[i] = cursor.getString(cursor.getColumnIndex("coin"));

            cursor.moveToNext();
        }
        cursor.close();

        // With rows present, the rank comes from PlayerProfile's stored value instead of a random
        // band.
        rank = PlayerProfile.getInstance().getRank();
    }

    /**
     * 获取排名
     *
     * @return 排名
     */
    public long getRank() {
        // Returns the value from the last loadRankings call, or 0 before the first one.
        return rank;
    }

    /**
     * 获取玩家名称数组
     *
     * @return 玩家名称数组
     */
    public String[] getNames() {
        // Returns the internal array itself, so changes made by a caller show up here.
        return names;
    }

    /**
     * 获取金币数组
     *
     * @return 金币数组
     */
    public String[] getCoins() {
        return this.coins;
    }
}
