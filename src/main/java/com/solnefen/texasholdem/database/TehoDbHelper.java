/*
 * Defines the SQLite schema of teho.db at version 6 for PokerDao. onCreate builds the mission,
 * player, mtt, vip and rank tables in their current shape on a fresh install. onUpgrade moves an
 * older database forward by falling through its switch, so each case adds one version's changes
 * and every later case follows.
 */
package com.solnefen.texasholdem.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TehoDbHelper extends SQLiteOpenHelper {
	// 数据库名称
	private static final String DB_NAME="teho.db";
	// 数据库版本
	private static final int DB_VERSION=6;
	
	public TehoDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs only when the database file does not exist yet; PokerDao seeds the rows afterwards.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 任务表
		db.execSQL("CREATE TABLE mission(_id INTEGER PRIMARY KEY autoincrement,"
				+ "mis_index INTEGER DEFAULT 1,"
				+ "type TEXT,"
				+ "region INTEGER DEFAULT 0,"
				+ "curent INTEGER DEFAULT 0,"
				+ "is_finish INTEGER DEFAULT 0,"
				+ "is_acq INTEGER DEFAULT 0,"
				+ "period INTEGER DEFAULT 1,"
				+ "win INTEGER DEFAULT 0"+
				");");
			
		// 玩家信息表
		db.execSQL("CREATE TABLE player(_id INTEGER PRIMARY KEY autoincrement,"
				+ "player_index INTEGER DEFAULT 0," + "coin INTEGER DEFAULT 0,"
				+ "total INTEGER DEFAULT 0," + "day INTEGER DEFAULT 0,"
				+ "week INTEGER DEFAULT 0," + "month INTEGER DEFAULT 0,"
				+ "last_login INTEGER DEFAULT 0,"
				+ "cont_login INTEGER DEFAULT 0,"
				+ "last_sign INTEGER DEFAULT 0,"
				+ "rate_rj INTEGER DEFAULT 0," + "rate_tp INTEGER DEFAULT 0,"
				+ "rate_sl INTEGER DEFAULT 0," + "jushu INTEGER DEFAULT 0," +
				"rank INTEGER DEFAULT 0" + ");");

		// mtt表
		db.execSQL("CREATE TABLE mtt(_id INTEGER PRIMARY KEY autoincrement,"
				+ "mtt_index INTEGER DEFAULT 1,"
				+ "mtt_rank INTEGER DEFAULT 0,"
				+ "is_sign INTEGER DEFAULT 0,"
				+ "is_join INTEGER DEFAULT 0," + "is_finish INTEGER DEFAULT 0"
				+ ");");
		// VIP表
		db.execSQL("CREATE TABLE vip(_id INTEGER PRIMARY KEY autoincrement,"
				+ "vip INTEGER DEFAULT 0,"+ "vip_start INTEGER DEFAULT 0,"
				+ "vip_days INTEGER DEFAULT 0,"+ "vip_stop INTEGER DEFAULT 0,"+ "vip_pass INTEGER DEFAULT 0,"
				+"bust_get INTEGER DEFAULT 0,"
				+ "bust_cur_num INTEGER DEFAULT 0,"+ "bust_last_time INTEGER DEFAULT 0"
				+ ");");
		//本地排名表
		db.execSQL("CREATE TABLE rank(_id INTEGER PRIMARY KEY autoincrement,"
				+ "coin TEXT," + "rank INTEGER DEFAULT 0," + "name TEXT" + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A database at version 3 runs cases 3, 4 and 5: it creates rank, adds player.rank, then
		// adds the two vip bust columns.
		switch (oldVersion) {
		case 1: /** drop and recreate table mission */
				// Dropping the table discards all stored mission progress.
				String sqlDeleteMission = "DROP TABLE mission";
				db.execSQL(sqlDeleteMission);
				String sqlCreateTableMission = "CREATE TABLE mission(_id INTEGER PRIMARY KEY autoincrement,"
						+ "mis_index INTEGER DEFAULT 1,"
						+ "type TEXT,"
						+ "region INTEGER DEFAULT 0,"
						+ "curent INTEGER DEFAULT 0,"
						+ "is_finish INTEGER DEFAULT 0,"
						+ "is_acq INTEGER DEFAULT 0,"
						+ "period INTEGER DEFAULT 1,"
						+ "win INTEGER DEFAULT 0"+
					");";
				db.execSQL(sqlCreateTableMission);
				// Empty table will be filled again in seedDefaults()
		case 2: /** Add column bust_get */
				String sqlAddTableVip = "alter table vip add bust_get INTEGER  DEFAULT 0;";
				db.execSQL(sqlAddTableVip);
		case 3: /** add table rank*/
				String sqlCreateTableRank = "CREATE TABLE rank(_id INTEGER PRIMARY KEY autoincrement,"
						+ "coin TEXT,"
						+ "rank INTEGER DEFAULT 0,"
						+ "name TEXT" + 
						");";
				db.execSQL(sqlCreateTableRank);
		case 4: /** Add column rank */
				// Unlike in onCreate, this column has no default, so rows already present get a
				// NULL rank.
				String sqlAddRankToPlayer = "alter table player add rank INTEGER";
				db.execSQL(sqlAddRankToPlayer);
		case 5: /** Add columns bust_cur_num & bust_last_time */
				String sqlAddbustsNumber = "alter table vip add bust_cur_num INTEGER  DEFAULT 0";
				db.execSQL(sqlAddbustsNumber);
				String sqlAddbustsLast = "alter table vip add bust_last_time INTEGER  DEFAULT 0;";
				db.execSQL(sqlAddbustsLast);
			// The only break follows case 5; a stored version outside 1 to 5 hits default and
			// changes nothing.
			break;
		default:
			break;
		}
	}
	
}
