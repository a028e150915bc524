/*
 * Plays whole rounds of BodyActivity through GameRun: flag 19 sets the round's length, a touch
 * starts it, and the tests then move time on and read the engine's scene dump, the dialogs and the
 * stored data. The tests cover the thief who costs hearts, the pause dialog, a round's end through
 * its clear popup to the result dialog, that result when the game server cannot be reached, and
 * the music played during the round.
 */
package pr.game.IceTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 3 and 8 to 11: a round from its mission popup to its end, the thief, the pause and the music. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest
{
	/** Starts a round of the given seconds and touches the mission popup's start button. */
	private static BodyActivity play(int seconds) throws Exception
	{
		GameRun.data().setFlag(19, seconds);
		BodyActivity act = GameRun.startRound();
		// The start button of the mission popup, given in the 480x800 camera coordinates that
		// GameRun.touch takes.
		GameRun.touch(act, 240, 560);
		GameRun.play(0.2);
		return act;
	}

	@Test
	public void theThiefEatsUntilTappedAway() throws Exception
	{
		BodyActivity act = play(60);
		// 10.5 s of play and then 2.5 s of engine time bring the thief to x 270; 9 s more with him
		// there cost hearts.
		GameRun.play(10.5);
		GameRun.idle(2.5);
		assertTrue(GameRun.screen(act).matches("(?s).*stil_man.png tile \\d+ at 270,210.*"));
		GameRun.idle(9);
		assertTrue(GConfig.Heart < 100);
		// Fifty taps on him send him off to x -130, and after that the hearts stay where they
		// were.
		for (int i = 0; i < 50; i++)
			GameRun.touch(act, 335, 360);
		GameRun.idle(3);
		int nHeart = GConfig.Heart;
		assertTrue(GameRun.screen(act), GameRun.screen(act).matches("(?s).*stil_man.png tile \\d+ at -130,210.*"));
		GameRun.idle(6);
		assertEquals(nHeart, GConfig.Heart);
	}

	@Test
	public void pauseThenResumeOrGiveUp() throws Exception
	{
		BodyActivity act = play(60);
		// The pause button at the top right sets GConfig.bPause and opens the pause dialog; resume
		// clears both, and give up finishes the activity.
		GameRun.touch(act, 455, 24);
		assertTrue(GConfig.bPause);
		ShadowDialog.getLatestDialog().findViewById(R.id.resume_btn).performClick();
		assertFalse(GConfig.bPause);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		GameRun.touch(act, 455, 24);
		ShadowDialog.getLatestDialog().findViewById(R.id.giveup_btn).performClick();
		assertTrue(act.isFinishing());
		assertFalse(GConfig.bPause);
	}

	@Test
	public void aRoundEndsThroughTheClearPopupToTheResult() throws Exception
	{
		BodyActivity act = play(2);
		// Stands for the guests served in the round.
		GConfig.score = 250000;
		// With the quest's target met, the end of the round clears quest 1, and the stored quest
		// moves on to index 2.
		GConfig.qData.nCurCnt = GConfig.qData.nMissionCnt;
		// Three seconds outlast the 2 s round, and the closed sign shows before the clear popup.
		GameRun.play(3);
		GameRun.idle(1);
		assertTrue(GameRun.screen(act).contains("gfx/closed.png at 122,226"));
		GameRun.play(1);

		DataMgr data = GameRun.data();
		// The stored results are 2,500 experience and 252,500 as both the best and the total,
		// which is 2,500 above the score that was set.
		assertEquals(2500, data.getExp());
		assertEquals(252500, data.getHiScore());
		assertEquals(1, PR.pUser.nRank);
		assertEquals(252500, act.getSharedPreferences("IceTycoon", Context.MODE_PRIVATE).getLong("totalMoney", 0));
		assertEquals(2, new QuestDB(act).getQuest().nIdx);
		assertTrue(GameRun.screen(act).contains("gfx/clear_popup.png"));

		GameRun.touch(act, 240, 560);
		Dialog result = ShadowDialog.getLatestDialog();
		String text = ((TextView) result.findViewById(R.id.result_text)).getText().toString();
		assertTrue(text, text.contains("252,500") && text.contains(act.getString(R.string.result_lv_up)));
		result.findViewById(R.id.ok_btn).performClick();
		GameRun.idle(0.1);
		assertTrue(act.isFinishing());
	}

	/** Ends a started round with a score of 250,000, no game server answering: the result shows all the same. */
	private static void endWithTheServerDown(BodyActivity act) throws Exception
	{
		// Port 0 lets the system pick a free port, and closing it at once leaves nothing listening
		// there; making it http.proxyPort is how these tests make the server calls fail with a
		// refused connection.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		closed.close();
		// Stands for the guests served in the round.
		GConfig.score = 250000;
		// Five seconds cover the 2 s round, the failed send and the result dialog.
		GameRun.play(5);
		String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_text)).getText().toString();
		assertTrue(text, text.contains("252,500") && text.contains(act.getString(R.string.result_lv_up)));
	}

	@Test
	public void aNewBestIsSentAndTheResultShowsWhenTheServerIsDown() throws Exception
	{
		endWithTheServerDown(play(2));
	}

	@Test
	public void aLevelUpIsSentAndTheResultShowsWhenTheServerIsDown() throws Exception
	{
		BodyActivity act = play(2);
		// A stored score above 252,500 keeps this round from being a new best.
		PR.pUser.nScore = 99999999;
		endWithTheServerDown(act);
	}

	@Test
	public void theMusicPlaysInTheRoundAndStopsAtItsEnd() throws Exception
	{
		// Robolectric's media player must know a data source before it can play it, so the
		// in-round track is registered as 1000 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://pr.game.IceTycoon/" + R.raw.music_ingame),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		BodyActivity act = play(1);
		assertTrue(act.MPs.isPlaying());
		// After the 1 s round and 3 s of play, the track is no longer playing.
		GameRun.play(3);
		assertFalse(act.MPs.isPlaying());
	}
}
