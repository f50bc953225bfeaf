/*
 * Keeps the player's VIP state, stored as VIP rows read and written through PokerDao. load()
 * deletes rows whose day span has lapsed and takes the first remaining row as the active level.
 * applyLevel() then turns that stored level code into a name, a chip multiplier, a rank from 0 to
 * 5 and the days left. updateVip() spreads newly bought days across the stored rows before
 * re-applying the level. The bust-card methods use the rank as an index into per-rank limit and
 * wait tables, and recordBust() persists each use. One instance is shared through getInstance().
 */
package com.solnefen.texasholdem.cache;

import android.database.Cursor;

import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.util.RandomUtil;
import com.solnefen.texasholdem.util.ResetTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VipStatus {
    final String logTag = VipStatus.class.getName();
    static VipStatus instance;
    /**
     * Whole days from today's reset time to the VIP end, truncated. It is only computed while
     * isVip is set.
     */
    public int vipDaysLeft;
    /**
     * Rank from 0 to 5 set by applyLevel(). It is also the index into baseChips, bonusChips,
     * bustLimits and bustHours, so it must stay within 0..5.
     */
    public int vipLevel;
    public String vipName;
    /**
     * Stored level code. Only 7, 10, 15, 20 and 30 count as VIP in applyLevel(); any other value
     * means no VIP.
     */
    private int level;
    private int days;
    // VIP效果
    private boolean isVip;
    /**
     * Bust cards used and the time of the last one, loaded from the active row and written back by
     * recordBust().
     */
    private int bustCount;
    private long lastBustTime;
    SimpleDateFormat minuteFormat;
    Date date;
    private float multiplier;
    /**
     * 签到状态
     */
    private boolean checkedToday;

    private long startTime;
    /**
     * Each of these tables is indexed by vipLevel, with slot 0 for a non-VIP.
     */
    private final int[] baseChips = new int[]{0, 1000, 1000, 1000, 2000, 3000};

    private final int[] bonusChips = new int[]{0, 500, 600, 800, 1000, 1500};

    private final int[] bustLimits = new int[]{0, 1, 2, 3, 3, 3};
    private final int[] bustHours = new int[]{0, 0, 2, 1, 1, 1};

    public VipStatus() {
        minuteFormat = new SimpleDateFormat("mm", Locale.US);
        date = new Date();
    }

    public static VipStatus getInstance() {
        if (instance == null) {
            instance = new VipStatus();
        }
        return instance;
    }

    /**
     * Overwrites the shared date field, then formats only its minute-of-hour as two digits.
     */
    private String formatMinutes(long millSeconds) {
        date.setTime(millSeconds);
        return minuteFormat.format(date);
    }


    /**
     * The name and days left are reset first, so a non-VIP ends with an empty name and 0 days.
     */
    private void applyLevel() {
        isVip = true;
        vipName = "";
        vipDaysLeft = 0;
        switch (level) {
            case 7:
                multiplier = 1.5f;
                vipName = "VIP1";
                vipLevel = 1;
                break;
            case 10:
                multiplier = 2f;
                vipName = "VIP2";
                vipLevel = 2;
                break;
            case 15:
                multiplier = 2.5f;
                vipName = "VIP3";
                vipLevel = 3;
                break;
            case 20:
                multiplier = 3f;
                vipName = "VIP4";
                vipLevel = 4;
                break;
            case 30:
                multiplier = 4f;
                vipName = "VIP5";
                vipLevel = 5;
                break;
            default:
                multiplier = 1;
                isVip = false;
                vipLevel = 0;
                break;
        }
        if (isVip) {
            // startTime is treated as milliseconds. With a start at today's reset time and days =
            // 7, diff is 7 × 86400000 and vipDaysLeft is 7.
            long deadLine = startTime + 86400000L * days;
            long curMill = ResetTimeUtil.toDailyResetTime(System.currentTimeMillis());
            long diff = deadLine - curMill;
            vipDaysLeft = (int) (diff / 86400000L);
        }
    }

    public void updateVip(int level, long timeSeconds, int days) {
        // The in-memory days value is not changed here, so applyLevel() below still computes days
        // left from the old count.
        if (this.level == level)//如果vip级别一样，那就只更新天数好了
        {
            PokerDao.getInstance().updateVip(level, -1, this.days + days);
            Cursor cursor = PokerDao.getInstance().queryVip();
            if (cursor != null && cursor.moveToFirst()) {
                // With more than one row, the bought days are also added to every lower-ranked
                // row.
                if (cursor.getCount() > 1) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        int rank = cursor.getInt(cursor.getColumnIndex("vip"));
                        if (rank < level) {
                            int daysOld = cursor.getInt(cursor.getColumnIndex("vip_days"));
                            PokerDao.getInstance().updateVip(rank, -1, daysOld + days);
                        }
                        cursor.moveToNext();
                    }
                }
            }
            if (cursor != null)
                cursor.close();
        } else if (this.level < level)//比原有VIP等级高
        {
            // Buying a higher level extends every stored row, then inserts the new level, adopts
            // it as active and resets bustCount.
            Cursor cursor = PokerDao.getInstance().queryVip();
            if (cursor != null && cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    int rank = cursor.getInt(cursor.getColumnIndex("vip"));
                    int daysOld = cursor.getInt(cursor.getColumnIndex("vip_days"));
                    PokerDao.getInstance().updateVip(rank, -1, daysOld + days);
                    cursor.moveToNext();
                }
            }
            if (cursor != null)
                cursor.close();
            PokerDao.getInstance().insertVip(level, timeSeconds, days);
            this.level = level;
            this.startTime = timeSeconds;
            this.days = days;
            bustCount = 0;
        } else//比原有的VIP等级低
        {
            // A lower level only adds days to the stored rows, and the active level stays the
            // same.
            Cursor cursor = PokerDao.getInstance().queryVipByLevel(level);
            if (cursor != null && cursor.moveToFirst()) {
                int rank = cursor.getInt(cursor.getColumnIndex("vip"));
                int daysOld = cursor.getInt(cursor.getColumnIndex("vip_days"));
                PokerDao.getInstance().updateVip(rank, -1, daysOld + days);
                cursor.close();
            } else {
                if (cursor != null)
                    cursor.close();

                cursor = PokerDao.getInstance().queryVip();
                // Days already held at higher ranks are folded into the new row. For example, with
                // rows 20 (30 days) and 7 (5 days), buying level 10 for 10 days makes row 7 hold
                // 15 days and inserts level 10 with 40 days.
                int daysFinal = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        int rank = cursor.getInt(cursor.getColumnIndex("vip"));
                        int daysOld = cursor.getInt(cursor.getColumnIndex("vip_days"));
                        if (rank > level) {
                            daysFinal += daysOld;
                        } else if (rank < level) {
                            PokerDao.getInstance().updateVip(rank, -1, daysOld + days);
                        }

                        cursor.moveToNext();
                    }
                }
                PokerDao.getInstance().insertVip(level, timeSeconds, daysFinal + days);
                if (cursor != null)
                    cursor.close();
            }
        }
        applyLevel();
    }

    public float getMultiplier() {
        return multiplier;
    }

    public void setChecked(boolean checked) {
        this.checkedToday = checked;
    }

    public boolean isChecked() {
        return checkedToday;
    }

    /**
     * Removes lapsed rows before picking the active one, so an expired row never becomes the
     * current level.
     */
    public void load() {
        Cursor cursor = PokerDao.getInstance().queryVip();
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                int rank = cursor.getInt(cursor.getColumnIndex("vip"));
                long now = ResetTimeUtil.toDailyResetTime(System.currentTimeMillis());
                long start = cursor.getLong(cursor.getColumnIndex("vip_start"));
                int dayLong = cursor.getInt(cursor.getColumnIndex("vip_days"));
                cursor.moveToNext();
                long toa = start + (1000L * 60L * 60L * 24L * (long) dayLong);
                Logger.debug(logTag, logTag + " curMill " + now);
                Logger.debug(logTag, logTag + " toa " + toa);
                // A row is dropped once today's reset time passes start plus its days, or when
                // today is earlier than its start.
                if (now > toa || now < start) {
                    PokerDao.getInstance().deleteVip(rank);
                }
            }
            cursor.close();
        }

        cursor = PokerDao.getInstance().queryVip();
        if (cursor != null && cursor.moveToFirst()) {
            // Takes the first row the query returns. If no rows are left, the fields keep their
            // earlier values.
            level = cursor.getInt(cursor.getColumnIndex("vip"));
            startTime = cursor.getLong(cursor.getColumnIndex("vip_start"));
            days = cursor.getInt(cursor.getColumnIndex("vip_days"));
            bustCount = cursor.getInt(cursor.getColumnIndex("bust_cur_num"));
            lastBustTime = cursor.getLong(cursor.getColumnIndex("bust_last_time"));
            cursor.close();
        }
        applyLevel();

        long now = ResetTimeUtil.toDailyResetTime(System.currentTimeMillis());
        // Counts as checked in only if the last sign time equals today's reset time exactly.
        checkedToday = PlayerProfile.getInstance().getLastSign() == now;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * 判断当前是否有爆破卡次数
     *
     * @return true:有
     */
    public boolean hasBustChances() {
        // For example, VIP2 allows 2 bust cards before this returns false.
        return isVip && bustCount < bustLimits[vipLevel];
    }

    /**
     * 判断当前是否有机会获得爆破卡
     *
     * @return true:是
     */
    public boolean isBustReady() {
        if (hasBustChances()) {
            // VIP1 waits 0 hours, so it is ready as soon as a chance remains.
            return System.currentTimeMillis() - (lastBustTime + bustHours[vipLevel] * 3600000) >= 0;
        }
        return false;
    }

    /**
     * 返回获取下张爆破卡所需的时间
     *
     * @return 时间
     */
    public String getBustCountdown() {
        // Returns the whole minutes left, truncated. For example, 90 seconds left gives "01" and
        // two hours left gives "120". It returns "0" once the wait is over.
        long diff = System.currentTimeMillis() - (lastBustTime + bustHours[vipLevel] * 3600000);
        if (diff < 0) {
            return String.format(Locale.US, "%02d", -diff / 60000L);
        }
        return "0";
    }

    public int getBonusChips() {
        // For example, VIP3 gives 1000 plus a random draw between 0 and 800.
        return baseChips[vipLevel] + RandomUtil.nextIntInRange(0, bonusChips[vipLevel]);
    }

    public void recordBust() {
        // The use is saved against the active level's row.
        bustCount++;
        lastBustTime = System.currentTimeMillis();
        PokerDao.getInstance().updateVipBust(level, bustCount, lastBustTime);
    }
}
