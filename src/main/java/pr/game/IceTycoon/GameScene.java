/*
 * Runs one round. loadImage builds the sprites, the helper objects and a new Scene, and must come
 * before attach, which reads m_dataMgr and those sprites. attach adds everything in draw order,
 * and registerListener wires up touch. GTime's first tick calls GameStart and its last calls
 * GameEnd. GameEnd stops the helpers and drops the closed sign, and then recordScore works out
 * experience, bonuses, the total and quest progress. Every path of recordScore ends in
 * createResultPopup, either directly or from a server callback. GameGiveUp and GameRemove finish
 * the activity and reset GConfig.
 */
package pr.game.IceTycoon;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.util.modifier.ease.EaseBounceOut;

import android.opengl.GLES20;

import pr.lib.prapp.PRAnimation;
import pr.lib.prapp.PRFps;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

public class GameScene {

	/*Loaded*/
	private boolean mbLoaded = false;
	
	/*FPS*/
	private PRFps fps = null;
		
	/*game context*/
	private PRImage back_img = null;
	private PRSprite sprBack = null;
	private PRImage front_img = null;
	private PRSprite sprFront = null;
	private PRImage closed_img = null;
	private PRSprite sprClosed = null;
	private PRImage imgLight = null;
	private PRSprite sprLight = null;
	private PRImage imgTable = null;
	private PRSprite sprTable = null;
	private PRImage imgTree = null;
	private PRSprite sprTree = null;
	private PRImage imgTreeDeco = null;
	private PRSprite sprTreeDeco = null;
	private PRImage imgCCTV = null;
	private PRSprite sprCCTV = null;
	private GScore gScore = null;
	private GTime gTime = null;
	private GMenu gMenu = null;
	private GGuest gGuest = null;
	private GMissionPopup gMission = null;
	private GFever gFever = null;
	private GStilMan gStilMan = null;
	private GClearPopup gClearPopup=null;
	/*game context*/
	public Scene mScene = null;
	private BodyActivity mAct = null;
	
	private DataMgr m_dataMgr = null;
	
	public GameScene(BodyActivity act)
	{
		mAct = act;
	}

	/**
	 * Sets bGameEnd first so GTime's Runnable stops counting, then stops each helper and both
	 * timers; unlike GameEnd, it records no score and shows no result.
	 */
	public void GameGiveUp()
	{
		GConfig.bGameEnd = true;
		gStilMan.hide();
		gGuest.end();
		gMenu.end();
		gTime.unRegisterListener();
		gTime.releaseTimer();
		gFever.releaseTimer();
		mAct.finish();
		
		// Resets the shared GConfig state after the activity is told to finish.
		GConfig.initConfig(mAct);
	}
	/*
	 * release resource
	 */
	public void GameRelease()
	{
		
		// Helpers release their own sprites first; the mScene check below guards only this class's
		// sprites.
		gStilMan.release();
		gGuest.release();
		gMenu.release();
		gFever.release();
		gScore.release();
		gTime.release();
		if(mScene != null)
		{
			if(sprBack != null)
			{
				sprBack.remove(mScene);
				sprBack = null;
			}
			if(sprFront != null)
			{
				sprFront.remove(mScene);
				sprFront = null;
			}
			if(sprClosed != null)
			{
				sprClosed.remove(mScene);
				sprClosed = null;
			}
			if(sprLight != null)
			{
				sprLight.remove(mScene);
				sprLight = null;
			}
			if(sprTable != null)
			{
				sprTable.remove(mScene);
				sprTable = null;
			}
			if(sprTree != null)
			{
				sprTree.remove(mScene);
				sprTree = null;
			}
			if(sprTreeDeco != null)
			{
				sprTreeDeco.remove(mScene);
				sprTreeDeco = null;
			}
			if(sprCCTV != null)
			{
				sprCCTV.remove(mScene);
				sprCCTV = null;
			}
		} 
	}
	
