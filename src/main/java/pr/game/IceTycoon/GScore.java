/*
 * Draws the score counter and the heart gauge and keeps them matched to the shared GConfig score
 * and heart values. The constructor resets the score to 0 and takes the current heart value as the
 * maximum. attach then places every element in the scene and must run before remove can do
 * anything. setText right-aligns the score with a black shadow copy behind it. setHeartMinus
 * lowers the hearts and resizes the gauge, and when the hearts reach zero it stops the timer and
 * ends the game.
 */
package pr.game.IceTycoon;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import android.graphics.Color;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

public class GScore {
    private BaseGameActivity mContext = null;

    Text mText = null;
    Text mTextBack = null;
    Font mFont = null;
    Font mBackFont = null;

    private PRImage back_img = null;
    private PRSprite sprScore = null;
    private Scene mScene = null;
    private GameScene mGameScene = null;

    private PRImage imgHeart = null;
    private PRSprite sprHeart = null;

    private PRImage imgHeartBack = null;
    private PRSprite sprHeartBack = null;
    private PRImage imgHeartG1 = null;
    private PRSprite sprHeartG1 = null;
    private PRImage imgHeartG2 = null;
    private PRSprite sprHeartG2 = null;
    private PRImage imgHeartG3 = null;
    private PRSprite sprHeartG3 = null;

    private GTime mGTime = null;
    /**
     * Fixed at construction from GConfig.Heart, so whatever heart value is set at that point
     * counts as a full gauge.
     */
    private int HEART_MAX = 100;

    public GScore(BaseGameActivity context, GameScene gScene, GTime gTime) {
        mGameScene = gScene;
        mGTime = gTime;
        GConfig.score = 0;
        HEART_MAX = GConfig.Heart;
        mContext = context;

        FontFactory.setAssetBasePath("font/");
        mFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(),
                256, 256, TextureOptions.BILINEAR, mContext.getAssets(),
                "Lilly.ttf", 17, true, Color.parseColor("#ffffff"));
        mFont.load();

        mBackFont = FontFactory.createFromAsset(mContext.getFontManager(), mContext.getTextureManager(),
                256, 256, TextureOptions.BILINEAR, mContext.getAssets(),
                "Lilly.ttf", 17, true, Color.BLACK);
        mBackFont.load();

        // In AndEngine, the initial string sets how many characters the Text can hold, so these
        // placeholders allow up to 13 characters, more than any int needs. attach replaces them
        // with "0".
        mText = new Text(287, 11, mFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());
        mTextBack = new Text(299, 12, mBackFont, "1234567890000", new TextOptions(HorizontalAlign.RIGHT), mContext.getVertexBufferObjectManager());

        //back
        back_img = new PRImage(mContext, 136, 44);
        back_img.loadImage("score_back.png");
        sprScore = new PRSprite(mContext, 161, 3);
        sprScore.load(back_img);

