/*
 * Drives the menu's reward popups through the latest dialog Robolectric shows: it clicks buttons,
 * looks at the started intent, and checks the gold both in DataMgr item 1 and in the shared
 * TextView. EventPopup pays once for the review and once for its second action. FriendInvitePopup
 * pays 30 for a share, at most once per day, and PR.pItems.nTalkDay decides which day counts.
 */
package pr.game.IceTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 12 and 13: the menu's popups, each handed an Activity, a DataMgr and the gold text. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest
{
	private final Activity act = Robolectric.setupActivity(Activity.class);
	private final DataMgr data = new DataMgr(act);
	private final TextView gold = new TextView(act);

	/**
	 * Clicks a view of the newest dialog, then runs the main looper one second ahead so that
	 * posted work, such as the gold update, is done before the asserts.
	 */
	private static void click(int id)
	{
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void eventPopupPaysTheReviewAndKakaoStoryOnceEach()
	{
		data.setItem(1, 1000);
		EventPopup popup = new EventPopup(act, data, gold);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The review button starts an ACTION_VIEW intent on PR.getTalkString() and adds 150, so
		// 1,000 reads "1,150" with a grouping comma.
		click(R.id.button4);
		Intent store = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(PR.getTalkString(), store.getDataString());
		assertEquals("1,150", gold.getText().toString());

		// Calling the updates again adds only the second reward once: 1,150 plus 150 is 1,300, so
		// a repeated review and a repeated updateKas pay nothing.
		popup.updateReview(popup.mDialog);
		popup.updateKas(popup.mDialog);
		popup.updateKas(popup.mDialog);
		assertEquals(1300, data.getItem(1));
		assertEquals("1,300", gold.getText().toString());

		// On a fresh popup the talk button closes the dialog.
		new EventPopup(act, data, gold);
		click(R.id.talk_btn);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void friendInviteSendsTheMessageAndPaysOnceADay()
	{
		// Cleared so that the invite builds PR.pItems itself; the test later sets the day on that
		// object.
		PR.pItems = null;
		data.setItem(1, 500);
		new FriendInvitePopup(act, data, gold);
		click(R.id.button1);
		Intent talk = shadowOf(act).getNextStartedActivity();
		assertTrue(talk.getStringExtra(Intent.EXTRA_TEXT).contains(act.getString(R.string.share_text)));
		assertEquals("530", gold.getText().toString());

		new FriendInvitePopup(act, data, gold);
		click(R.id.button1);
		assertEquals(530, data.getItem(1));
		// Moving the last share day back lets the next invite pay again: 530 plus 30 is 560.
		PR.pItems.nTalkDay = 20000101;
		new FriendInvitePopup(act, data, gold);
		click(R.id.button1);
		assertEquals(560, data.getItem(1));
	}
}
