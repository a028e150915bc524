package pr.game.IceTycoon;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * The pause dialog that GTime's pause button opens with GConfig.bPause set: resume clears the
 * pause, give up ends the round through GameScene.GameGiveUp.
 */
public class PausePopup
{
	BaseGameActivity mActivity = null;
	GameScene mGameScene = null;
	Dialog mDialog = null;
	
	public PausePopup(BaseGameActivity pActivity, GameScene pGameScene)
	{
		mActivity = pActivity;
		mGameScene = pGameScene;
		
		// Views must be built on the UI thread, and the pause button is touched on the engine's.
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				mDialog = new Dialog(mActivity);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mDialog.setOwnerActivity(mActivity);
				mDialog.setContentView(R.layout.pause_popup);
				
				mDialog.findViewById(R.id.resume_btn).setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						mDialog.dismiss();
						GConfig.bPause = false;
					}
				});
				mDialog.findViewById(R.id.giveup_btn).setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						mDialog.dismiss();
						mGameScene.GameGiveUp();
					}
				});
				mDialog.setCancelable(false);
				mDialog.show();
			}
		});
	}
}
