package pr.game.IceTycoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gameserver.GameServer;

/**
 * The start example: the host starts the game as a player does and prints what is on screen.
 * mvn -q test -Dtest=StartGame (a first run: the tutorial); add -Dlater=true for a later run (a round).
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
	@Test
	public void start() throws Exception
	{
		GameServer.start();
		if (Boolean.getBoolean("later"))
		{
			// The device of a player who has done the tutorial.
			GameRun.data().setFlag(6, 1);
		}
		BaseGameActivity act = Robolectric.buildActivity(BodyActivity.class).setup().get();
		Intent next = shadowOf(act).getNextStartedActivity();
		if (next != null)
		{
			System.out.println("BodyActivity hands over to " + next.getComponent().getClassName());
			act = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
		}
		GameRun.play(3);
		System.out.println("Scene of " + act.getClass().getSimpleName() + ":\n" + GameRun.screen(act));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
		{
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView());
		}
	}

	private static void print(View view)
	{
		if (view instanceof TextView)
		{
			System.out.println("  " + ((TextView) view).getText());
		}
		else if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
