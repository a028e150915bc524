/*
 * Holds the trash can, the burger stack and a small "refill" indicator. Touching the trash
 * discards the whole burger stack. If anything was on it, a charge equal to 800 per set, less a
 * percentage discount, is taken from the score. When the score is too low, 10 heart points are
 * lost instead. Either outcome briefly animates the indicator with a different tile. The burger is
 * built here and reached by other classes through the public gBurger field.
 */
package pr.game.IceTycoon;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

import pr.lib.prapp.OnGameTouchListener;
import pr.lib.prapp.PRAnimation;
import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

public class GMenu {
    private final static int TRASH_X = 0;
    private final static int TRASH_Y = 623; //모델좌표
    private final static int TRASH_WIDTH = 79;
    private final static int TRASH_HEIGHT = 102;

    private BaseGameActivity mContext = null;
    private PRImage trash_img = null;
    private PRSprite sprTrash = null;

    public GBurger gBurger = null;
    private Scene mScene = null;

    private PRImage imgRefillAni = null;
    private PRSprite sprRefillAni = null;

    private GScore mGScore = null;

    public GMenu(BaseGameActivity context, Scene scene, GScore gScore) {
        mContext = context;
        mScene = scene;
        mGScore = gScore;

        trash_img = new PRImage(mContext, TRASH_WIDTH, TRASH_HEIGHT);
        trash_img.loadTiledImage("trash.png", 2, 1);
        sprTrash = new PRSprite(mContext, TRASH_X, TRASH_Y);

        gBurger = new GBurger(mContext, mScene, gScore);

        // The touch handler acts only while the game is neither ended nor paused. A press shows
        // the pressed tile 1, and a release restores tile 0.
        sprTrash.loadTiledSprite(trash_img, new OnGameTouchListener() {
            @Override
            public void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (!GConfig.bGameEnd && !GConfig.bPause) {
                    if (pSceneTouchEvent.isActionDown()) {
                        sprTrash.setTileSprite(1);

                        // The count is taken before deleteBurgerStuff runs, so the charge is based
                        // on the stuff being thrown away.
                        int nCnt = gBurger.getBurgerSetCnt();
                        gBurger.deleteBurgerStuff();

                        if (nCnt > 0) {
                            if (GConfig.bSoundPlay) {
                                GConfig.mSound.playSound(12);
                            }

                            // The discount is integer percent arithmetic. For example, 2 sets give
                            // a price of 1600; with trashDiscount 25 the discount is 400, so the
                            // charge is 1200. Fractions of a point are dropped from the discount.
                            int nPrice = nCnt * 800;
                            int nDiscount = GConfig.trashDiscount * nPrice / 100;
                            int nRefillPrice = nPrice - nDiscount;

                            // A score exactly equal to the charge is still paid, leaving 0. Only a
                            // shortfall costs hearts, and setHeartMinus may end the game.
                            if (GConfig.score >= nRefillPrice) {
                                GConfig.score -= nRefillPrice;
                                mGScore.setText(GConfig.score);

                                playMoneyMinus();
                            } else {
                                mGScore.setHeartMinus(10);

                                playHeartMinus();
                            }
                        }

                    } else if (pSceneTouchEvent.isActionUp()) {
                        sprTrash.setTileSprite(0);
                    }
                }
            }
        });

        // Trash 투명 설정
        sprTrash.mTiledSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        //Refill image
        imgRefillAni = new PRImage(mContext, 52, 25);
        imgRefillAni.loadTiledImage("refill.png", 3, 1);
        sprRefillAni = new PRSprite(mContext, 13, 663);
        sprRefillAni.loadTiledSprite(imgRefillAni);
        sprRefillAni.mTiledSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        // The refill sprite starts hidden with tile 1. It appears only when one of the two play
        // methods shows it.
        sprRefillAni.mTiledSprite.setIgnoreUpdate(false);
        sprRefillAni.setTileSprite(1);
        sprRefillAni.setVisible(false);


    }

    /**
     * Sprites are removed only if a scene was set. The fields are nulled, so any call to end,
     * remove, registerListener or attach afterwards would throw.
     */
    public void release() {
        if (mScene != null) {
            if (sprTrash != null) {
                sprTrash.remove(mScene);
            }
            sprTrash = null;

            if (sprRefillAni != null) {
                sprRefillAni.remove(mScene);
            }
            sprRefillAni = null;
        }
        if (gBurger != null) {
            gBurger.release();
            gBurger = null;
        }
    }

    public void end() {
        gBurger.unRegisterTouch();
    }

    public void remove() {
        gBurger.remove();
    }

    public void registerListener() {
        sprTrash.registerTouch(mScene);
        gBurger.registerListener();
    }

    public void unRegisterListener() {
        sprTrash.unRegisterTouch(mScene);
        gBurger.unRegisterListener();
    }

    public void attach(Scene scene) {
        sprTrash.attach(scene);
        sprRefillAni.attach(scene);

        gBurger.attach(scene);
    }

    /**
     * Tile 1 marks the heart penalty. The animations fade the sprite from alpha 1 to 0 in 0.6 s
     * and lift it 30 pixels in 0.65 s.
     */
    private void playHeartMinus() {
        sprRefillAni.setVisible(true);
        sprRefillAni.setTileSprite(1);

        PRAnimation aniAlpha = new PRAnimation(mContext, sprRefillAni);
        aniAlpha.AlphaAnimation(0.6f, 1.0f, 0.0f);

        PRAnimation aniGood = new PRAnimation(mContext, sprRefillAni);
        aniGood.MoveAnimation(0.65f,
                (int) sprRefillAni.mTiledSprite.getX(),
                (int) sprRefillAni.mTiledSprite.getX(),
                (int) sprRefillAni.mTiledSprite.getY(),
                (int) sprRefillAni.mTiledSprite.getY() - 30);

        aniGood.setListener(new PRAnimation.OnAnimationListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onFinished() {
                // Moving back down 30 pixels once the lift ends puts the sprite at its starting y,
                // so the next play begins from the same spot.
                sprRefillAni.mTiledSprite.setY(sprRefillAni.mTiledSprite.getY() + 30);
            }
        });
    }
    /**
     * Same animation as playHeartMinus, but tile 2 marks that the charge was paid from the score.
     */
    private void playMoneyMinus() {
        sprRefillAni.setVisible(true);
        sprRefillAni.setTileSprite(2);

        PRAnimation aniAlpha = new PRAnimation(mContext, sprRefillAni);
        aniAlpha.AlphaAnimation(0.6f, 1.0f, 0.0f);

        PRAnimation aniGood = new PRAnimation(mContext, sprRefillAni);
        aniGood.MoveAnimation(0.65f,
                (int) sprRefillAni.mTiledSprite.getX(),
                (int) sprRefillAni.mTiledSprite.getX(),
                (int) sprRefillAni.mTiledSprite.getY(),
                (int) sprRefillAni.mTiledSprite.getY() - 30);

        aniGood.setListener(new PRAnimation.OnAnimationListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onFinished() {
                // Moving back down 30 pixels once the lift ends returns the sprite to its start
                // for the next trash touch.
                sprRefillAni.mTiledSprite.setY(sprRefillAni.mTiledSprite.getY() + 30);
            }
        });
    }



}
