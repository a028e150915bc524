/*
 * Shows a title-less popup from the talk_popup layout as soon as it is constructed, with bounce-in
 * and shrink-out panel animations. Its button1 hides the popup and, when mDataMgr.IsTalkDay
 * accepts today's value, grants 30 to item 1 through updateTalkDay. It then sends a KakaoTalk link
 * message whether or not the grant happened. updateTalkDay records the day in the shared PR.pItems
 * object.
 */
package pr.game.IceTycoon;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.AppActionBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;

public class FriendInvitePopup {
	Activity 			mAct 	 = null;
	Dialog	 			mDialog  = null;
	DataMgr				mDataMgr = null;
	TextView 			mGoldText = null;

	public FriendInvitePopup(Activity act, DataMgr dataMgr, TextView GoldText)	{
		mAct = act;
		mDataMgr = dataMgr;
		mDialog = new Dialog(mAct);
		mGoldText = GoldText;
		LayoutInflater innerInflater = 	mAct.getLayoutInflater();
		View talkPopupLayout = innerInflater.inflate(R.layout.talk_popup, null);
		
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setOwnerActivity(mAct);
		
		
		mDialog.setContentView(talkPopupLayout);
	    // talk_btn closes the popup with the shrink animation, and the dialog is dismissed when
	    // the animation ends.
	    Button btnOk		= mDialog.findViewById(R.id.talk_btn);
	    btnOk.setOnClickListener(new OnClickListener()	{
				@Override
				public void onClick(View arg0) {
					__endAnimation();
				}
			});
	    
	    Button inviteBtn		= mDialog.findViewById(R.id.button1);
	    inviteBtn.setOnClickListener(new OnClickListener()	{
				@Override
				public void onClick(View arg0) {
					mDialog.hide();
					// The day check gates only the reward; the message below is sent in every
					// case.
					if (mDataMgr.IsTalkDay(mDataMgr.getToday())) {
						// The progress dialog is shown with empty text and dismissed at once
						// inside updateTalkDay.
						Dialog	progressDialog = ProgressDialog.show(mAct, "", "", true);
						updateTalkDay(progressDialog);
					}
					

					try {
			            // The builder collects the text and an app button, and build() turns them
			            // into the message that sendMessage hands to KakaoTalk.
			            final KakaoLink kakaoLink = KakaoLink.getKakaoLink(mAct);
			            final KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
			            
			            // The message is a fixed heading line, a blank line, then the share_text
			            // string resource.
			            String messageText = "[아이스 타이쿤]\n\n" +
			            						mAct.getString(R.string.share_text);
			            
			            kakaoTalkLinkMessageBuilder.addText(messageText);
			            // The app button carries execute-URL parameters for Android and for iOS
			            // phones.
			            kakaoTalkLinkMessageBuilder.addAppButton("다운로드", new AppActionBuilder()
			            										.setAndroidExecuteURLParam("param1=xxx")
			            										.setIOSExecuteURLParam("param1=xxx", AppActionBuilder.DEVICE_TYPE.PHONE)
			            										.build());
   

			            kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), mAct);
					} catch (KakaoParameterException e) {
				        e.printStackTrace();
				    }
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
		anim	= new ScaleAnimation(1.0f, 0.f, 1.0f, 0.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);	
						
		anim.setDuration(250L);
		anim.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationEnd(Animation arg0) {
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
	 * Adds 30 to item 1 unconditionally, because the caller has already done the day check; for
	 * example, 500 becomes 530.
	 */
	public void updateTalkDay(Dialog dialog)	{
		dialog.dismiss();
		mDataMgr.setItem(1, mDataMgr.getItem(1)+30);

		// PR.pItems is shared static state, created here if absent so the write below has an
		// object to go into.
		if(PR.pItems == null)
			PR.pItems  =  new ItemData();
		// The day is stored in PR.pItems only; this method does not pass it to mDataMgr.
		PR.pItems.nTalkDay = mDataMgr.getToday(); 
		
		mGoldText.setText(PR.getMoneyComma(mDataMgr.getItem(1)));
	}
}
