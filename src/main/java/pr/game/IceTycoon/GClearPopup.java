/*
 * Builds the clear popup on an AndEngine scene from five sprites: a 480 by 800 background at the
 * origin, a panel chosen by device language, a spinning highlight, a reward tile picked from
 * GConfig.qData.nRewardType, and a button. The constructor applies the reward to saved data
 * straight away through receiveReward, before anything is shown. attach must be called next: it
 * stores the scene, puts the sprites on it and calls mGameScene.unRegisterListener. The first
 * touch-down on the button removes every sprite from the stored scene and opens a ResultPopup with
 * the four values passed in.
 */
package pr.game.IceTycoon;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

import pr.lib.prapp.OnGameTouchListener;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

public class GClearPopup {
	
	private BaseGameActivity mContext = null;
	private Scene 			 mScene   = null;
	private GameScene		 mGameScene = null;
	
	/**
	 * These four values are kept only to be passed on to ResultPopup.
	 */
	int mLvBonus = 0;
	int mItemBonus = 0;
	int mLvUp   = 0;
	int mRankUp = 0;
	
	private PRImage 		 pback_img = null;
	private PRSprite 		 sprpBack  = null;
	private PRImage 		 back_img = null;
	private PRSprite 		 sprBack  = null;
	private PRImage 		 imgHilight = null;
	private PRSprite 		 sprHilight = null;
	private PRImage 		 imgReward = null;
	private PRSprite 		 sprReward = null;
	private PRImage 		 imgBtn = null;
	private PRSprite 		 sprBtn = null;
	
	/**
	 * Set on the first touch-down so later touches neither remove the sprites again nor open a
	 * second ResultPopup.
	 */
	boolean bEnd = false;
	
    /**
     * Field initialisers run before the constructor body, so languages is already set when the
     * panel image is chosen.
     */
    Locale lo = Locale.getDefault();
    String languages = lo.getLanguage();
    String KOREAN = "ko";    
    
	public GClearPopup(BaseGameActivity pContext, GameScene game, int nLvBonus, int nItemBonus, int nLvUp, int nRankUp)	{
		mContext = pContext;
		mGameScene = game;
		mLvBonus = nLvBonus;
		mItemBonus = nItemBonus;
		mLvUp	= nLvUp;
		mRankUp = nRankUp;
		pback_img = new PRImage(pContext, 480, 800);
		pback_img.loadImage("popup_back.png");
		sprpBack = new PRSprite(pContext, 0, 0);
		sprpBack.load(pback_img);
		// Standard alpha blending lets the images' transparent pixels show what lies beneath.
		sprpBack.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		
		back_img = new PRImage(pContext, 312, 430);
		// Only the language code "ko" picks the Korean panel; every other locale gets the default
		// image.
		if (languages.equals(KOREAN)) {
			back_img.loadImage("clear_popup_kr.png");
		} else {
			back_img.loadImage("clear_popup.png");
		}
		
		sprBack = 	new PRSprite(pContext, 84, 185);
		sprBack.load(back_img);
		sprBack.mSprite.setIgnoreUpdate(false);
		sprBack.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		imgHilight = new PRImage(pContext, 126, 127);
		imgHilight.loadImage("reward_hilight.png");
		// The highlight and reward share the offset 93,178 and are children of the panel, so they
		// move with it and reach the scene through it.
		sprHilight = 	new PRSprite(pContext, 93, 178);
		sprHilight.load(imgHilight);
		sprHilight.mSprite.setIgnoreUpdate(false);
		sprBack.attachChild(sprHilight);
		sprHilight.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		imgReward = new PRImage(pContext, 126, 127);
		imgReward.loadTiledImage("reward.png", 8, 4);
		sprReward = 	new PRSprite(pContext, 93, 178 );
		sprReward.loadTiledSprite(imgReward);
		// The tile index comes from getRewardIdx, which branches on the same nRewardType that
		// receiveReward uses.
		sprReward.setTileSprite(getRewardIdx());
		sprBack.attachChild(sprReward);
		sprReward.mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		imgBtn = new PRImage(pContext, 129, 63);
		imgBtn.loadImage("mission_start.png");
		sprBtn = 	new PRSprite(pContext, 175, 532);
		sprBtn.load(imgBtn, new OnGameTouchListener() {
			
			@Override
			public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Only a down event acts, and bEnd lets it act once.
				if( pSceneTouchEvent.isActionDown()	&&	!bEnd )		{
					bEnd = true;
					if(GConfig.bSoundPlay )
						GConfig.mSound.playSound(4);
					// mScene is null until attach runs; in that case nothing is removed, but
					// ResultPopup is still created.
					if(mScene != null) {
						mScene.unregisterTouchArea(sprBtn.mSprite);
						if(sprpBack != null)	 sprpBack.remove(mScene);
						if(sprBack  != null)	 sprBack.remove(mScene); 
						if(sprHilight  != null)	 sprHilight.remove(mScene); 
						if(sprReward  != null)	 sprReward.remove(mScene);
						if(sprBtn   != null)	 sprBtn.remove(mScene);
						
						// The cleared references make the null checks above skip sprites that were
						// already removed.
						sprpBack = null;
						sprBack  = null;
						sprHilight = null;
						sprReward = null;
						sprBtn = null;
					}
					new ResultPopup(mContext, mGameScene, mLvBonus, mItemBonus, mLvUp, mRankUp);
				}
			}
		}); 
		sprBtn.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// One full turn every 5 seconds; LoopEntityModifier without a count repeats it without
		// end.
		RotationModifier rotateModifier = new RotationModifier(5.f, 0.f, 360.f);
		LoopEntityModifier entityModifier = new LoopEntityModifier(rotateModifier);
		sprHilight.mSprite.registerEntityModifier(entityModifier);
		
