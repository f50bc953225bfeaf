/*
 * Tracks mission progress in two in-memory maps keyed by mission index: one for daily missions and
 * one for yearly achievements. loadRecords fills them by joining AchievementTable definitions with
 * unclaimed database rows. It must run first, because every other method reads the maps, and they
 * stay null until then. The advance and coin methods change records in memory and mark them dirty.
 * saveDirty writes dirty records back, while removeFinished writes, then drops, records whose
 * reward was claimed. A single instance is created lazily by getInstance, without synchronization.
 */
package com.solnefen.texasholdem.cache;

import android.database.Cursor;
import android.util.SparseArray;

import com.solnefen.texasholdem.game.config.AchievementTable;
import com.solnefen.texasholdem.game.config.GameConfig;

/**
 * 任务系统管理器
 */
public class MissionManager {
    /** 单例实例 */
    static MissionManager instance;

    /** 每日任务记录 */
    public SparseArray dailyRecords;

    /** 成就（年度）任务记录 */
    public SparseArray yearlyRecords;

    public MissionManager() {
    }

    /**
     * 获取任务管理器单例实例
     *
     * @return 任务管理器实例
     */
    public static MissionManager getInstance() {
        if (instance == null) {
            instance = new MissionManager();
        }
        return instance;
    }

    /**
     * Writes one record's progress, with finished and acquired turned into 1 or 0 flags, addressed
     * by the record's id. loadRecords uses the same mission index for the id and the map key, so
     * this and saveDirty reach the same row.
     */
    public void saveRecord(MissionRecord rec) {
        int fin = (rec.finished) ? 1 : 0;
        int acq = (rec.acquired) ? 1 : 0;
        PokerDao dao = PokerDao.getInstance();

        dao.updateMission(rec.id, rec.progress, fin, acq);
    }

