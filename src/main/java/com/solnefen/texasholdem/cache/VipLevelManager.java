/*
 * Builds the lobby's room lists from a fixed table of seed rooms. load() first registers every
 * seed in levels, keyed by its levelKey, then buildLevels() expands each seed into a random number
 * of RoomInfo rooms, between the seed's minCount and maxCount, with consecutive ids. It sorts
 * those rooms into the novice, primary, advance or rich list by that key. refreshCounts() later
 * re-rolls each room's rollCount in place, so it relies on lists already filled by buildLevels().
 * One shared instance is handed out by getInstance().
 */
package com.solnefen.texasholdem.cache;

import android.util.SparseArray;

import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;

public class VipLevelManager {

    /**
     * Shared instance, created on the first getInstance() call.
     */
    static VipLevelManager instance;
    /**
     * Seed rooms keyed by levelKey; putting a second seed with the same key replaces the first.
     */
    public SparseArray<RoomInfo> levels;
    public ArrayList<RoomInfo> primaryLevels;
    public ArrayList<RoomInfo> advanceLevels;
    public ArrayList<RoomInfo> noviceLevels;
    public ArrayList<RoomInfo> richLevels;

    public static VipLevelManager getInstance() {
        if (instance == null) {
            instance = new VipLevelManager();
        }
        return instance;
    }

    /**
     * The order is required: buildLevels() reads levels and clears the four lists, and
     * initLevels() creates all of them. Calling load() again discards every room and draws new
     * random ones.
     */
    public void load() {
        initLevels();
        buildLevels();
    }

    /**
     * Creates fresh collections before any seed is added, so the add methods always write into
     * empty containers.
     */
    private void initLevels() {
        levels = new SparseArray<RoomInfo>();
        noviceLevels = new ArrayList<RoomInfo>();
        primaryLevels = new ArrayList<RoomInfo>();
        advanceLevels = new ArrayList<RoomInfo>();
        richLevels = new ArrayList<RoomInfo>();
        addNoviceLevels();
        addPrimaryLevels();
        addAdvanceLevels();
        addRichLevels();
    }

