package pr.game.IceTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 4-7 and issue 8, played on the round's screen: touches where the sprites stand, time moved on. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
	/** Where to touch for each item code of GBurger.addBurgerSet (0: the trash can): the middle of its sprite. */
	static final int[][] AT = new int[19][];
	static
	{
		AT[0] = new int[] {39, 674};
		AT[1] = new int[] {433, 505};
		AT[2] = new int[] {432, 424};
		AT[4] = new int[] {62, 415};
		AT[5] = new int[] {26, 495};
		AT[6] = new int[] {56, 575};
		for (int i = 0; i < 9; i++)
			AT[10 + i] = new int[] {137 + i % 3 * 103, 492 + i / 3 * 91};
	}
	static final Pattern ORDER = Pattern.compile("balloon\\.png at (\\d+),70\n *Sprite gfx/icecream_set\\.png tile (\\d+)");

	BodyActivity act;

	/** A round with the given flags (pairs of flag, value) and items (pairs of item, count), its start button touched. */
	void start(int[] flags, int[] items) throws Exception
	{
		DataMgr data = GameRun.data();
		for (int i = 0; i < flags.length; i += 2)
			data.setFlag(flags[i], flags[i + 1]);
		for (int i = 0; i < items.length; i += 2)
			data.setItem(items[i], items[i + 1]);
		act = GameRun.startRound();
		GameRun.touch(act, 175 + 64, 530 + 31);
	}

	@After
	public void giveUp()
	{
		GConfig.bCointAuto = false;
		if (act != null)
			((GameScene) ReflectionHelpers.getField(act, "mGameScene")).GameGiveUp();
	}

	void tap(int... codes)
	{
		for (int code : codes)
			GameRun.touch(act, AT[code][0], AT[code][1]);
	}

	/** Plays on until the screen matches, for at most the given seconds. */
	Matcher await(Pattern pattern, double seconds) throws InterruptedException
	{
		for (double t = 0; t <= seconds; t += 0.1)
		{
			Matcher m = pattern.matcher(GameRun.screen(act));
			if (m.find())
				return m;
			GameRun.play(0.1);
		}
		fail("not on screen: " + pattern + "\n" + GameRun.screen(act));
		return null;
	}

	/** Waits for a guest with his order balloon, builds what it shows and touches him. */
	Matcher serve() throws InterruptedException
	{
		Matcher m = await(ORDER, 8);
		for (int code : GConfig.hambugerMap[order(m)])
			if (code != 0)
				tap(code);
		GameRun.touch(act, Integer.parseInt(m.group(1)) + 23, 234);
		return m;
	}

	/** The coin of the guest served from this balloon, once it shows. */
	void takeCoin(Matcher m)
	{
		GameRun.idle(1);
		GameRun.touch(act, Integer.parseInt(m.group(1)) + 73, 343);
	}

	static int order(Matcher m)
	{
		return Integer.parseInt(m.group(2));
	}

	@Test
	public void aServedGuestsCoinPaysHisOrdersPriceWithGoldSuperStarAndTip() throws Exception
	{
		// flag 31: gold always; item 5: super star; item 20: 10 % tip from every guest.
		start(new int[] {31, 100}, new int[] {5, 1, 20, 10});
		Matcher m = serve();
		assertEquals(0, GConfig.score);
		takeCoin(m);
		int price = GConfig.mBurgerPrice[order(m)];
		price = (price + price / 5) * 2;
		assertEquals(price + price / 10, GConfig.score);
		assertTrue(GameRun.screen(act).contains("Text \"" + GConfig.score + "\""));
	}

	@Test
	public void aWrongOrderSendsOnlyTheCharacterWhoMindsItAwayForHearts() throws Exception
	{
		start(new int[0], new int[0]);
		Matcher m = await(ORDER, 8);
		int x = Integer.parseInt(m.group(1)) + 23;
		// The characters are picked at random: set the one who only waits on, then the one who leaves.
		GuestData guest = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(act, "mGameScene"), "gGuest"), "mGuest" + ((x - 73) / 160 + 1));
		guest.mCharId = 1;
		GameRun.touch(act, x, 234);
		assertEquals(100, GConfig.Heart);
		assertTrue(GameRun.screen(act).contains("balloon.png at " + m.group(1) + ",70\n"));
		guest.mCharId = 2;
		GameRun.touch(act, x, 234);
		assertEquals(85, GConfig.Heart);
		assertFalse(GameRun.screen(act).contains("balloon.png at " + m.group(1) + ",70\n"));
	}

	@Test
	public void anEmptiedItemShowsTheRefillMarkAndRefillsForHeartsOrForMoneyLessDiscount() throws Exception
	{
		// item 8: 2 levels of refill discount, 10 %.
		start(new int[0], new int[] {8, 2});
		for (int stuff : new int[] {10, 11, 10})
			tap(2, stuff, stuff, stuff, 0);
		tap(2, 11, 11, 11);
		String screen = GameRun.screen(act);
		assertTrue(screen, screen.contains("refill.png tile 0 at 110,"));
		assertTrue(screen, screen.contains("refill.png tile 0 at 213,"));
		assertFalse(screen, screen.contains(" at 93,452"));
		int heart = GConfig.Heart;
		tap(10);
		assertEquals(heart - 10, GConfig.Heart);
		assertEquals(0, GConfig.score);
		// Money as if earned by serving.
		GConfig.score = 2000;
		tap(11);
		assertEquals(2000 - 1620, GConfig.score);
		assertEquals(heart - 10, GConfig.Heart);
		screen = GameRun.screen(act);
		assertFalse(screen, screen.contains("refill.png tile 0"));
		assertTrue(screen, screen.contains("stuff.png tile 0 at 93,452"));
		assertTrue(screen, screen.contains("stuff.png tile 3 at 196,452"));
	}

	@Test
	public void theTrashCanThrowsTheIceCreamAwayFor800ALayerLessDiscountOrTenHearts() throws Exception
	{
		// item 9: 5 levels of trash discount, 25 %.
		start(new int[0], new int[] {9, 5});
		tap(0);
		assertEquals(100, GConfig.Heart);
		// Money as if earned by serving.
		GConfig.score = 2000;
		tap(1, 10, 11);
		assertTrue(GameRun.screen(act).contains("assem.png"));
		tap(0);
		assertEquals(2000 - 1800, GConfig.score);
		assertFalse(GameRun.screen(act).contains("assem.png"));
		tap(1, 10, 0);
		assertEquals(200, GConfig.score);
		assertEquals(90, GConfig.Heart);
	}

	@Test
	public void theFifteenthPaidGuestStartsTheFeverWhoseIceCreamsAddToTheScoreAtItsEnd() throws Exception
	{
		// flag 45: the fever lasts 2 s.
		start(new int[] {45, 2}, new int[0]);
		Matcher m = serve();
		// 14 guests paid before this one: counted here rather than served, to keep the wait short.
		GConfig.GuestCnt = 14;
		takeCoin(m);
		int score = GConfig.score;
		assertEquals(0, GConfig.GuestCnt);
		// The title drops in, then 35 taps build at least one fever ice cream.
		GameRun.idle(1.1);
		for (int i = 0; i < 35; i++)
			GameRun.touch(act, 240, 683);
		Matcher fever = await(Pattern.compile("Text \"(\\d+)\" at \\d+,536"), 0);
		int feverScore = Integer.parseInt(fever.group(1));
		assertTrue(feverScore > 0);
		assertEquals(score, GConfig.score);
		GameRun.play(2);
		GameRun.idle(1.1);
		assertEquals(score + feverScore, GConfig.score);
		assertFalse(GameRun.screen(act).contains("fever_btn.png"));
	}

	// Issue 8: three slips in the round's code.

	@Test
	public void withAutoCoinTheNextGuestInTheSlotWhoLeavesUnservedIsFollowedByAnother() throws Exception
	{
		// item 7: auto coin; flag 30: guests lose patience in 3 to 4 s; items 12 and 13 take flag 29's
		// wait below 0, so the next guest in a slot comes at once.
		start(new int[] {30, 1, 29, 0}, new int[] {7, 1, 12, 1, 13, 1});
		Matcher m = serve();
		assertEquals("50", m.group(1));
		GameRun.idle(1.5);
		assertTrue(GConfig.score > 0);
		await(Pattern.compile("balloon\\.png at 50,70\n"), 4);
		await(Pattern.compile("balloon\\.png at 50,70 scale 0"), 6);
		await(Pattern.compile("balloon\\.png at 50,70\n"), 5);
	}

	@Test
	public void stuffTiles7And8IgnoreTouchesWhilePaused() throws Exception
	{
		// flag 18: 80 recipes open, stuff tiles 7 and 8 with them. A cone, two stuffs and a syrup
		// wait for their topping.
		start(new int[] {18, 80}, new int[0]);
		tap(1, 10, 11, 4);
		GameRun.touch(act, 455, 24);
		assertTrue(GConfig.bPause);
		tap(18, 17);
		assertFalse(GameRun.screen(act).contains(" at 197,286"));
		ShadowDialog.getLatestDialog().findViewById(R.id.resume_btn).performClick();
		tap(17);
		assertTrue(GameRun.screen(act).contains("assem.png tile 12 at 197,286"));
		tap(0, 1, 10, 11, 4, 18);
		assertTrue(GameRun.screen(act).contains("assem.png tile 13 at 197,286"));
	}

	@Test
	public void theSecondFeverOfARoundShowsItsBackdrop() throws Exception
	{
		// flag 45: 1 s fevers; items 12 and 13 take flag 29's wait below 0, so the next guest in a
		// slot comes at once.
		start(new int[] {45, 1, 29, 0}, new int[] {12, 1, 13, 1});
		for (int fever = 0; fever < 2; fever++)
		{
			if (fever > 0)
			{
				GameRun.play(1);
				GameRun.idle(1.1);
			}
			Matcher m = serve();
			GConfig.GuestCnt = 14;
			takeCoin(m);
			GameRun.idle(1.1);
			assertTrue("fever " + fever, GameRun.screen(act).contains("popup_back.png at 0,0"));
		}
	}
}
