/*
 * Builds the day's list of tournament entries from unfinished mtt rows, drops rows whose start
 * offset past the daily reset time has passed, and fills each entry's display data from BlindTable
 * by its mtt_index. refreshNow sets the shared startTime and now. loadEntries calls it first,
 * while removeExpired updates only now and reuses the startTime of the last load. Sign-up counts
 * are drawn per row and then drawn again by list position. saveEntry writes an entry's flags back
 * through PokerDao.
 */
package com.solnefen.texasholdem.cache;

import android.database.Cursor;

import com.solnefen.texasholdem.game.config.BlindTable;
import com.solnefen.texasholdem.util.RandomUtil;
import com.solnefen.texasholdem.util.ResetTimeUtil;

import java.util.ArrayList;

public class MttManager
{
	static MttManager instance;
	public ArrayList entries;
	public long startTime;
	public long now;

	public static MttManager getInstance()
	{
		if(instance == null)
			instance = new MttManager();

		return instance;
	}

	public MttManager()
	{
		super();
	}

	// Random count of signed-up players per list position
	private void computeSignedUpPlayers()
	{
		// The count depends on the entry's position in the list and replaces the one drawn in
		// loadEntries. With a stake of 300, position 0 draws between 100 and 300. Integer division
		// rounds the bounds down: 300/80 gives 3 and 300/30 gives 10.
		for(int i = 0; i < entries.size(); i++)
		{
			MttEntry tmpEntry = (MttEntry) entries.get(i);

			// The stake is looked up by the entry's mttIndex, while the range below depends on its
			// list position i.
			int iStake = BlindTable.stakes[tmpEntry.mttIndex];

			switch(i)
			{
				case 0:
					tmpEntry.signedUpPlayers = RandomUtil.nextIntInRange(iStake / 3, iStake);
					break;

				case 1:
					tmpEntry.signedUpPlayers = RandomUtil.nextIntInRange(iStake / 4, iStake);
					break;

				case 2:
					tmpEntry.signedUpPlayers = RandomUtil.nextIntInRange(iStake / 6, iStake / 3);
					break;

				case 3:
				case 4:
					tmpEntry.signedUpPlayers = RandomUtil.nextIntInRange(iStake / 10, iStake / 3);
					break;

				case 5:
					tmpEntry.signedUpPlayers = RandomUtil.nextIntInRange(iStake / 20, iStake / 10);
					break;
					
				default:					
					tmpEntry.signedUpPlayers = RandomUtil.nextIntInRange(iStake / 80, iStake / 30);
					break;
			}
		}
	}

	public void saveEntry(MttEntry entry)
	{
		// Flags are stored as 1 or 0. A rank of -1 leaves mtt_rank unchanged, since updateMtt
		// skips -1 arguments.
		PokerDao.getInstance().updateMtt(entry.mttIndex, entry.rank, entry.finished?1:0, entry.joined?1:0, entry.signed?1:0);
	}

	public void loadEntries()
	{
		refreshNow();

		entries = new ArrayList();

		String condition = "is_finish=0";

		Cursor cursor = PokerDao.getInstance().queryMtt(condition);

		if(cursor.moveToFirst())
		{
			for(int i = 0; i < cursor.getCount(); i++)
			{
				int index = cursor.getInt(cursor.getColumnIndex("mtt_index"));

				// An entry expires at reset time plus its offset. With an offset of 3600000 it is
				// skipped once now reaches one hour past the reset.
				long expireTime = startTime + BlindTable.startMillis[index];

				if(expireTime <= now)
				{
					// Advancing before continue keeps the loop from reading the same row again.
					cursor.moveToNext();
					continue;
				}

				MttEntry mE = new MttEntry(this);

				mE.blindLevel = BlindTable.blindLevels[index];

				mE.mttIndex = index;

				mE.label = BlindTable.blindLabels[index];
				mE.scheduleFirst = BlindTable.blindSchedules[index][0];
				mE.scheduleSecond = BlindTable.blindSchedules[index][1];
				mE.scheduleThird = BlindTable.blindSchedules[index][2];
				mE.buyIn = BlindTable.buyIns[index];

				mE.startTime = BlindTable.startTimes[index];
				mE.expireOffset = BlindTable.startMillis[index];

				// Temporary value. computeSignedUpPlayers overwrites it after all entries are loaded.
				mE.signedUpPlayers = RandomUtil.nextIntInRange(0, BlindTable.stakes[index]);

				mE.signed = cursor.getInt(cursor.getColumnIndex("is_sign")) == 1;
				mE.joined = cursor.getInt(cursor.getColumnIndex("is_join")) == 1;
				mE.finished = cursor.getInt(cursor.getColumnIndex("is_finish")) == 1;
				mE.rank = cursor.getInt(cursor.getColumnIndex("mtt_rank"));

				entries.add(mE);

				cursor.moveToNext();
			}
		}

		cursor.close();

		computeSignedUpPlayers();
	}

	public void refreshNow()
	{
		startTime = ResetTimeUtil.getDailyResetTime();
		now = System.currentTimeMillis();
	}

	public void removeExpired()
	{
		now = System.currentTimeMillis();

		// Walking backward means remove(i) shifts only entries that were already checked.
		for(int i = entries.size() - 1; i >= 0; i--)
		{
			MttEntry mE = (MttEntry) entries.get(i);
			// Finished entries are dropped too, not just expired ones.
			if(startTime + mE.expireOffset <= now || mE.finished)
				entries.remove(i);
		}
	}
}
