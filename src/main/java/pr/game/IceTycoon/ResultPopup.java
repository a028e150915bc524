/*
 * Builds and shows the result dialog on the UI thread. It takes the bonuses passed in, the round's
 * score from GConfig and the total from GameScene. Its button hands the teardown back to the
 * engine's update thread, which releases and then removes the game scene.
 */
package pr.game.IceTycoon;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * The round's result: the score, the level and item bonuses, the total, a level up and a rank up.
 * Its button closes the round.
 */
public class ResultPopup
{
	BaseGameActivity mActivity = null;
	GameScene mGameScene = null;
	Dialog mDialog = null;
	
	public ResultPopup(BaseGameActivity pActivity, GameScene pGameScene, final int nLvBonus, final int nItemBonus, final int nLvUp, final int nRankUp)
	{
		mActivity = pActivity;
		mGameScene = pGameScene;
		
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				mDialog = new Dialog(mActivity);
				mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mDialog.setOwnerActivity(mActivity);
				mDialog.setContentView(R.layout.result_popup);
				
				// All four numbers get comma grouping, so 12345 shows as 12,345.
				String text = mActivity.getString(R.string.result_text, PR.getMoneyComma(GConfig.score),
						PR.getMoneyComma(nLvBonus), PR.getMoneyComma(nItemBonus), PR.getMoneyComma(mGameScene.mTotalScore));
				// Only a value of exactly 1 adds a line. The rank line reads PR.pUser.nRank at the
				// moment the dialog is built.
				if (nLvUp == 1)
					text += "\n" + mActivity.getString(R.string.result_lv_up);
				if (nRankUp == 1)
					text += "\n" + mActivity.getString(R.string.result_rank_up, PR.pUser.nRank);
				((TextView) mDialog.findViewById(R.id.result_text)).setText(text);
				
				mDialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						mDialog.dismiss();
						// Scene teardown runs on the engine's update thread, not the UI thread
						// that runs this click, and release comes before remove.
						mActivity.runOnUpdateThread(new Runnable()
						{
							public void run()
							{
								mGameScene.GameRelease();
								mGameScene.GameRemove();
							}
						});
					}
				});
				// Back cannot close the dialog, so its button is the only way out.
				mDialog.setCancelable(false);
				mDialog.show();
			}
		});
	}
}
