/*
 * Splits all seats' bets into a main pot and side pots, then pays them out at showdown. buildPots
 * must run first and replaces the shared pots list. settleBets ranks the seats still in the hand
 * and groups equal hands with groupByHandStrength. It then offers each pot to the groups in order,
 * and distributePot credits winnings into each seat's HistoryEntry records. dealerSeat, set
 * through setDealerSeat, decides which seat receives an odd remainder. A single instance is
 * created lazily by getInstance.
 */
package com.solnefen.texasholdem.cache;

import android.util.SparseArray;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.HistoryEntry;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.util.SeatRankComparator;
import com.solnefen.texasholdem.util.TimestampComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 奖池管理
 */
public class PotManager {
    /** 单例实例 */
    static PotManager instance;

    /** 座位比较器 */
    TimestampComparator seatComparator = new TimestampComparator();

    /** 排名比较器 */
    SeatRankComparator rankComparator = new SeatRankComparator();

    /** 奖池列表 */
    ArrayList pots = new ArrayList(7);

    /** 庄家座位 */
    int dealerSeat;

    private PotManager() {
    }

    /**
     * 获取奖池管理器单例实例
     *
     * @return 奖池管理器实例
     */
    public static PotManager getInstance() {
        if (instance == null) {
            instance = new PotManager();
        }
        return instance;
    }

    private void distributePot(ArrayList seats, Pot pot, PokerTable table,
            int potIndex) {
        // 根据下注额，比较得到可以分钱的座位
        ArrayList survivors = new ArrayList();

        for (int i = 0; i < seats.size(); i++) {
            SeatPlayer sp = (SeatPlayer) seats.get(i);

            // Only group members listed in this pot's playerSeats can share it.
            if (sp == null || !pot.playerSeats.contains(sp.seatIndex)) {
                continue;
            }

            survivors.add(sp);
        }

        // With no eligible member, the pot is left untouched, so settleBets offers it to the next
        // group.
        if (survivors.size() == 0) {
            return;
        }

        // Each winner gets the layer cap plus an equal share of the rest. Example: a pot of 1000
        // with cap 300 and three winners leaves 100, so each share is 33 with 1 left over. Each
        // seat is credited 333, one seat gets the extra 1, and the pot ends at 0.
        long amount = pot.amount - survivors.size()
                * pot.cap;
        long share = amount / survivors.size();
        long remainder = amount % survivors.size();

        for (int i = 0; i < survivors.size(); i++) {
            if (survivors.get(i) == null) {
                continue;
            }

            int index = ((SeatPlayer) survivors.get(i)).seatIndex;
            long credit = share + pot.cap;

            pot.amount -= credit;

            // Winnings are added to the seat's HistoryEntry records, which settleBets later sums.
            HistoryEntry he = (HistoryEntry) table.seatInfos.get(index);
            he.records.add(credit);
        }

        if (remainder != 0) {
            // remainder goes to the survivor seated closest to a reference
            // seat derived from the dealer seat.
            int standard = GameConfig.defaultPlayers / 2
                    + GameConfig.defaultPlayers % 2 + dealerSeat;
            // With 9 seats and dealer 2, the reference is 9/2 + 9%2 + 2 = 7; the modulo wraps it
            // onto a valid seat index.
            standard = standard % GameConfig.defaultPlayers;

            int minvalue = 100;
            int minindex = 0;

            for (int i = 0; i < survivors.size(); i++) {
                int value = Math.abs(((SeatPlayer) survivors.get(i)).seatIndex
                        - standard);
                // Distance is the plain index difference with no wrap-around, and the strict test
                // means the earlier survivor wins a tie.
                if (value < minvalue) {
                    minvalue = value;
                    minindex = i;
                }
            }

            HistoryEntry he = (HistoryEntry) table.seatInfos
                    .get(((SeatPlayer) survivors.get(minindex)).seatIndex);
            he.records.add(remainder);
            pot.amount -= remainder;
        }

        // 处理发牌动作
        int[] indexgroup = new int[survivors.size()];
        for (int i = 0; i < indexgroup.length; i++) {
            indexgroup[i] = ((SeatPlayer) survivors.get(i)).seatIndex;
        }

        // The winning seat indexes and this pot's position are passed to table.dealCardsDelayed.
        table.dealCardsDelayed(potIndex, indexgroup);
    }

