/*
 * Shows a title-less popup built from the charge_popup1 layout as soon as it is constructed, and
 * scales its relativeLayoutS panel in with a bounce. talk_btn shrinks the panel and then dismisses
 * the dialog. button1 hides it at once. button4 hides it, opens the URL from PR.getTalkString()
 * and calls updateReview. updateReview and updateKas follow one pattern: a flag in mDataMgr guards
 * a one-time grant of 150 to item 1, and mGoldText is refreshed from the new total.
 */
package pr.game.IceTycoon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EventPopup {
	Activity 			mAct 	 = null;
	Dialog	 			mDialog  = null;
	DataMgr				mDataMgr = null;
	TextView 			mGoldText = null;
	public EventPopup(Activity act, DataMgr dataMgr, TextView GoldText)	{
		mAct = act;
		mDataMgr = dataMgr;
		mDialog = new Dialog(mAct);
		mGoldText = GoldText;
		LayoutInflater innerInflater = 	mAct.getLayoutInflater();
		View chargePopupLayout = innerInflater.inflate(R.layout.charge_popup1, null);
		
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background means only the layout's own drawing shows, not the
		// default dialog frame.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setOwnerActivity(mAct);
		
		
		mDialog.setContentView(chargePopupLayout);
	    Button btnOk		= mDialog.findViewById(R.id.talk_btn);
	    btnOk.setOnClickListener(new OnClickListener()	{
				@Override
				public void onClick(View arg0) {
					__endAnimation();
				}
			});
	    
	    Button kasbtn		= mDialog.findViewById(R.id.button1);
	    kasbtn.setOnClickListener(new OnClickListener()	{
				@Override
				public void onClick(View arg0) {
					// Hides the popup without the closing animation, and the Dialog object is
					// kept.
					mDialog.hide();
				}
			});    
	    
	    Button reviewbtn		= mDialog.findViewById(R.id.button4);
	    reviewbtn.setOnClickListener(new OnClickListener()	{
				@Override
				public void onClick(View arg0) {
					mDialog.hide();
					String marketUrl	= PR.getTalkString();
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
					mAct.startActivity(marketIntent);

					// An indeterminate progress dialog with empty title and message, which
					// updateReview dismisses right away.
					Dialog progressDialog = ProgressDialog.show(mAct, "", "", true);
					// startActivity returns without waiting, so the reward is granted as soon as
					// the URL is launched, not when the user comes back.
					updateReview(progressDialog);
				}
			});
	    // The back key cannot close the popup; only its buttons do.
	    mDialog.setCancelable(false);
	    mDialog.show();
	    
	    __startAnimation();
	}
	// 종료 애니매이션
	private void __endAnimation()	{
		RelativeLayout	rlPopup;					
		ScaleAnimation	anim;						
		
		rlPopup = mDialog.findViewById(R.id.relativeLayoutS);	
		// Shrinks both axes from 1 to 0 around the panel centre (0.5 of its own size).
		anim	= new ScaleAnimation(1.0f, 0.f, 1.0f, 0.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);	
						
		anim.setDuration(250L);
		anim.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationEnd(Animation arg0) {
									// Dismissal waits for the animation end so the shrink is
									// visible first.
									mDialog.dismiss();
								}

								public void onAnimationRepeat(Animation arg0) {

							    }
								
								public void onAnimationStart(Animation arg0) {

							    }
							});	
		rlPopup.startAnimation(anim);
	}	
	// 시작 애니매이션
	private void __startAnimation(){
		RelativeLayout	rlPopup;
		ScaleAnimation	anim;					
		rlPopup = mDialog.findViewById(R.id.relativeLayoutS);	
		// Grows from 0 to 1 around the centre over 400 ms with the platform bounce interpolator.
		anim = new ScaleAnimation(0.f, 1.0f, 0.f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);	
						
		anim.setDuration(400L);
        anim.setInterpolator(mAct, android.R.anim.bounce_interpolator);
	
        anim.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationEnd(Animation arg0) {

							}

							public void onAnimationRepeat(Animation arg0) {

					    }
						
						public void onAnimationStart(Animation arg0) {

					    }
					});	
		rlPopup.startAnimation(anim);
	}			
	/**
	 * Flag 3 turns from 0 to 1 on the first call, so later calls only dismiss the dialog. For
	 * example, item 1 at 1000 becomes 1150 and mGoldText shows PR.getMoneyComma(1150).
	 */
	public void updateReview(Dialog dialog)	{
		dialog.dismiss();

		if(mDataMgr.getFlagVal(3) == 0)	{
			mDataMgr.setFlag(3, 1);
			mDataMgr.setItem(1, mDataMgr.getItem(1)+150);
			mGoldText.setText(PR.getMoneyComma(mDataMgr.getItem(1)));
		}
	}
	/**
	 * Grants the same one-time 150 to item 1 as updateReview, guarded by flag 2 instead of flag 3.
	 */
	public void updateKas(Dialog dialog)	{
		dialog.dismiss();

		if(mDataMgr.getFlagVal(2) == 0)	{
			mDataMgr.setFlag(2, 1);
			mDataMgr.setItem(1, mDataMgr.getItem(1)+150);
			mGoldText.setText(PR.getMoneyComma(mDataMgr.getItem(1)));
		}
	}
}
