/*
 * Keeps the state of player row 0 in memory: coin balance, period totals, round and rate counters,
 * login streak, last sign time and rank. loadProfile fills the fields and updates the login
 * streak. Every mutator then calls save, which sends all fields in one updatePlayer call. The
 * update methods treat -1 as "leave unchanged", so -1 itself is never stored through them;
 * addRoundStats adds deltas instead. A single instance is created lazily by getInstance.
 */
package com.solnefen.texasholdem.cache;

import android.database.Cursor;

import com.solnefen.texasholdem.common.DeviceInfo;
import com.solnefen.texasholdem.util.ResetTimeUtil;
import com.wiyun.engine.nodes.Director;

/**
 * 玩家信息管理
 */
public class PlayerProfile {
    /** 单例实例 */
    static PlayerProfile instance;

    /** 待转入牌桌座位的金币 */
    public long pendingCoins = 0L;

    /** 本金 */
    private long coin;

    /** 总计 */
    private int total;

    /** 本月统计 */
    private int month;

    /** 本周统计 */
    private int week;

    /** 本日统计 */
    private int day;

    /** rate_rj 统计值 */
    private int rateRj;

    /** rate_tp 统计值 */
    private int rateTp;

    /** rate_sl 统计值 */
    private int rateSl;

    /** 总局数 */
    private int roundCount;

    /** 玩家名称 */
    public String playerName;

    /** 上次登录日期 */
    private long lastLogin;

    /** 连续登录天数 */
    private int contLogin;

    /** 上次签到日期 */
    private long lastSign;

    /** 设备号 */
    public String deviceId;

    /** 排名 */
    private long rank;

    public PlayerProfile() {

    }

    /**
     * 获取玩家信息单例实例
     *
     * @return 玩家信息实例
     */
    public static PlayerProfile getInstance() {
        if (instance == null) {
            instance = new PlayerProfile();
        }
        return instance;
    }

    /**
     * The int argument is widened into the long field and written at once.
     */
    public void setRank(int value) {
        this.rank = value;
        save();
    }

    /**
     * 更新局数和各项统计，-1 表示不修改
     *
     * @param countValue    局数
     * @param rjraiseValue  rate_rj 统计值
     * @param tpraiseValue  rate_tp 统计值
     * @param slraiseValue  rate_sl 统计值
     */
    public void updateRoundStats(int countValue, int rjraiseValue,
            int tpraiseValue, int slraiseValue) {
        if (countValue != -1) {
            roundCount = countValue;
        }

        if (rjraiseValue != -1) {
            rateRj = rjraiseValue;
        }

        if (tpraiseValue != -1) {
            rateTp = tpraiseValue;
        }

        if (slraiseValue != -1) {
            rateSl = slraiseValue;
        }

        // save runs even when every argument is -1, rewriting the unchanged values.
        save();
    }

    /**
     * 更新金币和统计值，-1 表示不修改
     *
     * @param coinValue     金币
     * @param totalValue    总计
     * @param monthValue    本月统计
     * @param weekValue     本周统计
     * @param dayValue      本日统计
     */
    public void updateCoinsAndTotals(long coinValue, int totalValue,
            int monthValue, int weekValue, int dayValue) {
        // coinValue is a long, so only exactly -1 is skipped; any other negative value is stored.
        if (coinValue != -1) {
            coin = coinValue;
        }

        if (totalValue != -1) {
            total = totalValue;
        }

        if (monthValue != -1) {
            month = monthValue;
        }

        if (weekValue != -1) {
            week = weekValue;
        }

        if (dayValue != -1) {
            day = dayValue;
        }

        save();
    }

    /**
     * Applies the same -1 rule to the last login time, the streak and the last sign time, followed
     * by a full save.
     */
    public void updateLoginState(long loginValue, int contValue, long signValue) {
        if (loginValue != -1) {
            lastLogin = loginValue;
        }

        if (contValue != -1) {
            contLogin = contValue;
        }

        if (signValue != -1) {
            lastSign = signValue;
        }

        save();
    }

    public void loadProfile() {
        // The device id and the GUEST-prefixed name are rebuilt on every load; they are not read
        // from the database.
        deviceId = DeviceInfo.getDeviceId2(Director.getInstance().getContext());
        playerName = "GUEST" + deviceId;

        PokerDao dao = PokerDao.getInstance();
        Cursor cursor = dao.queryPlayer(0);

        // With no row, the fields keep their current values (zero on a fresh instance), and the
        // save below writes them.
        if (cursor != null && cursor.moveToFirst()) {
            coin = cursor.getLong(cursor.getColumnIndex("coin"));
            total = cursor.getInt(cursor.getColumnIndex("total"));
            month = cursor.getInt(cursor.getColumnIndex("month"));
            week = cursor.getInt(cursor.getColumnIndex("week"));
            day = cursor.getInt(cursor.getColumnIndex("day"));
            lastLogin = cursor.getLong(cursor.getColumnIndex("last_login"));
            contLogin = cursor.getInt(cursor.getColumnIndex("cont_login"));
            lastSign = cursor.getLong(cursor.getColumnIndex("last_sign"));
            rateRj = cursor.getInt(cursor.getColumnIndex("rate_rj"));
            rateTp = cursor.getInt(cursor.getColumnIndex("rate_tp"));
            rateSl = cursor.getInt(cursor.getColumnIndex("rate_sl"));
            roundCount = cursor.getInt(cursor.getColumnIndex("jushu"));
            rank = cursor.getInt(cursor.getColumnIndex("rank"));

            cursor.close();
        }

        // The streak rule works on a difference in milliseconds. Exactly 86,400,000 (one day after
        // the stored login) adds one, 0 keeps the streak, and any other gap resets it to 0. For
        // example, a streak of 4 with the last login one day back becomes 5.
        long value = ResetTimeUtil.toDailyResetTime(System.currentTimeMillis());
        long diff = value - lastLogin;

        if (diff == 86400000) {
            contLogin++;
        } else if (diff != 0) {
            contLogin = 0;
        }

        // The new time is stored before saving, so a second load within the same reset period sees
        // a difference of 0 and keeps the streak.
        lastLogin = value;

        save();
    }

    /**
     * 增加局数和各项统计
     *
     * @param countValue    局数
     * @param rjraiseValue  rate_rj 统计值
     * @param tpraiseValue  rate_tp 统计值
     * @param slraiseValue  rate_sl 统计值
     */
    public void addRoundStats(int countValue, int rjraiseValue,
            int tpraiseValue, int slraiseValue) {
        // Plain addition with no -1 rule, so a negative argument lowers the counter.
        roundCount += countValue;
        rateRj += rjraiseValue;
        rateTp += tpraiseValue;
        rateSl += slraiseValue;

        save();
    }

    /**
     * 获取玩家当前金币数量
     */
    public long getCoin() {
        return coin;
    }

    /**
     * 获取连续登录天数
     */
    public int getContLogin() {
        return contLogin;
    }

    /**
     * 获取上次签到日期
     */
    public long getLastSign() {
        return lastSign;
    }

    /**
     * 获取排行
     */
    public long getRank() {
        return rank;
    }

    /**
     * 保存当前状态到数据库
     */
    public void save() {
        PokerDao dao = PokerDao.getInstance();
        // The player id is always 0, and the argument order must match the parameter order of
        // updatePlayer.
        dao.updatePlayer(0, coin, total, month, week, day, roundCount,
                rateRj, rateTp, rateSl,
                lastLogin, contLogin, lastSign, rank);
    }
}
