/*
 * Checks how GConfig.setConfig turns the items and flags saved in DataMgr into the round's static
 * settings, and also checks two static helpers of GConfig: the gold roll and the recipe match.
 * Each test reads the static fields right after the call, so the values it checks are the ones a
 * round would start with.
 */
package pr.game.IceTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GConfigTest
{
	/**
	 * Reads and writes the application's stored items and flags, and is the store that setConfig
	 * takes as its second argument.
	 */
	private DataMgr data = new DataMgr(RuntimeEnvironment.getApplication());

	@Test
	public void aFirstRunRoundTakesTheStartingSettings()
	{
		GConfig.setConfig(null, data);
		assertEquals(10, GConfig.OpenBurgerCnt);
		assertEquals(60, GConfig.GameTime);
		assertEquals(10, GConfig.comingGuest);
		assertEquals(3, GConfig.guestTime);
		assertEquals(50, GConfig.GoldPercent);
		assertEquals(7, GConfig.GuestMax);
		assertEquals(10, GConfig.FeverIncome);
		assertEquals(20, GConfig.BonusTime);
		assertEquals(0, GConfig.GuestTip1);
		assertEquals(100, GConfig.Heart);
		assertFalse(GConfig.bSuperStar);
	}

	@Test
	public void itemsAndFlagsShapeTheRoundAndItems356AreSpent()
	{
		// Items 3 and 6 are stored at one and item 5 at two, so spending one of each shows
		// afterwards as 0, 1 and 0.
		data.setItem(3, 1);
		data.setItem(5, 2);
		data.setItem(6, 1);
		data.setItem(21, 2);
		data.setItem(12, 1);
		data.setItem(13, 1);
		data.setItem(14, 1);
		data.setItem(22, 3);
		data.setItem(20, 2);
		data.setFlag(46, 1);
		data.setFlag(34, 3);
		GConfig.setConfig(null, data);
		assertEquals(80, GConfig.GameTime);
		assertEquals(6, GConfig.comingGuest);
		assertEquals(5, GConfig.guestTime);
		assertEquals(73, GConfig.GoldPercent);
		assertEquals(7, GConfig.GuestTip1);
		assertEquals(150, GConfig.Heart);
		assertEquals(50, GConfig.itemExpPer);
		assertTrue(GConfig.bSuperStar);

		// A second DataMgr reads the counts back from storage, which shows that setConfig saved
		// the spend there.
		DataMgr stored = new DataMgr(RuntimeEnvironment.getApplication());
		assertEquals(0, stored.getItem(3));
		assertEquals(1, stored.getItem(5));
		assertEquals(0, stored.getItem(6));
	}

	@Test
	public void goldPercentIsTheChance()
	{
		// isGold rolls at random against GoldPercent, so 200 tries check that 0 never hits and
		// that 100 always does.
		for (int i = 0; i < 200; i++)
		{
			GConfig.GoldPercent = 0;
			assertFalse(GConfig.isGold());
			GConfig.GoldPercent = 100;
			assertTrue(GConfig.isGold());
		}
	}

	@Test
	public void anIceCreamMatchesItsRecipeRowOnly()
	{
		// An ice cream must equal a whole recipe row in all six slots, zeros included, so adding
		// an 8 to the last slot of row 1 gives -1.
		assertEquals(1, GConfig.BurgerMatchIdx(new int[] { 1, 10, 4, 0, 0, 0 }));
		assertEquals(107, GConfig.BurgerMatchIdx(new int[] { 2, 13, 10, 14, 6, 8 }));
		assertEquals(-1, GConfig.BurgerMatchIdx(new int[] { 1, 10, 4, 0, 0, 8 }));
	}
}
