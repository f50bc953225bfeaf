/*
 * Keeps SNG room settings as parallel six-element arrays, where index i of each array belongs to
 * the room named sngNames[i]. For example, index 0 is "SNG Fresh", with entry fee 2000 and prize
 * pool 10000.
 */
package com.solnefen.texasholdem.game.config;

public class SngTable {

    public static final String[] sngNames = {"SNG Fresh", "SNG General", "SNG Elite", "SNG Excellence", "SNG Regal", "SNG Master"};
    public static final int[] sngEntryFees = {   2000,   1000,    500,   300,  100,   12};
    public static final int[] sngPrizePools = {  10000,  4000,   2000,  1000,  400,  100};
    /**
     * Only the array reference is final; its six counters can still be changed.
     */
    public static final int[] sngCounters = {0,0,0,0,0,0};
    public static final int[] sngBlindLevels = {    50,    30,     20,    10,    6,     3};
    public static final int[] sngRebuyLimits = {   500,   200,    100,    30,   20,     5};
    public static final int[] sngBuyIns = {  1000,  5000,  10000, 20000,100000,1000000};
    /**
     * Two amounts per room, e.g. room 0 has {4000, 2000}.
     */
    public static final int[][] sngPayoutTiers = { {4000,2000}, {20000,10000}, {40000,20000}, {80000,40000}, {400000,200000}, {4000000,2000000}};
    /**
     * Has twelve entries, so unlike the arrays above it is not indexed by room.
     */
    public static final int[] sngTimeLimits = {100,200,400,800,1500,3000,5000,10000,15000,20000,30000,50000};
}
