/*
 * Sends each request of the game's server client to the GameServer started before every test, and
 * checks the error code and index that each request hands to its listener. call sleeps and idles
 * the main looper until a listener has fired, so results delivered through the looper arrive.
 * GConfig.mNation chooses which server's data a request reaches.
 */
package pr.game.IceTycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTest
{
	private int[] res;
	private UserData user;
	private boolean done;

	/**
	 * Both listeners record what they get and set done, which ends the wait in call.
	 */
	private final OnIdxListener idx = (errCode, nIdx) -> { res = new int[] { errCode, nIdx }; done = true; };
	private final OnUserDataListener data = (errCode, d) -> { res = new int[] { errCode }; user = d; done = true; };

	@Before
	public void setUp() throws Exception
	{
		GameServer.start();
		GConfig.mNation = 0;
	}

	// Runs one call and lets the main looper deliver its result.
	private int[] call(Runnable r) throws InterruptedException
	{
		// Cleared first, so a listener that never fires leaves res null instead of the last call's
		// result.
		done = false;
		res = null;
		r.run();
		// Up to 500 rounds of 10 ms, about five seconds, with sleeps so the request's thread can
		// answer and idles so its result is delivered.
		for (int i = 0; i < 500 && !done; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return res;
	}

	private static void assertResult(int errCode, int nIdx, int[] res)
	{
		assertEquals(errCode, res[0]);
		assertEquals(nIdx, res[1]);
	}

	@Test
	public void eachCallReachesTheGameServer() throws Exception
	{
		// checkVersion answers index 1; an unknown id checks as 0 until it is inserted, and as 1
		// after.
		assertResult(0, 1, call(() -> new checkVersionThread(idx).start()));
		assertResult(0, 0, call(() -> new checkIdThread("kim", idx).start()));
		assertResult(0, 1, call(() -> new insertUserThread("kim", idx).start()));
		assertResult(0, 1, call(() -> new checkIdThread("kim", idx).start()));
		assertResult(0, 1, call(() -> new insertUserThread("lee", 12, 9000, idx).start()));

		// The index answered follows the scores: 2 with 5,000, below lee's 9,000, and 1 with
		// 9,500, above it; lee then reads rank 2.
		assertResult(0, 2, call(() -> new Server().updateResult1("kim", 3, 5000, idx)));
		assertResult(0, 1, call(() -> new Server().updateResult1("kim", 3, 9500, idx)));
		assertResult(0, 1, call(() -> new Server().updateMyLv("kim", 4, idx)));
		call(() -> new getUserDataThread("lee", data).start());
		assertEquals(9000, user.nScore);
		assertEquals(2, user.nRank);

		// After logout, kim's data comes back with error 0 but no user.
		assertResult(0, 1, call(() -> new logoutThread("kim", idx).start()));
		call(() -> new getUserDataThread("kim", data).start());
		assertEquals(0, res[0]);
		assertNull(user);
	}

	@Test
	public void eachNationHasItsOwnServer() throws Exception
	{
		// A user inserted under nation 2 is not found under nation 3.
		GConfig.mNation = 2;
		call(() -> new insertUserThread("park", idx).start());
		assertResult(0, 1, call(() -> new checkIdThread("park", idx).start()));
		GConfig.mNation = 3;
		assertResult(0, 0, call(() -> new checkIdThread("park", idx).start()));
	}

	@Test
	public void aReplyWithoutAnIndexIsError5() throws Exception
	{
		// A user who was never inserted gets a reply without an index, which is error 5.
		assertResult(5, 0, call(() -> new logoutThread("nobody", idx).start()));
	}

	@Test
	public void aRefusedConnectionIsError11() throws Exception
	{
		// With the freed port as the HTTP proxy port, the connection is refused: error 11 with
		// index 2.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		closed.close();
		assertResult(11, 2, call(() -> new checkIdThread("kim", idx).start()));
	}
}
