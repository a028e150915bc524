package pr.game.IceTycoon;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The player's flags, items, exp, total money and best score, kept in the app's preferences.
 */
public class DataMgr
{
	private SharedPreferences mPref = null;

	public DataMgr(Context ctx)
	{
		mPref = ctx.getSharedPreferences("IceTycoon", Context.MODE_PRIVATE);
	}

	public int getFlagVal(int nFlag)
	{
		// First-run values: music and sound on, the round settings as GConfig's own but a 60 s round.
		int nFirst = 0;
		switch (nFlag)
		{
		case 4: case 5: nFirst = 1; break;
		case 18: case 29: case 33: nFirst = 10; break;
		case 19: nFirst = 60; break;
		case 30: nFirst = 3; break;
		case 31: nFirst = 50; break;
		case 32: nFirst = 7; break;
		case 45: nFirst = 20; break;
		}
		return mPref.getInt("flag" + nFlag, nFirst);
	}

	public void setFlag(int nFlag, int nVal)
	{
		mPref.edit().putInt("flag" + nFlag, nVal).commit();
	}

	public int getItem(int nItem)
	{
		return mPref.getInt("item" + nItem, 0);
	}

	public void setItem(int nItem, int nVal)
	{
		mPref.edit().putInt("item" + nItem, nVal).commit();
	}

	public int getExp()
	{
		return mPref.getInt("exp", 0);
	}

	public void addExp(int nExp)
	{
		mPref.edit().putInt("exp", getExp() + nExp).commit();
	}

	public void addTotalMoney(int nMoney)
	{
		mPref.edit().putLong("totalMoney", mPref.getLong("totalMoney", 0) + nMoney).commit();
	}

	public int getHiScore()
	{
		return mPref.getInt("hiScore", 0);
	}

	public void setHiScore(int nScore)
	{
		mPref.edit().putInt("hiScore", nScore).commit();
	}

	// yyyymmdd
	public int getToday()
	{
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
	}

	// True until FriendInvitePopup has stored today in PR.pItems.
	public boolean IsTalkDay(int nToday)
	{
		return PR.pItems == null || PR.pItems.nTalkDay != nToday;
	}
}