        //back heart
        imgHeartBack = new PRImage(mContext, 155, 46);
        imgHeartBack.loadImage("heart_back.png");
        sprHeartBack = new PRSprite(mContext, 2, 1);
        sprHeartBack.load(imgHeartBack);
        sprHeartBack.mSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        //heart
        imgHeart = new PRImage(mContext, 55, 44);
        imgHeart.loadImage("heart.png");
        sprHeart = new PRSprite(mContext, 3, 2);
        sprHeart.load(imgHeart);
        sprHeart.mSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        //graph
        imgHeartG1 = new PRImage(mContext, 6, 30);
        imgHeartG1.loadImage("life_g_1.png");
        sprHeartG1 = new PRSprite(mContext, 29, 10);
        sprHeartG1.load(imgHeartG1);
        sprHeartG1.mSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        imgHeartG2 = new PRImage(mContext, 108, 30);
        imgHeartG2.loadImage("life_g_2.png");
        sprHeartG2 = new PRSprite(mContext, 35, 10);
        sprHeartG2.load(imgHeartG2);
        sprHeartG2.mSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        imgHeartG3 = new PRImage(mContext, 6, 30);
        imgHeartG3.loadImage("life_g_3.png");
        sprHeartG3 = new PRSprite(mContext, 143, 10);
        sprHeartG3.load(imgHeartG3);
        sprHeartG3.mSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
    }

    public void release() {
        if (sprScore != null) {
            sprScore.getSpr().detachSelf();
            sprScore = null;
        }
        if (sprHeart != null) {
            sprHeart.getSpr().detachSelf();
            sprHeart = null;
        }
        if (sprHeartBack != null) {
            sprHeartBack.getSpr().detachSelf();
            sprHeartBack = null;
        }
        if (sprHeartG1 != null) {
            sprHeartG1.getSpr().detachSelf();
            sprHeartG1 = null;
        }
        if (sprHeartG2 != null) {
            sprHeartG2.getSpr().detachSelf();
            sprHeartG2 = null;
        }
        if (sprHeartG3 != null) {
            sprHeartG3.getSpr().detachSelf();
            sprHeartG3 = null;
        }
    }

    public void remove() {
        if (mScene != null) {
            sprScore.remove(mScene);
        }
    }

    /**
     * The text is right-aligned by hand. Its width is measured after setting it, the front text
     * ends at x 287, and the shadow sits 2 pixels further right. For example, a width of 40 puts
     * the texts at 247 and 249.
     */
    public void setText(int nScore) {
        mTextBack.setText("" + nScore);
        mText.setText("" + nScore);

        float fWidth = mText.getWidth();
        mText.setX(287 - fWidth);
        mTextBack.setX(289 - fWidth);
    }

    public void setHeartMinus(int nVal) {
        // Hearts never go below 0. A loss larger than what remains simply empties the gauge.
        GConfig.Heart -= nVal;
        if (GConfig.Heart < 0) {
            GConfig.Heart = 0;
        }

        setHeartProgress();

        // When the hearts reach zero, the end flag is set first so the touch handlers that check
        // it stop acting. The timer is released before GameEnd runs.
        if (GConfig.Heart == 0) {
            GConfig.bGameEnd = true;
            mGTime.releaseTimer();
            mGameScene.GameEnd();
        }
    }

    public void setHeartProgress() {
        // At full hearts the middle is set to 106 pixels wide. At zero all three pieces collapse
        // to width 0.
        if (GConfig.Heart == HEART_MAX) {
            sprHeartG2.mSprite.setWidth(106);
        } else if (GConfig.Heart == 0) {
            sprHeartG1.mSprite.setWidth(0);
            sprHeartG2.mSprite.setWidth(0);
            sprHeartG3.mSprite.setWidth(0);
        } else {
            // The width scales with the share of hearts left. For example, HEART_MAX 100 and Heart
            // 40 give 43.2 pixels, which moves the right cap to x 35 + 43.2 = 78.2.
            float fWidth = 108f*GConfig.Heart / HEART_MAX;
            sprHeartG2.mSprite.setWidth(fWidth);
            sprHeartG3.mSprite.setX(sprHeartG2.mSprite.getX() + fWidth);
        }
    }

    public void attach(Scene scene) {
        // The scene is stored so remove can detach the score background later. Until attach runs,
        // remove does nothing.
        mScene = scene;
        sprScore.attach(scene);

        mTextBack.setText("0");
        mText.setText("0");

        float fWidth = mText.getWidth();
        mText.setX(287 - fWidth);
        mTextBack.setX(289 - fWidth);

        // The shadow is attached first so the white text draws over it. The heart icon is attached
        // last so it sits on top of the gauge pieces.
        scene.attachChild(mTextBack);
        scene.attachChild(mText);

        sprHeartBack.attach(scene);
        sprHeartG1.attach(scene);
        sprHeartG2.attach(scene);
        sprHeartG3.attach(scene);
        sprHeart.attach(scene);
    }
}
