package pr.game.IceTycoon;

import java.util.Locale;

/**
 * The player in play (pUser), his items in memory (pItems) and the shared helpers.
 */
public class PR
{
	static UserData pUser = null;
	static ItemData pItems = null;

	/**
	 * Level 1 at exp 0; level L needs 34 * (L-1)^3 exp, up to level 98; level 99, the top, needs
	 * 31,990,300, where recordScore stops adding exp.
	 */
	static LvData getLvData(int nExp)
	{
		LvData data = new LvData();
		data.nLv = 99;
		if (nExp < 31990300)
		{
			data.nLv = 1;
			while (34 * data.nLv * data.nLv * data.nLv <= nExp)
				data.nLv++;
		}
		return data;
	}

	// 1234 -> "1,234"
	static String getMoneyComma(int nMoney)
	{
		return String.format(Locale.US, "%,d", nMoney);
	}

	// The store page of this app.
	static String getTalkString()
	{
		return "market://details?id=pr.game.IceTycoon";
	}
}