	/*
	 * Function GameEnd
	 */
	 public void GameEnd()
	 {
		 // Called by GTime at zero, after GTime has already cancelled its own timer.
		 gStilMan.hide();
		 gGuest.end();
		 gMenu.end();
		 gFever.releaseTimer();
		
		 //move animation
		 PRAnimation ani = new PRAnimation(mAct, sprClosed);
		 // Moves sprClosed, created above the view at y -106 with height 106, using a bounce ease;
		 // recordScore waits for onFinished so the result shows after the sign has landed.
		 ani.MoveAnimation(1.0f, 122, 122,-106,226,EaseBounceOut.getInstance());
		 ani.setListener(new PRAnimation.OnAnimationListener(){

			@Override
			public void onStarted() {
			}

			@Override
			public void onFinished() {
				recordScore();
			}
			 
		 });
	 }
	 /**
	  * True once progress reaches the target: nMissionCnt 3 with nCurCnt 3 clears it.
	  */
	 private boolean isMissionClear() {
		boolean bResult=false;
		 if(GConfig.qData.nMissionCnt<=GConfig.qData.nCurCnt)
			 bResult=true;
		return bResult;
	}
	 /**
	  * On a cleared mission the quest is cleared and a GClearPopup is attached. Otherwise, types
	  * above 1000, which recordScore builds up across rounds, have their progress saved before the
	  * ResultPopup; other types only show the popup.
	  */
	 private void createResultPopup() {
		if(isMissionClear()){
			QuestDB qDB=new QuestDB(mAct);
			qDB.clearQuest();
			gClearPopup=new GClearPopup(mAct,this,m_lvBonus,m_itemBonus,mLvUp,mRankUp);
			gClearPopup.attach(mScene);
			
		}else{
			if(GConfig.qData.nMissionType>1000){
				QuestDB qDB=new QuestDB(mAct);
				qDB.updateQuest(GConfig.qData);
				new ResultPopup(mAct,this,m_lvBonus,m_itemBonus,mLvUp,mRankUp);
			}else{
				new ResultPopup(mAct,this,m_lvBonus,m_itemBonus,mLvUp,mRankUp);
			}
		}
	}
	 /**
	  * Level reached after this round's experience is added.
	  */
	 int m_resultLv = 0;
	 
	 /**
	  * Level when the round was loaded; compared with m_resultLv to spot a level-up, and also used
	  * as the level bonus percent.
	  */
	 int mLvPer=0;
	 int mLvUp=0;
	 int mRankUp=0;
	 
	 int m_lvBonus=0;
	 int m_itemBonus=0;
	 /**
	  * 20 when item 4 was used up at load, otherwise 0.
	  */
	 int mItemPer=0;
	 
	 int mTotalScore=0;
	 
	 /**
	  * With score 12345, exp is 123. With mLvPer 5 and mItemPer 20, the level bonus is 617, the
	  * item bonus 2469 and the total 15431, capped at 99999999.
	  */
	 private void recordScore() {
			// exp = score/100
			
			// check lv up
			GConfig.exp=GConfig.score/100;
			// Experience is added only while the stored total is below 31990300.
			if(PR.pUser.nExp<31990300){
				m_dataMgr.addExp(GConfig.exp); 
				PR.pUser.nExp+=GConfig.exp;
			}
			m_resultLv = PR.getLvData(PR.pUser.nExp).nLv;
			if (m_resultLv != mLvPer) { // level up
				mLvUp = 1;
				
				// A level-up adds 50 to item 1.
				int nMoney=m_dataMgr.getItem(1);
				nMoney+=50;
				m_dataMgr.setItem(1, nMoney);
			} 
			
			m_lvBonus=GConfig.score*mLvPer/100;
			m_itemBonus=GConfig.score*mItemPer/100;
			mTotalScore= GConfig.score+m_lvBonus+m_itemBonus;
			if (mTotalScore > 99999999) {
				mTotalScore = 99999999;
			}
			m_dataMgr.addTotalMoney(mTotalScore); // add mTotalScore to total money
			
			// update quest value
			if (GConfig.qData.nMissionType == 132) {
				GConfig.qData.nCurCnt = mTotalScore;
			} else if (GConfig.qData.nMissionType == 1132) {
				GConfig.qData.nCurCnt += mTotalScore;
			} else if (GConfig.qData.nMissionType == 143) { 
				if(GConfig.Heart==100){
					GConfig.qData.nCurCnt = 1;
				}
			} else if (GConfig.qData.nMissionType == 1143) { 
				if(GConfig.Heart==100){
					GConfig.qData.nCurCnt ++;
				}
			} else if (GConfig.qData.nMissionType == 144) { // reach lv
				GConfig.qData.nCurCnt = m_resultLv;
			}
			// A new personal score goes through updateResult, a level-up alone through updateMyLv,
			// and otherwise the result shows at once.
			if (PR.pUser.nScore < mTotalScore) { // new score
	
				updateResult();
			} else {
				
				if(mLvUp==1){ // lvup
					updateMyLv();
				}else{
					if (m_dataMgr.getFlagVal(4) == 1) {
						GConfig.mSound.stopMusic(2);
					}
					if(GConfig.bSoundPlay) GConfig.mSound.playSound(2);
					createResultPopup();
				}
			}		
		}

	
	 /**
	  * Sends level and total to the server. On errCode 0 it stores the score, and the high score
	  * through DataMgr when it is beaten, and sets mRankUp when the returned index differs from
	  * the stored rank.
	  */
	 public void updateResult() {
			
			Server server = new Server();
			 if (mTotalScore > 99999999) {
				 mTotalScore = 99999999;
			}
			server.updateResult1(PR.pUser.sID,m_resultLv, mTotalScore, new OnIdxListener() {
				@Override
				public void onResult(int errCode,int nIdx) {
					if(errCode == 0) {
						// save result (local)
						if (PR.pUser.nScore < mTotalScore) {
							PR.pUser.nScore = mTotalScore;
							if (mTotalScore > PR.pUser.nHiScore) {
								PR.pUser.nHiScore = PR.pUser.nScore;
								m_dataMgr.setHiScore(PR.pUser.nHiScore);
							}
						}
						
						// update current rank
						if(PR.pUser.nRank!=nIdx){
							mRankUp=1;
							PR.pUser.nRank=nIdx;
							
						}
					}
					// A failed call (no network) keeps the old rank, and the result shows all the same.
					if (m_dataMgr.getFlagVal(4) == 1) {
						GConfig.mSound.stopMusic(2);
					}
					if(GConfig.bSoundPlay) GConfig.mSound.playSound(2);
					createResultPopup();
				}

			});
			
		}
		
