/*
 * Starts BodyActivity as the launcher does and checks where a first run and a later run lead. Flag
 * 6 of DataMgr, set to 1, marks a later run; without it the activity starts TutorialActivity and
 * finishes.
 */
package pr.game.IceTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

/** Job 1: the launcher hands a first run to the tutorial and starts a round on later runs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void aFirstRunGoesToTheTutorial()
	{
		// Nothing is stored yet, so this is a first run.
		BodyActivity act = Robolectric.buildActivity(BodyActivity.class).setup().get();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void aLaterRunShowsTheLoadingSceneThenTheRoundsMissionPopup() throws Exception
	{
		GameServer.start();
		GameRun.data().setFlag(6, 1);
		BodyActivity act = Robolectric.buildActivity(BodyActivity.class).setup().get();
		// Right after setup the loading scene shows without a tip in the default locale; a second
		// of play replaces it with the mission popup, its start button and an "x2" text.
		assertTrue(GameRun.screen(act).contains("gfx/splash.png"));
		assertFalse(GameRun.screen(act).contains("gfx/tip.png"));
		GameRun.play(1);
		String screen = GameRun.screen(act);
		assertTrue(screen, screen.contains("gfx/mission_popup.png"));
		assertTrue(screen, screen.contains("gfx/mission_start.png") && screen.contains("Text \"x2\""));
		assertFalse(screen, screen.contains("gfx/splash.png"));
	}

	@Test
	@Config(qualifiers = "ko")
	public void theLoadingSceneShowsATipInKorean()
	{
		GameRun.data().setFlag(6, 1);
		BodyActivity act = Robolectric.buildActivity(BodyActivity.class).setup().get();
		assertTrue(GameRun.screen(act).contains("gfx/tip.png"));
	}
}
