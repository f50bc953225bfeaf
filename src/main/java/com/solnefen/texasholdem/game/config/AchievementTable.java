package com.solnefen.texasholdem.game.config;

/**
 * 成就任务
 */
public class AchievementTable {
    /**
     * 成就
     * 模板：成就ID，成就名称，成就信息，游戏类型，房间ID，目标值，奖励金额（金币），任务总数（成就为1），是否显示
     */
    public static final String[][] achievementRows = new String[][]{
            {"100", "Novice Game", "Play Inning in Novice", "CG", "0", "1","100","1","false"},
            {"101", "Primary Game", "Play 3 games in Primary", "CG", "1", "3","300","1","false"},
            {"102", "Advance Game", "Play 5 games in Advance", "CG", "2", "5","500","1","false"},
            {"103", "Rich Game", "Play 5 games in Rich", "CG", "3", "5","1000","1","false"},
            {"104", "Fresh Game", "Play 3 games in Fresh", "SNG", "0", "3","300","1","false"},
            {"105", "General Game", "Play 3 games in General", "SNG", "1", "3","500","1","false"},
            {"106", "Elite Game", "Play 3 games in Elite", "SNG", "2", "3","800","1","false"},
            {"107", "Excellence Game", "Play 3 games in Excellence", "SNG", "3", "3","1000","1","false"},
            {"108", "Regal Game", "Play 3 games in Regal", "SNG", "4", "3","1500","1","false"},
            {"109", "Master Game", "Play 3 games in Master", "SNG", "5", "3","1500","1","false"},
            {"110", "MTT  Game", "Play Inning in the MTT", "MTT", "0", "1","300","1","false"},
            {"111", "Novice Win", "在初级场中对局5场", "CG", "0", "5","500","1","true"},
            {"112", "Primary Win", "在中级场中对局10场", "CG", "1", "10","1000","1","true"},
            {"113", "Advance Win", "在高级场中对局10场", "CG", "2", "10","1500","1","true"},
            {"114", "Rich Win", "在富豪场中对局5场", "CG", "3", "5","2000","1","true"},
            {"116", "General Win", "在SNG普通场比赛中获得3个名次", "SNG", "1", "3","1000","1","true"},
            {"117", "Excellence Win", "在SNG卓越场比赛中获得3个名次", "SNG", "3", "3","2000","1","true"},
            {"118", "Master Win", "在SNG宗师场比赛中获得3个名次", "SNG", "5", "3","3000","1","true"},
    };
    /**
     * 任务
     * 模板：任务ID，任务名称，任务信息，游戏类型，房间ID，目标值，奖励金额（金币），任务总数，是否显示
     */
    public static final String[][] taskRows = new String[][]{
            {"36500", "Play 100n in Novice", "在初级场中对局100场", "CG", "0", "100","500","365","false"},
            {"36501", "Play 500n in Primary", "在中级场中对局500场", "CG", "1", "500","1000","365","false"},
            {"36502", "Play 1,000n in Advance", "在高级场中对局1000场", "CG", "2", "1000","2000","365","false"},
            {"36503", "Play 1,000n in Rich", "在富豪场中对局1000场", "CG", "3", "1000","5000","365","false"},
            {"36504", "Win 100n in Novice", "在初级场中胜利200场", "CG", "0", "200","1000","365","true"},
            {"36505", "Win 800n in Primary", "在中级场中胜利800场", "CG", "1", "800","3000","365","true"},
            {"36506", "Win 2,000n in Advance", "在高级场中胜利2000场", "CG", "2", "2000","5000","365","true"},
            {"36507", "Win 1,000n in Rich", "在富豪场中胜利1000场", "CG", "3", "1000","10000","365","true"},
            {"36508", "Play 100n in Fresh", "参加100场SNG菜鸟场比赛", "SNG", "0", "100","1000","365","true"},
            {"36509", "Play 300n in General", "参加200场SNG普通场比赛", "SNG", "1", "300","2000","365","true"},
            {"36510", "Play 500n in Elite", "参加500场SNG精英场比赛", "SNG", "2", "500","3000","365","true"},
            {"36511", "Play 1,000n in Excellence", "参加1000场SNG卓越场比赛", "SNG", "3", "1000","5000","365","true"},
            {"36512", "Play 500n in Regal", "参加500场SNG大师场比赛", "SNG", "4", "500","5000","365","true"},
            {"36513", "Play 500n in Master", "参加500场SNG宗师场比赛", "SNG", "5", "500","5000","365","true"},
            {"36514", "Win 100n in Fresh", "在SNG菜鸟场比赛中获得100个名次", "SNG", "0", "100","1500","365","true"},
            {"36515", "Win 200n in General", "在SNG普通场比赛中获得200个名次", "SNG", "1", "200","3000","365","true"},
            {"36516", "Win 500n in Elite", "在SNG精英场比赛中获得500个名次", "SNG", "2", "500","5000","365","true"},
            {"36517", "Win 1,000n in Excellence", "在SNG卓越场比赛中获得1000个名次", "SNG", "3", "1000","10000","365","true"},
            {"36518", "Win 300n in Regal", "在SNG大师场比赛中获得300个名次", "SNG", "4", "300","10000","365","true"},
            {"36519", "Win 200n in Master", "在SNG宗师场比赛中获得200个名次", "SNG", "5", "200","10000","365","true"},
            {"36520", "Play 20n in MTT", "参加任意20场MTT比赛", "MTT", "0", "20","1000","365","false"},
            {"36521", "Play 100n in MTT", "参加任意100场MTT比赛", "MTT", "0", "100","2000","365","false"},
            {"36529", "Win 20n in MTT", "在任意MTT比赛中获得20个名次", "MTT", "0", "20","2000","365","true"},
            {"36530", "Win 100n in MTT", "在任意MTT比赛中获得100个名次", "MTT", "0", "100","5000","365","true"},
            {"36522", "Out of poverty", "金币数到1万", "COIN", "0", "10000","1000","365","false"},
            {"36523", "Industry rich", "金币数到10万", "COIN", "0", "100000","1500","365","false"},
            {"36524", "Off family", "金币数到50万", "COIN", "0", "500000","2000","365","false"},
            {"36525", "Gold and silver slam", "金币数到200万", "COIN", "0", "2000000","3000","365","false"},
            {"36526", "Wealthy", "金币数到1000万", "COIN", "0", "10000000","5000","365","false"},
            {"36527", "Extremely rich", "金币数到1亿", "COIN", "0", "100000000","10000","365","false"},
            {"36528", "Fabulously rich", "金币数到100亿", "COIN", "0", "10000000000","10000","365","false"},
    };
}
