/*
 * Walks QuestDB from its first quest through the 300 fixed quests into the repeating set of 41
 * rows, and then back to the start. Each step checks the quest's index, mission type, target and
 * progress.
 */
package pr.game.IceTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class QuestDBTest
{
	private static void assertQuest(QuestData q, int nIdx, int nType, int nCnt, int nCur)
	{
		assertEquals(nIdx, q.nIdx);
		assertEquals(nType, q.nMissionType);
		assertEquals(nCnt, q.nMissionCnt);
		assertEquals(nCur, q.nCurCnt);
	}

	@Test
	public void runsThe300QuestsThenTheEndless41InACycle()
	{
		QuestDB db = new QuestDB(RuntimeEnvironment.getApplication());
		// A fresh database starts at quest 1 with progress -1, and updateQuest stores a changed
		// count.
		QuestData q = db.getQuest();
		assertQuest(q, 1, 1, 2, -1);
		q.nCurCnt = 1;
		db.updateQuest(q);
		assertQuest(db.getQuest(), 1, 1, 2, 1);

		for (int i = 0; i < 300; i++)
			db.clearQuest();
		q = db.getQuest();
		assertQuest(q, 301, 1001, 50, 0);
		q.nCurCnt = 7;
		db.updateQuest(q);
		assertQuest(db.getQuest(), 301, 1001, 50, 7);

		// Quest 341 takes the 41st row, type 1097; clearing it wraps back to type 1001 with the
		// index running on to 342.
		for (int i = 0; i < 40; i++)
			db.clearQuest();
		assertQuest(db.getQuest(), 341, 1097, 50, 0);
		db.clearQuest();
		// row 1 again, its count cleared when quest 301 was done
		assertQuest(db.getQuest(), 342, 1001, 50, 0);

		// initQuest puts the database back at quest 1.
		db.initQuest();
		assertQuest(db.getQuest(), 1, 1, 2, -1);
		// Every lookup closed its cursor.
		for (Throwable leak : ShadowCloseGuard.getErrors())
			assertFalse(leak.getMessage(), leak.getMessage().contains("CursorWindow"));
	}
}