    /**
     * The add methods only put seeds into levels. Which list a seed's rooms land in is decided
     * later in buildLevels() from the seed's key, not from the method that registered it.
     */
    private void addNoviceLevels() {
        RoomInfo easy;
        easy = new RoomInfo(this, 1000, "Novice", 10, 100L, 200L, 7, 2, 8);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 1200, "Novice", 20, 100L, 400L, 7, 5, 15);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 1400, "Novice", 30, 100L, 800L, 6, 5, 15);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 1600, "Novice", 40, 100L, 1000L, 6, 5, 20);
        levels.put(easy.levelKey, easy);

    }

    private void addPrimaryLevels() {
        RoomInfo easy;
        easy = new RoomInfo(this, 2000, "Primary", 50, 1000L, 2000L, 7, 10, 25);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 2200, "Primary", 100, 2000L, 6000L, 7, 10, 25);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 2400, "Primary", 200, 5000L, 10000L, 6, 10, 25);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 2600, "Primary", 500, 8000L, 20000L, 7, 10, 25);
        levels.put(easy.levelKey, easy);
    }

    private void addAdvanceLevels() {
        RoomInfo easy;
        easy = new RoomInfo(this, 3000, "Advance", 800, 8000L, 40000L, 7, 10, 20);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 3200, "Advance", 1000, 10000L, 50000L, 7, 10, 20);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 3400, "Advance", 2000, 20000L, 100000L, 6, 5, 15);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 3600, "Advance", 5000, 50000L, 200000L, 7, 5, 12);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 3700, "Advance", 8000, 80000L, 500000L, 6, 4, 10);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 3800, "Advance", 10000, 100000L, 1000000L, 6, 4, 10);
        levels.put(easy.levelKey, easy);
    }

    private void addRichLevels() {
        RoomInfo easy;
        easy = new RoomInfo(this, 4000, "Rich", 20000, 200000L, 2000000L, 7, 4, 10);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 4200, "Rich", 40000, 400000L, 4000000L, 6, 1, 3);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 4400, "Rich", 50000, 500000L, 5000000L, 7, 0, 0);
        levels.put(easy.levelKey, easy);
        easy = new RoomInfo(this, 4600, "Rich", 100000, 1000000L, 10000000L, 6, 0, 0);
        levels.put(easy.levelKey, easy);
    }

    /**
     * Public so the rooms can be regenerated from the same seeds. Clearing first keeps repeated
     * calls from piling up rooms. It throws if initLevels() has not created the lists yet.
     * SparseArray keeps its keys sorted, so keyAt walks the seeds in ascending key order and each
     * list fills from lowest to highest key.
     */
    public void buildLevels() {
        noviceLevels.clear();
        primaryLevels.clear();
        advanceLevels.clear();
        richLevels.clear();
        for (int i = 0; i < levels.size(); i++) {
            int key = levels.keyAt(i);
            RoomInfo levelInfoSeed = levels.get(key);
            if (levelInfoSeed != null) {
                // A seed with id N and a count of 3 yields rooms with ids N, N+1 and N+2.
                int count = RandomUtil.nextIntInRange(levelInfoSeed.minCount, levelInfoSeed.maxCount);
                for (int j = 0; j < count; j++) {
                    // Drawn separately for each room, between 3 and the seed's rollMax, so rooms
                    // from one seed can start with different values.
                    int maxR = RandomUtil.nextIntInRange(3, levelInfoSeed.rollMax);
                    RoomInfo levelInfo = new RoomInfo(this, levelInfoSeed.id + j, levelInfoSeed.tier, levelInfoSeed.levelKey, levelInfoSeed.minChips, levelInfoSeed.maxChips, levelInfoSeed.rollMax, maxR);
                    // the seed's key decides which tier list the room goes into
                    if (key <= 40) {
                        // The bounds are inclusive and are checked in order. For example, key 500
                        // goes to primary and 800 to advance. A key above 100000 matches no branch
                        // and its rooms are dropped.
                        noviceLevels.add(levelInfo);
                    } else if (key <= 500) {
                        primaryLevels.add(levelInfo);
                    } else if (key <= 10000) {
                        advanceLevels.add(levelInfo);
                    } else if (key <= 100000) {
                        richLevels.add(levelInfo);
                    }
                }
            }
        }

    }

    /**
     * For every room in all four lists, draws a value between 1 and rollCount + 1. Only when the
     * draw equals rollCount + 1 is rollCount redrawn between 3 and rollMax. Rooms are changed in
     * place, and no list is rebuilt.
     */
    public void refreshCounts() {
        for (int i = 0; i < noviceLevels.size(); i++) {
            RoomInfo levelInfo = noviceLevels.get(i);
            int maxR = RandomUtil.nextIntInRange(1, levelInfo.rollCount + 1);
            if (maxR == levelInfo.rollCount + 1) {
                levelInfo.rollCount = RandomUtil.nextIntInRange(3, levelInfo.rollMax);
            }
        }
        for (int i = 0; i < primaryLevels.size(); i++) {
            RoomInfo levelInfo = primaryLevels.get(i);
            int maxR = RandomUtil.nextIntInRange(1, levelInfo.rollCount + 1);
            if (maxR == levelInfo.rollCount + 1) {
                levelInfo.rollCount = RandomUtil.nextIntInRange(3, levelInfo.rollMax);
            }
        }
        for (int i = 0; i < advanceLevels.size(); i++) {
            RoomInfo levelInfo = advanceLevels.get(i);
            int maxR = RandomUtil.nextIntInRange(1, levelInfo.rollCount + 1);
            if (maxR == levelInfo.rollCount + 1) {
                levelInfo.rollCount = RandomUtil.nextIntInRange(3, levelInfo.rollMax);
            }
        }
        for (int i = 0; i < richLevels.size(); i++) {
            RoomInfo levelInfo = richLevels.get(i);
            int maxR = RandomUtil.nextIntInRange(1, levelInfo.rollCount + 1);
            if (maxR == levelInfo.rollCount + 1) {
                levelInfo.rollCount = RandomUtil.nextIntInRange(3, levelInfo.rollMax);
            }
        }
    }
}
