/*
 * Wraps one tutorial guest. The constructor builds a single TutorialGuestData at location 1 with
 * character 9, and every public method hands its work to that guest. Callers attach the sprites,
 * register touch, call start to walk the guest in, and call end to tear it down.
 */
package pr.game.IceTycoon;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

class TutorialGuest {

    private BaseGameActivity mContext = null;
    private Scene mScene = null;
    
    // 손님 데이터
    TutorialGuestData mGuest1 = null;

    public
    TutorialGuest(BaseGameActivity context,
    		Scene scene,
    		GMenu menu,
    		GScore score,
            GameScene gScene, 
            TutorialStilMan sMan, 
            TutorialIceCream gBurger) {
        mContext = context;
        mScene = scene;

        // 손님 데이터 세팅
        mGuest1 = new TutorialGuestData(context, scene, 1, 1000, 9, gScene, sMan, gBurger);
    }

    public void registerListener() {
        mGuest1.sprCoin.registerTouch(mScene);
        mGuest1.sprChar.registerTouch(mScene);
    }
    public void unRegisterListener() {
        mGuest1.sprCoin.unRegisterTouch(mScene);
        mGuest1.sprChar.unRegisterTouch(mScene);
    }

    public void start() {
        mGuest1._animationChar();
    }

    public void end() {
        // remove stops the update handlers and timers before unVisible hides the sprites.
        mGuest1.remove();
        mGuest1.unVisible();
    }

    public void setVisible(boolean bVisible) {
    }
    
    public void attach(Scene scene) {
        mGuest1.attach(scene);
    }
    
    public void attachCoin(Scene scene) {
        mGuest1.attachCoin(scene);
    }
}