    /**
     * Expects seats already sorted so that equal hands sit next to each other. Each seat is
     * compared with the first member of the last group by rank and score, joining that group on a
     * match and starting a new one otherwise. For example, hands A, A, B give [[A, A], [B]], and
     * empty input gives an empty list. Both scores are recomputed on every comparison.
     */
    public ArrayList groupByHandStrength(ArrayList seats) {
        // 对奖池按牌力高低分组成链表的链表，对于长度大于1的元素，其奖池在大家之中平分。
        ArrayList groups = new ArrayList();

        for (int i = 0; i < seats.size(); i++) {
            ArrayList atom = new ArrayList();

            if (i == 0) {
                atom.add((SeatPlayer)seats.get(i));
                groups.add(groups.size(), atom);
            } else {
                SeatPlayer sp0 = (SeatPlayer)((ArrayList)groups.get(groups.size() - 1)).get(0);
                SeatPlayer sp1 = (SeatPlayer)seats.get(i);

                sp0.handRanker.computeScore();
                sp1.handRanker.computeScore();

                if (sp1.handRanker.rank == sp0.handRanker.rank
                        && sp0.handRanker.score == sp1.handRanker.score) {
                    ((ArrayList)groups.get(groups.size() - 1)).add(sp1);
                } else {
                    atom.add(sp1);
                    groups.add(groups.size(), atom);
                }
            }
        }

        return groups;
    }

    /**
     * 设置庄家座位
     *
     * @param seatIndex 庄家座位索引
     */
    public void setDealerSeat(int seatIndex) {
        this.dealerSeat = seatIndex;
    }

    /**
     * 构建奖池
     *
     * @param diffInfos 座位信息
     * @param table     扑克桌子
     * @return 各奖池金额
     */
    public long[] buildPots(SparseArray diffInfos, PokerTable table) {
        // Counts the pots created so far and indexes the returned amounts array.
        int potAmount = 0;
        ArrayList originalInfos = new ArrayList();

        for (int i = 0; i < GameConfig.defaultPlayers; i++) {
            HistoryEntry he = (HistoryEntry) diffInfos.get(i);

            if (he != null) {
                // endTime is reused as the stake still to be placed in a pot, starting from
                // startTime; this changes the caller's entries.
                he.endTime = he.startTime;
                // Seats still in go last, so among equal stakes (the sort below keeps their order)
                // one of them closes the layer, as the merge test expects.
                SeatPlayer sp = (SeatPlayer) table.seats.get(i);
                boolean in = sp != null && sp.lastAction != ActionType.FOLD && sp.seatState == SeatState.PLAYING;
                // Entries for seats out of the hand are inserted at the front, and entries for
                // seats still in are appended.
                originalInfos.add(in ? originalInfos.size() : 0, he);
            }
        }

        pots.clear();
        // One slot per seat; slots past the last pot stay 0.
        long[] amounts = new long[GameConfig.defaultPlayers];
        // 按下注多少进行排序
        Collections.sort(originalInfos, seatComparator);
        // 划分边池
        for (int i = 0; i < originalInfos.size(); i++) {
            HistoryEntry he = (HistoryEntry) originalInfos.get(i);

            // An entry already used up by earlier layers is skipped.
            if (he.endTime == 0) {
                continue;
            }

            // The first layer takes this entry's remaining stake b from this entry and every later
            // one, each adding b to a new pot with cap b. For example, live stakes of 100, 300 and
            // 300 give pot 0 of 300 with cap 100, leaving 0, 200 and 200.
            if (potAmount == 0) {
                Pot pot = new Pot(this);
                long bettingAmount = he.endTime;

                for (int j = i; j < originalInfos.size(); j++) {
                    ((HistoryEntry)originalInfos.get(j)).endTime -= bettingAmount;

                    pot.amount += bettingAmount;
                    pot.playerSeats.add(((HistoryEntry)originalInfos.get(j)).index);
                }

                amounts[potAmount] = pot.amount;
                potAmount++;
                pot.cap = bettingAmount;
                pots.add(pot);
            } else {
                // The entry just below decides the next layer. If that seat is folded, absent or
                // not playing, the layer merges into the last pot and raises its cap. For example,
                // a folded 100 and two live 300s give a single pot of 300 + 400 = 700 with cap
                // 300.
                HistoryEntry entry = (HistoryEntry) originalInfos.get(i - 1);
                SeatPlayer sp = (SeatPlayer) table.seats.get(entry.index);

                if (sp == null || sp.lastAction == ActionType.FOLD
                        || sp.seatState != SeatState.PLAYING) {
                    Pot pot = (Pot)pots.get(pots.size() - 1);
                    long bettingAmount = he.endTime;

                    for (int j = i; j < originalInfos.size(); j++) {
                        ((HistoryEntry)originalInfos.get(j)).endTime -= bettingAmount;

                        pot.amount += bettingAmount;
                        pot.playerSeats
                                .add(((HistoryEntry)originalInfos.get(j)).index);
                    }

                    amounts[potAmount - 1] = pot.amount;
                    pot.cap = pot.cap + bettingAmount;
                } else {
                    Pot pot = new Pot(this);
                    long bettingAmount = he.endTime;

                    for (int j = i; j < originalInfos.size(); j++) {
                        ((HistoryEntry)originalInfos.get(j)).endTime -= bettingAmount;

                        pot.amount += bettingAmount;
                        pot.playerSeats.add(((HistoryEntry)originalInfos.get(j)).index);
                    }

                    // Continuing the first example, the second layer takes 200 from both remaining
                    // seats, giving pot 1 of 400 with cap 200, so amounts begin [300, 400].
                    amounts[potAmount] = pot.amount;
                    potAmount++;
                    pot.cap = bettingAmount;
                    pots.add(pot);
                }
            }
        }

        return amounts;
    }

