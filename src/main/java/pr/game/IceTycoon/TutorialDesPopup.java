/*
 * Shows the tutorial's text dialog and moves through its pages. GConfig.mStep decides which set of
 * pages is shown, and popupStep counts the page reached within that set. Tapping either image
 * advances one page, and the last page moves the tutorial on. createPopup must run before any tap,
 * because it sets mDialog and tuText.
 */
package pr.game.IceTycoon;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.andengine.ui.activity.BaseGameActivity;

public class TutorialDesPopup
{
	BaseGameActivity mActivity = null;
	
	Dialog mDialog = null;
	
	/**
	 * Counts pages within this instance only and is never reset, so a new set of pages needs a new
	 * TutorialDesPopup.
	 */
	private int		popupStep = 0;
	
	TutorialStilMan	stilMan = null;
	
	TextView		tuText;
	
	public TutorialDesPopup(BaseGameActivity pActivity, TutorialStilMan pStilMan)
	{
		mActivity = pActivity;
		stilMan = pStilMan;
	}
	
	/**
	 * At step -1 the pages are txt1 then txt2, and the next tap sets step 0 and moves the arrow.
	 * At step 4 the pages are txt3, txt4 and txt5, and the next tap sets step 5 and starts the
	 * stilMan timer. Any other step shows txt6, and a tap ends the tutorial.
	 */
	private void onClickPopup()
	{
		if (GConfig.mStep == -1)
		{
			if (popupStep == 0)
			{
				popupStep = 1;
				
				tuText.setText(mActivity.getString(R.string.tutorial_txt2));
			}
			else // 1
			{
				GConfig.mStep = 0;
				
				mDialog.dismiss();
				
				GConfig.sprArrow.start();
			}
		}
		else if (GConfig.mStep == 4)
		{
			if (popupStep == 0)
			{
				popupStep = 1;
				tuText.setText(mActivity.getString(R.string.tutorial_txt4));
			}
			else if (popupStep == 1)
			{
				popupStep = 2;
				tuText.setText(mActivity.getString(R.string.tutorial_txt5));
			}
			else
			{
				GConfig.mStep = 5;

				mDialog.dismiss();
				
				stilMan.startTimer();
			}
		}
		else
		{
			mDialog.dismiss();

			DataMgr dataMgr = new DataMgr(mActivity);
			// As the tutorial ends, 100 is added to saved item 1 before BodyActivity opens and
			// this activity finishes.
			dataMgr.setItem(1, dataMgr.getItem(1) + 100);
			
			Intent intent = new Intent(mActivity, BodyActivity.class);
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition (android.R.anim.fade_in, android.R.anim.fade_out);
			mActivity.finish();
		}
	}
	
	public void createPopup()
	{
        // Android dialogs and views must be built on the UI thread, so the whole dialog is created
        // inside runOnUiThread.
        mActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            		Dialog dialog = new Dialog(mActivity);
            		mDialog = dialog;
            		View layout = mActivity.getLayoutInflater().inflate(R.layout.tutorial_popup, null);
            		
        	 	// 윈도우 테두리 없애기
        	 	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        	 	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    
        	 	dialog.setOwnerActivity(mActivity);
    
        	 	dialog.setContentView(layout);
    
        	 	ImageView imgBack = dialog.findViewById(R.id.imageView1);
        	 	imgBack.setOnClickListener(new OnClickListener(){
                 		@Override
                 		public void onClick(View arg0)
                 		{
                 			onClickPopup();
                 		}
                });
        	 	
        	 	ImageView imgNext = dialog.findViewById(R.id.imageView2);
        	 	imgNext.setOnClickListener(new OnClickListener(){
                 		@Override
                 		public void onClick(View arg0)
                 		{
                 			onClickPopup();
                 		}
                });
        	 	
        	 	tuText = dialog.findViewById(R.id.textView1);
        	 	if (GConfig.mStep == -1)
        	 	{
        	 		tuText.setText(mActivity.getString(R.string.tutorial_txt1));
        	 	}
        	 	else if (GConfig.mStep == 4)
        	 	{
        	 		tuText.setText(mActivity.getString(R.string.tutorial_txt3));
        	 	}
        	 	else
        	 	{
        	 		tuText.setText(mActivity.getString(R.string.tutorial_txt6));
        	 	}
        	 	
        	 	// The dialog cannot be cancelled, so only the two image taps can close it or move
        	 	// it on.
        	 	dialog.setCancelable(false);
    
        	 	dialog.show();
    		
            }
        });
	}
}