	 /**
	  * Sends only the new level; the callback ignores errCode and nIdx.
	  */
	 public void updateMyLv() {
			
			Server server = new Server();
			if(mTotalScore > 99999999) {
				mTotalScore = 99999999;
			}
			server.updateMyLv(PR.pUser.sID, m_resultLv, new OnIdxListener() {
				 
				@Override
				public void onResult(int errCode, int nIdx) {
					// The result shows whether the call went through or failed (no network).
					if (m_dataMgr.getFlagVal(4) == 1) {

						GConfig.mSound.stopMusic(2);
					}
					if(GConfig.bSoundPlay) GConfig.mSound.playSound(2);
					createResultPopup();
				} 

			});
			
		} 
	/*
	 * remove activity
	 */
	public void GameRemove()
	{
		// Leaves like GameGiveUp, but without stopping the helpers or timers first.
		mAct.finish();
		
		GConfig.initConfig(mAct);
	}
	 
	/*
     * game start when time start
     */
    public void GameStart()
    {
    	//guest create start
    	gGuest.start();
    	//stilman
    	gStilMan.startTimer();
    }
    
	/*
	 * Register Listeners
	 */
	public void registerListener()
	{
		// Touch for the menu, the pause button and guests; these read the scene stored by each
		// helper's attach.
		gMenu.registerListener();
		gTime.registerListener();
		gGuest.registerListener();
	}
	
	/*
	 * UnRegister Listener
	 */
	public void unRegisterListener()
	{
		gMenu.unRegisterListener();
		gTime.unRegisterListener();
		gGuest.unRegisterListener();
	}
	
	  /*
     * initialize level and item data
     */
	private void __Loadedinit()
    {
		mLvPer=PR.getLvData(PR.pUser.nExp).nLv;
		int nSB=m_dataMgr.getItem(4);
		if(nSB>0){
			m_dataMgr.setItem(4, nSB-1);
			mItemPer=20;
		}
		GConfig.setConfig(mAct, m_dataMgr);
    }
	