		// This runs once per construction, so each new GClearPopup grants the reward again.
		receiveReward();
	}

	// Applies the quest reward to the saved flags and items
	private void receiveReward() {
		// A fresh DataMgr is made for each call rather than shared.
		DataMgr	dataMgr	=	new DataMgr(mContext);

		// Types 1 to 9, 25 and 26 overwrite flag 18 with a fixed value rather than adding to it:
		// type 4 sets it to 37 whatever it held. Types 21 to 23 add 1 to flag 32. Types 11, 14 and
		// 31 to 40 add 5 to one flag each. Type 12 adds 250 to item 2, type 13 adds 100 to item 1,
		// and types 15 to 17 add 1 to items 5, 4 and 3. Any other type changes nothing.
		if( GConfig.qData.nRewardType == 1 )
		{
		    dataMgr.setFlag(18, 16);
		}else if( GConfig.qData.nRewardType == 2 ) {
		    dataMgr.setFlag(18, 24);
		}else if( GConfig.qData.nRewardType == 3 ) {
		    dataMgr.setFlag(18, 30);
		}else if( GConfig.qData.nRewardType == 4 ) {
		    dataMgr.setFlag(18, 37);
		}else if( GConfig.qData.nRewardType == 5 ) {
		    dataMgr.setFlag(18, 44);
		}else if( GConfig.qData.nRewardType == 6 ) {
		    dataMgr.setFlag(18, 50);
		}else if( GConfig.qData.nRewardType == 7 ) {
		    dataMgr.setFlag(18, 62);
		}else if( GConfig.qData.nRewardType == 8 ) {
		    dataMgr.setFlag(18, 72);
		}else if( GConfig.qData.nRewardType == 9 ) {
		    dataMgr.setFlag(18, 84);
		}else if( GConfig.qData.nRewardType == 25 )	{
			dataMgr.setFlag(18, 96);
		}else if( GConfig.qData.nRewardType == 26 )	{
			dataMgr.setFlag(18, 108);
		}
		else if( GConfig.qData.nRewardType == 21 )	{
			dataMgr.setFlag(32, dataMgr.getFlagVal(32)+1);
		}
		else if( GConfig.qData.nRewardType == 22 ) {
			dataMgr.setFlag(32, dataMgr.getFlagVal(32)+1);
		}
		else if( GConfig.qData.nRewardType == 23 ) {
			dataMgr.setFlag(32, dataMgr.getFlagVal(32)+1);
		}
		else if( GConfig.qData.nRewardType == 11 )	{
			dataMgr.setFlag(19, dataMgr.getFlagVal(19)+5);
		}else if( GConfig.qData.nRewardType == 12 )	{
			dataMgr.setItem(2, dataMgr.getItem(2)+250);
		}else if( GConfig.qData.nRewardType == 13 )	{
			dataMgr.setItem(1, dataMgr.getItem(1)+100);
		}else if( GConfig.qData.nRewardType == 14 ) {
			dataMgr.setFlag(33, dataMgr.getFlagVal(33)+5);
		}else if( GConfig.qData.nRewardType == 15 ) {
			dataMgr.setItem(5, dataMgr.getItem(5)+1);
		}else if( GConfig.qData.nRewardType == 16 ) {
			dataMgr.setItem(4, dataMgr.getItem(4)+1);
		}else if( GConfig.qData.nRewardType == 17 ) {
			dataMgr.setItem(3, dataMgr.getItem(3)+1);
		}else if( GConfig.qData.nRewardType == 31 )	{
			dataMgr.setFlag(34, dataMgr.getFlagVal(34)+5);
		}else if( GConfig.qData.nRewardType == 32 )	{
			dataMgr.setFlag(37, dataMgr.getFlagVal(37)+5);
		}else if( GConfig.qData.nRewardType == 33 )	{
			dataMgr.setFlag(36, dataMgr.getFlagVal(36)+5);
		}else if( GConfig.qData.nRewardType == 34 )	{
			dataMgr.setFlag(39, dataMgr.getFlagVal(39)+5);
		}else if( GConfig.qData.nRewardType == 35 )	{
			dataMgr.setFlag(38, dataMgr.getFlagVal(38)+5);
		}else if( GConfig.qData.nRewardType == 36 )	{
			dataMgr.setFlag(43, dataMgr.getFlagVal(43)+5);
		}else if( GConfig.qData.nRewardType == 37 )	{
			dataMgr.setFlag(41, dataMgr.getFlagVal(41)+5);
		}else if( GConfig.qData.nRewardType == 38 )	{
			dataMgr.setFlag(35, dataMgr.getFlagVal(35)+5);
		}else if( GConfig.qData.nRewardType == 39 )	{
			dataMgr.setFlag(40, dataMgr.getFlagVal(40)+5);
		}else if( GConfig.qData.nRewardType == 40 )	{
			dataMgr.setFlag(42, dataMgr.getFlagVal(42)+5);
		}
	}

	/**
	 * Maps the listed reward types, in ascending order, to consecutive tile indices 0 to 30: type
	 * 11 gives 9, type 25 gives 19 and type 40 gives 30. Types not listed fall through to 0, the
	 * same tile as type 1.
	 */
	private int getRewardIdx()	{
		int nIdx = 0;
		if( GConfig.qData.nRewardType == 1 )
			nIdx = 0;
		else if( GConfig.qData.nRewardType == 2 )
			nIdx = 1;
		else if( GConfig.qData.nRewardType == 3 )
			nIdx = 2;
		else if( GConfig.qData.nRewardType == 4)
			nIdx = 3;
		else if( GConfig.qData.nRewardType == 5 )
			nIdx = 4;
		else if( GConfig.qData.nRewardType == 6 )
			nIdx = 5;
		else if( GConfig.qData.nRewardType == 7 )
			nIdx = 6;
		else if( GConfig.qData.nRewardType == 8 )
			nIdx = 7;
		else if( GConfig.qData.nRewardType == 9 )
			nIdx = 8;
		else if( GConfig.qData.nRewardType == 11 )
			nIdx = 9;
		else if( GConfig.qData.nRewardType == 12 )
			nIdx = 10;
		else if( GConfig.qData.nRewardType == 13 )
			nIdx = 11;
		else if( GConfig.qData.nRewardType == 14 )
			nIdx = 12;
		else if( GConfig.qData.nRewardType == 15 )
			nIdx = 13;
		else if( GConfig.qData.nRewardType == 16 )
			nIdx = 14;
		else if( GConfig.qData.nRewardType == 17 )
			nIdx = 15;
		else if( GConfig.qData.nRewardType == 21 )
			nIdx = 16;
		else if( GConfig.qData.nRewardType == 22 )
			nIdx = 17;
		else if( GConfig.qData.nRewardType == 23 )
			nIdx = 18;
		else if( GConfig.qData.nRewardType == 25 )
			nIdx = 19;
		else if( GConfig.qData.nRewardType == 26 )
			nIdx = 20;
		else if( GConfig.qData.nRewardType == 31 )
			nIdx = 21;
		else if( GConfig.qData.nRewardType == 32 )
			nIdx = 22;
		else if( GConfig.qData.nRewardType == 33 )
			nIdx = 23;
		else if( GConfig.qData.nRewardType == 34 )
			nIdx = 24;
		else if( GConfig.qData.nRewardType == 35 )
			nIdx = 25;
		else if( GConfig.qData.nRewardType == 36 )
			nIdx = 26;
		else if( GConfig.qData.nRewardType == 37 )
			nIdx = 27;
		else if( GConfig.qData.nRewardType == 38 )
			nIdx = 28;
		else if( GConfig.qData.nRewardType == 39 )
			nIdx = 29;
		else if( GConfig.qData.nRewardType == 40 )
			nIdx = 30;
		return nIdx;			
	}
	
	/**
	 * Stores the scene for the button handler, then attaches the background, panel and button. The
	 * highlight and reward reach the scene as children of the panel.
	 */
	public void attach(Scene pScene)	{
		mScene = pScene;
		sprpBack.attach(pScene);
		sprBack.attach(pScene);
		sprBtn.attach(pScene);
		mGameScene.unRegisterListener();
	}
}