    /**
     * 结算下注
     *
     * @param seats 座位玩家映射
     * @param table 扑克桌子
     */
    public void settleBets(SparseArray seats, PokerTable table) {
        // 根据牌力，得到贴边极限后，归纳、排序
        ArrayList survivors = new ArrayList();

        // Only seats still in the hand (playing and not folded, acted or not) compete for pots.
        for (int i = 0; i < GameConfig.defaultPlayers; i++) {
            SeatPlayer sp = (SeatPlayer) seats.get(i);

            if (sp == null || sp.lastAction == ActionType.FOLD
                    || !table.isSeatPlaying(sp)) {
                continue;
            }

            survivors.add(sp);
        }

        // Survivors are ordered by rankComparator, and the group at index 0 is offered every pot
        // first.
        Collections.sort(survivors, rankComparator);

        ArrayList groups = groupByHandStrength(survivors);

        for (int i = 0; i < pots.size(); i++) {
            Pot pot = (Pot)pots.get(i);

            // 对各子池出分红利
            int start = 0;

            // Paying a group leaves pot.amount at 0, which ends this loop. A group with no
            // eligible seat changes nothing, and the next group is tried.
            while (start < groups.size() && pot.amount != 0) {
                ArrayList atom = (ArrayList) groups.get(start);

                distributePot(atom, pot, table, i);
                start++;
            }
        }

        // 显示统计后的各玩家总额
        int index = 0;
        long amount = 0;

        for (int i = 0; i < GameConfig.defaultPlayers; i++) {
            SeatPlayer sp = (SeatPlayer) table.seats.get(i);

            // Only folded seats are skipped here, so a seat that is not playing but has not folded
            // is still summed and updated.
            if (sp == null || sp.lastAction == ActionType.FOLD) {
                continue;
            }

            amount = 0;
            HistoryEntry he = (HistoryEntry) table.seatInfos.get(i);

            for (int j = 0; j < he.records.size(); j++) {
                amount += ((Long)he.records.get(j)).longValue();
            }

            // Net result is the total credited minus the seat's startTime stake; only a positive
            // net shows the win effects.
            long profit = amount - he.startTime;

            if (profit > 0) {
                if (sp.seatIndex == table.dealerSeat) {
                    // The sound plays only when the winner holds the table's dealer seat.
                    SoundManager.playEffect("sound/ying.ogg");
                }

                sp.seatView.setWinVisible(true);
                // index counts the winners shown so far and places each win label.
                table.scene.potLayer.showWinLabel(sp.seatIndex, profit, index);
                index++;
            }

            // The full credited amount, not the net, is added to the seat's chips.
            sp.chips.bets += amount;
            sp.seatView.setChips("" + NumberFormatter.formatCompact(sp.chips.bets));
        }
    }
}
