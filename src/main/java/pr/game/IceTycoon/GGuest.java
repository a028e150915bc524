/*
 * Sets up three customer slots, each given a character picked at random without repeats and a
 * fixed appearance time. Each slot gets a link to the other two, plus links to the burger stack
 * and the score display, so it can respond to orders. Touch handling, animation start, attach, end
 * and release are then passed on to all three slots in the same fixed order.
 */
package pr.game.IceTycoon;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class GGuest {
    private BaseGameActivity mContext = null;
    private Scene mScene = null;
    GuestData mGuest1 = null;
    GuestData mGuest2 = null;
    GuestData mGuest3 = null;

    public GGuest(BaseGameActivity context, Scene scene, GMenu menu, GScore score, GameScene gScene) {
        mContext = context;
        mScene = scene;
        int appearTime1 = 1000;
        int appearTime2 = 5000;
        int appearTime3 = 9000;

        // 손님 수에 따라 일부 캐릭터는 후보에서 제외
        ArrayList<Integer> CharIdList = new ArrayList<>();
        // The candidates are 1 to GuestMax, with some ids left out depending on that count. For
        // GuestMax 7 the list is {1,3,4,6}, for 8 it is {1,3,4,5,6,8}, and for 9 it is every id
        // except 7. Any other count keeps every id. The list needs at least three entries, or the
        // get(2) below throws.
        for (int i = 1; i < GConfig.GuestMax + 1; i++) {
            if ((GConfig.GuestMax == 7) &&
                    (i == 7 || i == 2 ||
                            i == 5)) {

            } else if ((GConfig.GuestMax == 8) &&
                    (i == 7 || i == 2)) {

            } else if ((GConfig.GuestMax == 9) &&
                    (i == 7)) {

            } else {
                CharIdList.add(i);
            }
        }

        // Shuffling and then taking the first three entries gives three different character ids in
        // random order.
        Collections.shuffle(CharIdList);
        int charId1 = CharIdList.get(0);
        int charId2 = CharIdList.get(1);
        int charId3 = CharIdList.get(2);

        // Each slot gets its own value from appearTime1 to appearTime3 (1000, 5000, 9000).
        mGuest1 = new GuestData(context, scene, 1, appearTime1, charId1, gScene);
        mGuest2 = new GuestData(context, scene, 2, appearTime2, charId2, gScene);
        mGuest3 = new GuestData(context, scene, 3, appearTime3, charId3, gScene);

        // Each slot receives the other two, so every guest can reach both of its neighbours.
        mGuest1.setPointer(mGuest2, mGuest3);
        mGuest2.setPointer(mGuest1, mGuest3);
        mGuest3.setPointer(mGuest1, mGuest2);

        // menu.gBurger is read here, so the GMenu passed in must already have built its burger.
        mGuest1.setOrderPointer(menu.gBurger, score);
        mGuest2.setOrderPointer(menu.gBurger, score);
        mGuest3.setOrderPointer(menu.gBurger, score);

    }

    public void registerListener() {
        mGuest1.sprCoin.registerTouch(mScene);
        mGuest2.sprCoin.registerTouch(mScene);
        mGuest3.sprCoin.registerTouch(mScene);

        mGuest1.sprChar.registerTouch(mScene);
        mGuest2.sprChar.registerTouch(mScene);
        mGuest3.sprChar.registerTouch(mScene);
    }

    public void unRegisterListener() {
        mGuest1.sprCoin.unRegisterTouch(mScene);
        mGuest2.sprCoin.unRegisterTouch(mScene);
        mGuest3.sprCoin.unRegisterTouch(mScene);

        mGuest1.sprChar.unRegisterTouch(mScene);
        mGuest2.sprChar.unRegisterTouch(mScene);
        mGuest3.sprChar.unRegisterTouch(mScene);
    }

    public void start() {
        // Each guest's character animation is started before its anger animation, and the three
        // slots are started one after another.
        mGuest1._animationChar();
        mGuest1.AngerAnimation();
        mGuest2._animationChar();
        mGuest2.AngerAnimation();
        mGuest3._animationChar();
        mGuest3.AngerAnimation();
    }

    public void release() {
        mGuest1.release();
        mGuest2.release();
        mGuest3.release();
    }

    /**
     * Each guest's end runs before any slot is hidden.
     */
    public void end() {
        mGuest1.end();
        mGuest2.end();
        mGuest3.end();
        mGuest1.unVisible();
        mGuest2.unVisible();
        mGuest3.unVisible();
    }

    public void setVisible(boolean bVisible) {

    }

    public void attach(Scene scene) {
        mGuest1.attach(scene);
        mGuest2.attach(scene);
        mGuest3.attach(scene);
    }

    public void attachCoin(Scene scene) {
        mGuest1.attachCoin(scene);
        mGuest2.attachCoin(scene);
        mGuest3.attachCoin(scene);
    }

}
