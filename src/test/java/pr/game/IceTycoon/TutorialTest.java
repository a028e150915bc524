package pr.game.IceTycoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the tutorial played through, from its mission popup to the first round. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest
{
	private TutorialActivity act;

	/** The showing description page must read the given text; its arrow is clicked. */
	private void page(int text)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(act.getString(text), ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		dialog.findViewById(R.id.imageView2).performClick();
	}

	@Test
	public void theTutorialIsPlayedThroughToTheRound()
	{
		GConfig.initConfig(null);
		// The tutorial's activity is never destroyed: its onDestroy ends the process.
		act = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		GameRun.idle(0.6);
		GameRun.touch(act, 239, 561);
		page(R.string.tutorial_txt1);
		page(R.string.tutorial_txt2);
		GameRun.touch(act, 433, 505);
		assertEquals(1, GConfig.mStep);
		GameRun.touch(act, 137, 492);
		assertEquals(2, GConfig.mStep);
		GameRun.idle(1.5);
		GameRun.touch(act, 73, 200);
		assertEquals(3, GConfig.mStep);
		GameRun.idle(1);
		GameRun.touch(act, 123, 343);
		page(R.string.tutorial_txt3);
		page(R.string.tutorial_txt4);
		page(R.string.tutorial_txt5);
		GameRun.idle(2.5);
		for (int i = 0; i < 50; i++)
		{
			GameRun.touch(act, 335, 295);
		}
		GameRun.idle(2);
		page(R.string.tutorial_txt6);
		assertEquals(100, GameRun.data().getItem(1));
		assertEquals(1, GameRun.data().getFlagVal(6));
		assertEquals(BodyActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
