/*
 * Wraps the game's SQLite database as one shared instance whose db field is only set in init, so
 * init must run before any query or update. init opens the database through TehoDbHelper and seeds
 * a player row, the mission rows from AchievementTable and the mtt rows. It then compares the
 * player's last_login with the daily reset time and clears daily mtt state, daily missions and vip
 * bust counters when a new day has begun. Most update methods skip a column whose argument is -1.
 * Query methods hand back open cursors that the caller must close.
 */
package com.solnefen.texasholdem.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.config.AchievementTable;
import com.solnefen.texasholdem.game.config.BlindTable;
import com.solnefen.texasholdem.database.TehoDbHelper;
import com.solnefen.texasholdem.util.ResetTimeUtil;

/**
 * 数据库访问接口
 */
public class PokerDao {
	private static PokerDao instance;
	final String tag = PokerDao.class.getName();
	private TehoDbHelper helper;
	// 数据库实例
	private SQLiteDatabase db;
	public Context context;

	/**
	 * Creating the instance does not open the database; db stays null until init.
	 */
	public static synchronized PokerDao getInstance() {
	    if(instance==null){
	        instance=new PokerDao();
	    }
	    return instance;
	}

	private void seedDefaults() {
		// Only player_index 0 is created here, and queryPlayer(0) in init reads the same row.
		Cursor playerCursor = queryPlayer(0);

		if (playerCursor == null || playerCursor.getCount() == 0) {
			// last_login starts at 0, the value init later checks against the daily reset.
			insertPlayer(0, 0, 0, 0, 0, 0, 0, 0.0f, 0.0f, 0.0f, 0, 0, 0);
		}
		if (playerCursor != null) {
			playerCursor.close();
		}

		// A null column list and where clause return every mission row, so any existing row skips
		// seeding.
		Cursor misComp = queryMission(null, null); 
		// Fill the mission table only once
		if (misComp == null || misComp.getCount() == 0) {
			// All mission inserts share one transaction and are committed together when
			// endTransaction follows setTransactionSuccessful.
			db.beginTransaction();
			for (int i = 0; i < AchievementTable.achievementRows.length; i++) {
				// Numeric cells are parsed with Integer.parseInt, so a non-numeric cell throws
				// NumberFormatException. The win flag is stored as 1 or 0.
				insertMission(
						Integer.parseInt(AchievementTable.achievementRows[i][0]), // mis_index
						AchievementTable.achievementRows[i][3], // type
						Integer.parseInt(AchievementTable.achievementRows[i][4]), // region
						0, // current
						0, // is_finish
						0, // is_acq
						Integer.parseInt(AchievementTable.achievementRows[i][7]), // period
						Boolean.parseBoolean(AchievementTable.achievementRows[i][8]) ? 1 : 0); // win
			}

			// Task rows use the same column layout as achievement rows and land in the same
			// mission table.
			for (int i = 0; i < AchievementTable.taskRows.length; i++) {
				insertMission(Integer.parseInt(AchievementTable.taskRows[i][0]), AchievementTable.taskRows[i][3],
						Integer.parseInt(AchievementTable.taskRows[i][4]), 0, 0, 0, Integer
								.parseInt(AchievementTable.taskRows[i][7]), Boolean.parseBoolean(
								AchievementTable.taskRows[i][8]) ? 1 : 0);
			}
			try {
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

		}
		if (misComp != null)
			misComp.close();

		Cursor mttCursor = queryMtt(null);

		// One mtt row per blind label, with mtt_index equal to the label's position. Rows that
		// already exist keep the day's sign-ups; the daily reset clears them.
		if (mttCursor == null || mttCursor.getCount() == 0) {
			for (int i = 0; i < BlindTable.blindLabels.length; i++) {
				insertMtt(i, 0, 0, 0, 0);
			}
		}
		if (mttCursor != null) {
			mttCursor.close();
		}

	}

	private void resetVipBust() {
		ContentValues values=new ContentValues();
		values.put("bust_cur_num", 0);
		values.put("bust_last_time", 0);
		// A null where clause updates every vip row.
		db.update("vip", values, null, null);
		
	}

	// 重置日常任务
	private void resetMissionDaily() {
		ContentValues values = new ContentValues();
		values.put("curent", 0);
		values.put("is_finish", 0);
		values.put("is_acq", 0);

		// Only rows with period 1 are cleared; curent is the spelling the schema uses.
		db.update("mission", values, "period=1", null);
	}

	// 重置日常mtt
	private void resetMttDaily() {
		ContentValues values = new ContentValues();
		values.put("mtt_rank", 0);
		values.put("is_finish", 0);
		values.put("is_join", 0);
		values.put("is_sign", 0);
		// With no where clause, every mtt row loses its rank and flags.
		db.update("mtt", values, null, null);
	}
	public Cursor queryMtt(String condition){
		return db.query("mtt", null, condition, null, null, null, null);
	}

	public Cursor queryMission(String[] columns, String where) {

		return db.query("mission", columns, where, null, null, null, null);
	}

	public void deleteVip(int level) {
		// Levels of 0 or below delete nothing.
		if(level>0){
			db.delete("vip", "vip="+level, null);
		}
	}

	public void updateMission(int key,int cur,int isFinish,int isAcq) {
		ContentValues values=new ContentValues();
		// All three columns are gated on cur. A cur of -1 leaves the row untouched, while an
		// isFinish or isAcq of -1 is written whenever cur is set.
		if(cur!=-1)
			values.put("curent", cur);
		if(cur!=-1)
			values.put("is_finish", isFinish);
		if(cur!=-1)
			values.put("is_acq", isAcq);
		// The key is concatenated into the where clause and matches mis_index, not the _id primary
		// key.
		db.update("mission",values,"mis_index="+key,null);
	
	}
	
	public void insertMtt(int index,int rank,int isFinish,int isJoin,int isSign){
		ContentValues values=new ContentValues();
		values.put("mtt_index", index);
		values.put("mtt_rank", rank);
		values.put("is_finish", isFinish);
		values.put("is_join", isJoin);
		values.put("is_sign", isSign);
		db.insert("mtt", null, values);
	}

	public void updateVipBust(int level,int bust_cur_num,long bust_last_time){
		ContentValues values = new ContentValues();
		if(bust_cur_num!=-1)
			values.put("bust_cur_num", bust_cur_num);
		if(bust_last_time!=-1)
			values.put("bust_last_time", bust_last_time);
		
		// Each -1 argument leaves its column unchanged; level selects the row by the vip column.
		db.update("vip",values,"vip="+level,null);

	}
	public void insertVip(int level,long start_time,int vip_days){
		ContentValues values=new ContentValues();
		values.put("vip", level);
		values.put("vip_start", start_time);
		values.put("vip_days", vip_days);

		db.insert("vip", null, values);
	}
	
	public void insertPlayer(int player_index,long coin,int total,int month,int week,int day,int jushu,
			float rate_rj,float rate_tp,float rate_sl,long last_login,int cont_login,long last_sign){
		ContentValues values=new ContentValues();
		values.put("player_index", player_index);
		values.put("coin", coin);
		values.put("total", total);
		values.put("month", month);
		values.put("week", week);
		values.put("day", day);
		values.put("jushu", jushu);
		values.put("rate_rj", rate_rj);
		values.put("rate_tp", rate_tp);
		values.put("rate_sl", rate_sl);
		values.put("last_login", last_login);
		values.put("cont_login", cont_login);
		values.put("last_sign", last_sign);
		
		db.insert("player", null, values);
	}
	
	public void updatePlayer(int player_index,long coin,int total,int month,int week,int day,int jushu,
			float rate_rj,float rate_tp,float rate_sl,long last_login,int cont_login,long last_sign,
			long rank){
		ContentValues values = new ContentValues();
		if (coin != -1)
			values.put("coin", coin);
		if (total != -1)
			values.put("total", total);
		if (month != -1)
			values.put("month", month);
		if (week != -1)
			values.put("week", week);
		if (day != -1)
			values.put("day", day);
		if (jushu != -1)
			values.put("jushu", jushu);
		// The -1 is widened to -1.0f, so only an exact -1 float skips a rate column.
		if (rate_rj != -1)
			values.put("rate_rj", rate_rj);
		if (rate_tp != -1)
			values.put("rate_tp", rate_tp);
		if (rate_sl != -1)
			values.put("rate_sl", rate_sl);
		if (last_login != -1)
			values.put("last_login", last_login);
		if (cont_login != -1)
			values.put("cont_login", cont_login);
		if (last_sign != -1)
			values.put("last_sign", last_sign);
		if (rank != -1) {
			values.put("rank", rank);
		}
		// Only the row whose player_index matches is changed.
		db.update("player", values, "player_index=" + player_index, null);

	}
	public void insertMission(int mis_index,String type,int region,int curent,
				int is_finish,int is_acq,int period,int win ){
		ContentValues values=new ContentValues();
		values.put("mis_index", mis_index);
		values.put("type", type);
		values.put("region", region);
		values.put("curent", curent);
		values.put("is_finish", is_finish);
		values.put("is_acq", is_acq);
		values.put("period", period);
		values.put("win", win);
		db.insert("mission", null, values);
	}	
	
	public void init(Context cox) {
		Logger.log(tag, "init");
		this.context = cox;
		helper = new TehoDbHelper(this.context);
		// getWritableDatabase runs TehoDbHelper's onCreate or onUpgrade as needed, so the tables
		// exist before seedDefaults queries them.
		db = helper.getWritableDatabase();
		seedDefaults();
		Cursor playerCursor = queryPlayer(0);
		// Check whether last_login (init as 0) lies in an earlier day
		long lastResetTime = ResetTimeUtil.getDailyResetTime();
		if (playerCursor != null && playerCursor.moveToFirst()) {
			lastResetTime = playerCursor.getLong(playerCursor
					.getColumnIndex("last_login"));
		}
		if (playerCursor != null) {
			playerCursor.close();
		}
		// The three resets run together; init does not write last_login itself.
		if (ResetTimeUtil.isPastDailyReset(lastResetTime)) {
			Logger.log(tag, " is another day");
			resetMttDaily();
			resetMissionDaily();
			resetVipBust();
		}
	}

	public void insertRank(String strName,String coin, long rank){
		ContentValues values=new ContentValues();
		values.put("name", strName);
		// coin is put as a String, matching the TEXT coin column of rank.
		values.put("coin", coin);
		values.put("rank", rank);
		db.insert("rank", null, values);
	}
	public Cursor queryPlayer(int index){
		return db.query("player", null, "player_index="+index, null, null, null, null);
	}
	// 清除本地排名列表
	public void clearRank(){
		// A null where clause deletes every rank row.
		db.delete("rank", null, null);
	}

	public void updateMtt(int key, int rank, int isFinish, int isJoin,
			int isSign) {
		ContentValues values=new ContentValues();
		if(rank!=-1)
			values.put("mtt_rank", rank);
		if(isFinish!=-1)
			values.put("is_finish", isFinish);
		if(isJoin!=-1)
			values.put("is_join", isJoin);
		if(isSign!=-1)
			values.put("is_sign", isSign);
		
		db.update("mtt",values,"mtt_index="+key,null);
	}

	public void updateVip(int level, long vip_start,int days) {
		ContentValues values=new ContentValues();
		if(vip_start!=-1)
			values.put("vip_start", vip_start);
		if(days!=-1)
			values.put("vip_days", days);
		db.update("vip",values,"vip="+level,null);
	}

	public Cursor queryVip() {
		// The highest vip level comes first.
		return db.query("vip", null, null, null, null, null, "vip DESC");
	}
	
	public Cursor queryVipByLevel(int vip_level){
		return db.query("vip", null, "vip="+vip_level, null, null, null, "vip DESC");
	}
	public Cursor queryRank(){
		// Rows come back by rank, lowest first.
		return db.query("rank", null, null, null, null, null, "rank ASC");
	}
	/**
	 * Fields are set to null, so a second close does nothing; init must run again before further
	 * use.
	 */
	public void close(){
		  if(db!=null){
		      db.close();
		      db=null;
		  }
		  if(helper!=null){
		      helper.close();
		      helper=null;
		  }
	}
}
