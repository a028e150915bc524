package pr.game.IceTycoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;

/** Runs the game as its player does: the launcher started, time moved on, touches on the screen. */
class GameRun
{
	static DataMgr data()
	{
		return new DataMgr(RuntimeEnvironment.getApplication());
	}

	/** A later run (tutorial done): BodyActivity started against the game-server stand-in, until the round's scene shows. */
	static BodyActivity startRound() throws Exception
	{
		GameServer.start();
		GConfig.initConfig(null);
		data().setFlag(6, 1);
		BodyActivity act = Robolectric.buildActivity(BodyActivity.class).setup().get();
		play(1);
		return act;
	}

	/**
	 * Moves the game on by the given seconds: the engine's clock with the main looper, and the
	 * round's java.util.Timer ticks, which run on real time.
	 */
	static void play(double seconds) throws InterruptedException
	{
		for (int i = 0; i < seconds * 20; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Moves the engine's clock alone, as far as the looper's own timers go. */
	static void idle(double seconds)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A tap at camera coordinates (480x800), given to the activity's view. */
	static void touch(Activity act, float x, float y)
	{
		View view = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		float vx = x * view.getWidth() / 480f;
		float vy = y * view.getHeight() / 800f;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0);
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, vx, vy, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		idle(0.05);
	}

	static String screen(BaseGameActivity act)
	{
		return act.getEngine().dumpScene();
	}
}