	/*
	 * load all game images
	 */
	public void loadImage(Camera camera, Engine engine)
	{
		
		// m_dataMgr must exist first, since the level snapshot, the item use and GConfig.setConfig
		// all read it. Using item 4 spends one per round for a 20% score bonus.
		m_dataMgr = new DataMgr(mAct);
		mLvPer=PR.getLvData(PR.pUser.nExp).nLv;
		int nSB=m_dataMgr.getItem(4);
		if(nSB>0){
			m_dataMgr.setItem(4, nSB-1);
			mItemPer=20;
		}
		
		 
		//Flag init
		GConfig.setConfig(mAct, m_dataMgr);
    	
		//load background image
		back_img = new PRImage(mAct,480,356);
		back_img.loadImage("ingame_top.png");
		sprBack = new PRSprite(mAct,0,0);
		sprBack.load(back_img);
		//////////front//////////////
		//load front image
		front_img = new PRImage(mAct,480,468);
		front_img.loadImage("ingame_bottom.png");
		sprFront = new PRSprite(mAct,0,332);
		sprFront.load(front_img);
		sprFront.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		//////////front//////////////
		
		//load lights
		imgLight = new PRImage(mAct,480,109);
		imgLight.loadImage("light.png");
		sprLight = new PRSprite(mAct,0,49);
		sprLight.load(imgLight);
		sprLight.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		//load tables
		imgTable = new PRImage(mAct,104,95);
		imgTable.loadImage("right_table.png");
		sprTable = new PRSprite(mAct,376,237);
		sprTable.load(imgTable);
		sprTable.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		//load CCTV
		imgCCTV = new PRImage(mAct,56,49);
		imgCCTV.loadImage("CCTV.png");
		sprCCTV = new PRSprite(mAct,349,53);
		sprCCTV.load(imgCCTV);
		sprCCTV.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		//load tree lines
		imgTreeDeco = new PRImage(mAct,508,59);
		imgTreeDeco.loadImage("tree_line.png");
		sprTreeDeco = new PRSprite(mAct,-20,66);
		sprTreeDeco.load(imgTreeDeco);
		sprTreeDeco.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		//load tree
		imgTree = new PRImage(mAct,123,189);
		imgTree.loadTiledImage("tree.png", 3, 1);
		sprTree = new PRSprite(mAct,358,116);
		sprTree.loadAnimatedSprite(imgTree);
		sprTree.mAniSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Loops tiles 0 to 2 of the 3×1 tree strip, 250 ms each.
		sprTree.playAnimatedSprite(new long[]{250,250,250}, 0, 2, true);
		
		//load closed image
		closed_img = new PRImage(mAct,235,106);
		closed_img.loadImage("closed.png");
		// Starts at y -106, its own height, so it stays hidden above the view until GameEnd drops
		// it.
		sprClosed = new PRSprite(mAct,122,-106);
		sprClosed.load(closed_img);
		sprClosed.mSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Keeps the sprite updating so the move animation in GameEnd can run on it.
		sprClosed.mSprite.setIgnoreUpdate(false);
		 
		//load timer
		gTime = new GTime(mAct,this);
		gScore = new GScore(mAct,this,gTime);
		
		//load menu,burger
		mScene = new Scene();
		gMenu = new GMenu(mAct,mScene,gScore);
		
		//load guest
		gGuest = new GGuest(mAct,mScene,gMenu,gScore,this);
		 
		//load stilman
		gStilMan = new GStilMan(mAct,gMenu.gBurger,gGuest);
		
		//load mission popup
		gMission = new GMissionPopup(mAct,gMenu.gBurger,gTime);
		
		//load fever
		gFever = new GFever(mAct,mScene);
		
	}
	
	/*
	 * Start Game Fever
	 */
	public void startFever()
	{
		// set fever mode
		GConfig.bFeverMode = true;
		// The flag is set before gFever.start, so it is already on when fever begins.
		gFever.start(this);
	}
	
	/*
	 * set score to score member
	 */
	public void setScore(int nScore)
	{
		gScore.setText(nScore);
	}
	
	/*
	 * attach scene
	 */
	public void attach()
	{
		// Attach order is draw order, back to front, so the closed sign, attached last, covers the
		// rest of the play area when it drops; the mission view is attached after it.
		sprBack.attach(mScene);
		
		// Item 12 equal to 1 enables both the tree line and the animated tree.
		int nTree=m_dataMgr.getItem(12);
		if(nTree==1){
			sprTreeDeco.attach(mScene);
		}
		sprLight.attach(mScene);
		if(GConfig.bDefenseStilMan==true)
			sprCCTV.attach(mScene);
		if(nTree==1){
			sprTree.attach(mScene);
		}
		sprTable.attach(mScene);
		
		gTime.attach(mScene);
		gScore.attach(mScene);
		gGuest.attach(mScene);
		sprFront.attach(mScene);
		gGuest.attachCoin(mScene);
		gMenu.attach(mScene);
		gStilMan.attach(mScene);
		sprClosed.attach(mScene);
		
		gMission.setGameScene(this);
		
		//attach mission view
		gMission.attach(mScene, this);
		
		// In AndEngine this binds later move and up events to the touch area that took the down
		// event.
		mScene.setTouchAreaBindingOnActionDownEnabled(true);
	}
}
