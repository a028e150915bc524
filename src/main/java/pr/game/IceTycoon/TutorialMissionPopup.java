/*
 * Shows the tutorial's mission popup: a full-screen backdrop, a panel image chosen by device
 * language, a rotating highlight behind a reward tile, a mission text image and a start button.
 * attach must run first, because it stores the scene that detach uses to unregister the button's
 * touch. The first press on the button detaches the popup and opens a TutorialDesPopup, and mbEnd
 * stops later presses from repeating that.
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

public class TutorialMissionPopup {

    private BaseGameActivity mContext = null;
    
    // 팝업 뒷 배경.
    private PRImage pback_img = null;
    private PRSprite sprpBack = null;
    // 팝업 뒷 배경.
    private PRImage back_img = null;
    private PRSprite sprBack = null;
    // 팝업 하이라이트
    private PRImage imgHilight = null;
    private PRSprite sprHilight = null;
    // 보상 이미지
    private PRImage imgReward = null;
    private PRSprite sprReward = null;
    // 버튼
    private PRImage imgBtn = null;
    private PRSprite sprBtn = null;
    
    // 팝업 역할
    private PRImage imgBurgerNBever = null;
    private PRSprite sprMission = null;
    
    // 이벤트를 여러번 방지하기 위해 사용하는 변수
    boolean mbEnd = false;
    // 게임 Scene
    GameScene mGScene = null;
    
    // 씬
	private Scene mScene = null; 
    
    public
    TutorialMissionPopup(BaseGameActivity context) {
        mContext = context;
        
        // 팝업 뒷배경
        pback_img = new PRImage(mContext, 480, 800);
        pback_img.loadImage("popup_back.png");

        sprpBack = new PRSprite(mContext, 0, 0);
        sprpBack.load(pback_img);
        sprpBack.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
        
        // 1. 배경 이미지.
        back_img = new PRImage(mContext, 430, 430);
		//한국어 언어일때
		Locale lo = Locale.getDefault();
		// getLanguage gives the lowercase ISO 639 code, so any Korean locale, whatever its
		// country, gets the Korean panel and every other language gets the default one.
		String languages = lo.getLanguage();
		String KOREAN = "ko";
		
		if (languages.equals(KOREAN)){
			back_img.loadImage("mission_popup_kr.png");
		}
		else {
			back_img.loadImage("mission_popup.png");
		}
		
        sprBack = new PRSprite(mContext, 25, 185);
        sprBack.load(back_img);
		sprBack.mSprite.setIgnoreUpdate(false);
        sprBack.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
        
		// 2. 하이라이트 이미지.
		imgHilight = new PRImage(mContext, 126, 127);
		imgHilight.loadImage("reward_hilight.png");
		// Highlight and reward both sit at (252, 174) relative to the panel as its children; the
		// highlight is attached first, so the reward draws on top of it.
		sprHilight = new PRSprite(mContext, 252, 174);
		sprHilight.load(imgHilight);
		sprHilight.mSprite.setIgnoreUpdate(false);
		sprBack.attachChild(sprHilight);
		sprHilight.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
		
		// 3. 보상 이미지.
		imgReward = new PRImage(mContext, 126, 127);
		imgReward.loadTiledImage("reward.png", 8, 4);
		sprReward = new PRSprite(mContext, 252, 174);
		sprReward.loadTiledSprite(imgReward);
		// _getRewardIdx always returns 11, so the reward shows tile 11.
		sprReward.setTileSprite(_getRewardIdx());
		sprBack.attachChild(sprReward);
		sprReward.mTiledSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
        
		// 5. 미션 시작 이미지
        imgBtn = new PRImage(mContext, 129, 63);
        imgBtn.loadImage("mission_start.png");
        sprBtn = new PRSprite(mContext, 175, 530);
        sprBtn.load(imgBtn, new OnGameTouchListener(){
            @Override
            public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // 손가락을 올렸을때만.
                if(pSceneTouchEvent.isActionDown()) {
                	// 버튼을 한번만 누를때만 처리
                	if(mbEnd == false) {
	                	// Setting the flag before doing the work keeps repeated down events from
	                	// detaching twice or opening a second description popup.
	                	mbEnd = true;
	                	// 효과음
		                if (GConfig.bSoundPlay) {
		                	GConfig.mSound.playSound(4);
		                }
		                // 팝업 제거
						detach();
						// 설명창 띄움
						TutorialDesPopup popup = new TutorialDesPopup(mContext, null);
						// Passes no TutorialStilMan, unlike the guest's coin tap, which passes its
						// man.
						popup.createPopup();
                	}
                }
            }
        });
        sprBtn.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// 액션을 생성.
		RotationModifier rotateModifier = new RotationModifier(5, 0, 360);
		// The highlight turns from 0 to 360 degrees over 5 s and loops forever.
		LoopEntityModifier entityModifier = new LoopEntityModifier(rotateModifier);
		sprHilight.mSprite.registerEntityModifier(entityModifier);
		
		// 미션 관련 이미지 설정.
		setMissionImg();
    }
    private void setMissionImg() {
		imgBurgerNBever = new PRImage(mContext, 165, 79);
		imgBurgerNBever.loadImage("tutorial_txt.png");
		sprMission = new PRSprite(mContext, 50, 190);
		sprMission.load(imgBurgerNBever);
        sprBack.attachChild(sprMission);
        sprMission.mSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
		
    }
    private int _getRewardIdx() {
    	return 11;
    }
    
    public void setGameScene(GameScene gScene) {
    	mGScene = gScene;
    }

    // 팝업창을 만들지 않고 처리.
    public void detach() {
		// 터치 이벤트 해지
		sprBtn.unRegisterTouch(mScene);
        // Only the three sprites attached directly to the scene are detached; the highlight,
        // reward and mission image are children of sprBack and leave with it.
        sprpBack.mSprite.detachSelf();
        sprBack.mSprite.detachSelf();
        sprBtn.mSprite.detachSelf();
    }

    public void attach(Scene scene) {
		// Stores the scene for detach; the backdrop is attached first so the panel and button draw
		// above it.
		mScene = scene;
        sprpBack.attach(scene);
        sprBack.attach(scene);
        sprBtn.attach(scene);
    }
}
