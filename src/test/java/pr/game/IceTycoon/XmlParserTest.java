/*
 * Checks XmlParser against fixed byte replies under Robolectric: a well-formed reply must yield
 * the ranking list, an index and one user's data, and a truncated reply must yield an empty list,
 * zero and null.
 */
package pr.game.IceTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest
{
	@Test
	public void readsTheRankingTheIndexAndTheUser()
	{
		// Each It element is expected to become one UserData, in document order, with ID, s, e and
		// r read into sID, nScore, nExp and nRank.
		ArrayList<UserData> list = XmlParser.titleData(("<L><It><ID>kim</ID><s>9000</s><e>120</e><r>1</r></It>"
				+ "<It><ID>lee</ID><s>500</s><e>7</e><r>2</r></It></L>").getBytes());
		assertEquals(2, list.size());
		assertEquals("lee", list.get(1).sID);
		assertEquals(500, list.get(1).nScore);
		assertEquals(7, list.get(1).nExp);
		assertEquals(2, list.get(1).nRank);

		assertEquals(17, XmlParser.getIdx("<R><D><X>17</X></D></R>".getBytes()));

		// The user reply names its fields s1, r1 and today, not the s and r of the ranking items.
		UserData user = XmlParser.getUserData("<R><Item><s1>4200</s1><r1>3</r1><today>20240131</today></Item></R>".getBytes());
		assertEquals(4200, user.nScore);
		assertEquals(3, user.nRank);
		assertEquals(20240131, user.nToday);
	}

	@Test
	public void aBrokenReplyGivesNothing()
	{
		byte[] bad = "<R><D><X>".getBytes();
		assertTrue(XmlParser.titleData(bad).isEmpty());
		assertEquals(0, XmlParser.getIdx(bad));
		assertNull(XmlParser.getUserData(bad));
	}
}