    public void loadRecords() {
        // Both maps are replaced, so any progress changed since the last saveDirty is lost if this
        // runs again.
        this.dailyRecords = new SparseArray();
        this.yearlyRecords = new SparseArray();

        SparseArray defs = new SparseArray();

        int i = 0;
        MissionDef def;
        int dbIndex = 0;

        // Each definition row is read by position: column 0 is the mission index, 1 the name, 2
        // the description, 5 the target and 6 the reward; columns 3 and 4 are not read here.
        for (i = 0; i < AchievementTable.achievementRows.length; i++) {
            def = new MissionDef(this);
            dbIndex = Integer.parseInt(AchievementTable.achievementRows[i][0]);

            def.name = AchievementTable.achievementRows[i][1];
            def.description = AchievementTable.achievementRows[i][2];
            def.target = Long.parseLong(AchievementTable.achievementRows[i][5]);
            def.reward = Integer.parseInt(AchievementTable.achievementRows[i][6]);

            defs.put(dbIndex, def);
        }

        // Task rows share one key space with achievement rows, so a task row whose index is
        // already used replaces that achievement definition.
        for (i = 0; i < AchievementTable.taskRows.length; i++) {
            def = new MissionDef(this);
            dbIndex = Integer.parseInt(AchievementTable.taskRows[i][0]);

            def.name = AchievementTable.taskRows[i][1];
            def.description = AchievementTable.taskRows[i][2];
            def.target = Long.parseLong(AchievementTable.taskRows[i][5]);
            def.reward = Integer.parseInt(AchievementTable.taskRows[i][6]);

            defs.put(dbIndex, def);
        }

        int period = 0;

        PokerDao dao = PokerDao.getInstance();
        // The selection is_acq=0 asks only for rows whose reward has not been claimed, so claimed
        // missions are not reloaded.
        Cursor cursor = dao.queryMission(null, "is_acq=0");

        String type = null;
        int region = 0;
        int current = 0;
        boolean isfin = false;
        boolean isacq = false;
        boolean iswin = false;

        if (cursor.moveToFirst()) {
            for (i = 0; i < cursor.getCount(); i++) {
                dbIndex = cursor.getInt(cursor.getColumnIndex("mis_index"));
                // Name, description, target and reward come from the tables. Progress, type,
                // region, period and the win flag come from the database row with the same index;
                // progress is read from the column spelled curent.
                def = (MissionDef) defs.get(dbIndex);

                String name = def.name;
                String description = def.description;
                type = cursor.getString(cursor.getColumnIndex("type"));
                region = cursor.getInt(cursor.getColumnIndex("region"));
                current = cursor.getInt(cursor.getColumnIndex("curent"));

                long target = def.target;

                isfin = cursor.getInt(cursor.getColumnIndex("is_finish")) == 1;
                isacq = cursor.getInt(cursor.getColumnIndex("is_acq")) == 1;

                period = cursor.getInt(cursor.getColumnIndex("period"));

                iswin = cursor.getInt(cursor.getColumnIndex("win")) == 1;

                int reward = def.reward;

                MissionRecord rec = new MissionRecord(this, dbIndex, name,
                        description, type, region, current, target,
                        isfin, isacq, period, iswin, reward);

                // A row whose period is neither 1 nor 365 is built but kept in neither map, so no
                // other method here sees it.
                if (period == 1) {
                    dailyRecords.put(dbIndex, rec);
                } else if (period == 365) {
                    yearlyRecords.put(dbIndex, rec);
                }

                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    /**
     * Adds one win to every record whose type and region match the current game type and room
     * tier. Records already at target are skipped, so progress never passes target. Returns true
     * if at least one record reached target during this call.
     */
    public boolean advanceWinMissions() {
        // A record matches on the string form of the current game type and on GameConfig.tierIndex
        // as its region. Records with win false are left to advanceLoseMissions.
        String gameType = GameConfig.currentGameType.toString();
        int region = GameConfig.tierIndex;
        boolean changed = false;

        for (int i = 0; i < dailyRecords.size(); i++) {
            int key = dailyRecords.keyAt(i);
            MissionRecord obj = (MissionRecord) dailyRecords.get(key);

            if (obj.type.equals(gameType) && region == obj.region
                    && obj.win && obj.progress < obj.target) {
                // Example: with target 3, progress 2 becomes 3, finished becomes true and the call
                // returns true. A later call skips the record, because progress is no longer below
                // target.
                obj.progress++;
                obj.finished = (obj.progress >= obj.target);
                obj.dirty = true;

                if (!changed && obj.finished) {
                    changed = obj.finished;
                }
            }
        }

        // Yearly records follow the same rule, and a finish in either map makes the result true.
        for (int i = 0; i < yearlyRecords.size(); i++) {
            int key = yearlyRecords.keyAt(i);
            MissionRecord obj = (MissionRecord) yearlyRecords.get(key);

            if (obj.type.equals(gameType) && region == obj.region
                    && obj.win && obj.progress < obj.target) {
                obj.progress++;
                obj.finished = (obj.progress >= obj.target);
                obj.dirty = true;

                if (!changed && obj.finished) {
                    changed = obj.finished;
                }
            }
        }

        return changed;
    }

    /**
     * Counterpart of advanceWinMissions for records whose win flag is false. Each one that matches
     * the current game type and tier and is still below target gains one step. The call returns
     * true when at least one of them reaches target during this call.
     */
    public boolean advanceLoseMissions() {
        String gameType = GameConfig.currentGameType.toString();
        int region = GameConfig.tierIndex;
        boolean changed = false;

        for (int i = 0; i < dailyRecords.size(); i++) {
            int key = dailyRecords.keyAt(i);
            MissionRecord obj = (MissionRecord) dailyRecords.get(key);

            if (obj.type.equals(gameType) && region == obj.region
                    && !obj.win && obj.progress < obj.target) {
                obj.progress++;
                obj.finished = (obj.progress >= obj.target);
                obj.dirty = true;

                if (!changed && obj.finished) {
                    changed = obj.finished;
                }
            }
        }

        for (int i = 0; i < yearlyRecords.size(); i++) {
            int key = yearlyRecords.keyAt(i);
            MissionRecord obj = (MissionRecord) yearlyRecords.get(key);

            if (obj.type.equals(gameType) && region == obj.region
                    && !obj.win && obj.progress < obj.target) {
                obj.progress++;
                obj.finished = (obj.progress >= obj.target);
                obj.dirty = true;

                if (!changed && obj.finished) {
                    changed = obj.finished;
                }
            }
        }

        return changed;
    }

    /**
     * Marks yearly COIN records finished once the current coin balance reaches their target,
     * without changing their progress. The test ignores finished, so an unclaimed record is marked
     * again, and the call returns true, on every call while the balance stays at or above target.
     * For example, 50,000 coins against a target of 50,000 matches, while 49,999 does not.
     */
    public boolean completeCoinMissions() {
        long coin = PlayerProfile.getInstance().getCoin();
        boolean changed = false;

        for (int i = 0; i < yearlyRecords.size(); i++) {
            int key = yearlyRecords.keyAt(i);
            MissionRecord rec = (MissionRecord) yearlyRecords.get(key);

            if (rec.type.equals("COIN") && coin >= rec.target && !rec.acquired) {
                rec.finished = true;
                rec.dirty = true;
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Looks only at daily records and stops at the first one that is finished but not yet claimed;
     * yearly records never make this true.
     */
    public boolean hasClaimableReward() {
        boolean result = false;

        for (int i = 0; i < dailyRecords.size(); i++) {
            int key = dailyRecords.keyAt(i);
            MissionRecord rec = (MissionRecord) dailyRecords.get(key);

            if (rec.finished && !rec.acquired && rec.period == 1) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Walks each map from the end, so deleting the current key does not shift entries still to be
     * visited. A claimed record is written with saveRecord before removal, so its acquired flag
     * reaches the database and loadRecords then leaves it out.
     */
    public void removeFinished() {
        for (int i = dailyRecords.size() - 1; i >= 0; i--) {
            int key = dailyRecords.keyAt(i);
            MissionRecord rec = (MissionRecord) dailyRecords.get(key);

            if (rec.acquired) {
                saveRecord(rec);
                dailyRecords.delete(key);
            }
        }

        for (int i = yearlyRecords.size() - 1; i >= 0; i--) {
            int key = yearlyRecords.keyAt(i);
            MissionRecord rec = (MissionRecord) yearlyRecords.get(key);

            if (rec.acquired) {
                saveRecord(rec);
                yearlyRecords.delete(key);
            }
        }
    }

    /**
     * Writes every record flagged dirty in both maps, using the map key as the id. The flag is not
     * reset here, so a record written once is written again by each later call.
     */
    public void saveDirty() {
        PokerDao dao = PokerDao.getInstance();

        for (int i = 0; i < dailyRecords.size(); i++) {
            int key = dailyRecords.keyAt(i);
            MissionRecord rec = (MissionRecord) dailyRecords.get(key);

            if (rec.dirty) {
                int fin = (rec.finished) ? 1 : 0;
                int acq = (rec.acquired) ? 1 : 0;

                dao.updateMission(key, rec.progress, fin, acq);
            }
        }

        for (int i = 0; i < yearlyRecords.size(); i++) {
            int key = yearlyRecords.keyAt(i);
            MissionRecord rec = (MissionRecord) yearlyRecords.get(key);

            if (rec.dirty) {
                int fin = (rec.finished) ? 1 : 0;
                int acq = (rec.acquired) ? 1 : 0;

                dao.updateMission(key, rec.progress, fin, acq);
            }
        }
    }
}
