/*
 * Builds and shows the layered drawing of one cup: a cup body, three ice-cream scoops, a syrup
 * layer and a topping layer, each kept as its own sprite at a fixed screen position. Two tiled
 * sheets are shared between them: the cup and the three scoops draw from one, and the syrup and
 * topping draw from the other. The caller must call attach once to put all six sprites into a
 * scene, hidden. After that, viewItem reveals one layer at a time with the tile matching an
 * ingredient code, and hide clears the whole cup again. release takes the sprites out of the
 * scene.
 */
package pr.game.IceTycoon;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import pr.lib.prapp.PRImage;
import pr.lib.prapp.PRSprite;

class GCup {
    /**
     * Both sheets are created in the constructor. This 4x4 sheet supplies tiles for the cup and
     * all three scoops, while imgToping's 4x2 sheet (tiles 0 to 7) supplies the syrup and topping
     * tiles.
     */
    private PRImage imgCup = null;
    private PRImage imgToping = null;
    private PRSprite sprCup = null;
    private PRSprite sprIce1 = null;
    private PRSprite sprIce2 = null;
    private PRSprite sprIce3 = null;
    private PRSprite sprSyrup = null;
    private PRSprite sprToping = null;

    public GCup(BaseGameActivity context) {
        imgCup = new PRImage(context, 79, 70);
        imgCup.loadTiledImage("assem.png", 4, 4);

        imgToping = new PRImage(context, 110, 75);
        imgToping.loadTiledImage("cup_toping.png", 4, 2);

        // imgCup 관련
        sprCup = new PRSprite(context, 197, 359);
        sprCup.loadTiledSprite(imgCup);
        // Standard alpha blending lets the transparent parts of each tile show the layers beneath;
        // every sprite below repeats this setup.
        sprCup.mTiledSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        sprIce1 = new PRSprite(context, 175, 315);
        sprIce1.loadTiledSprite(imgCup);
        sprIce1.mTiledSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        sprIce2 = new PRSprite(context, 197, 325);
        sprIce2.loadTiledSprite(imgCup);
        sprIce2.mTiledSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        sprIce3 = new PRSprite(context, 219, 315);
        sprIce3.loadTiledSprite(imgCup);
        sprIce3.mTiledSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        sprSyrup = new PRSprite(context, 181, 308);
        sprSyrup.loadTiledSprite(imgToping);
        sprSyrup.mTiledSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        sprToping = new PRSprite(context, 181, 304);
        sprToping.loadTiledSprite(imgToping);
        sprToping.mTiledSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

    }

    /**
     * Only detaches the sprites from their parent; the fields keep their references.
     */
    public void release() {
        sprCup.getSpr().detachSelf();
        sprIce1.getSpr().detachSelf();
        sprIce2.getSpr().detachSelf();
        sprIce3.getSpr().detachSelf();
        sprSyrup.getSpr().detachSelf();
        sprToping.getSpr().detachSelf();
    }

    /**
     * Every layer is hidden before it is attached, so a fresh cup shows nothing until viewItem
     * reveals a layer.
     */
    public void attach(Scene scene) {
        sprCup.mTiledSprite.setVisible(false);
        sprIce1.mTiledSprite.setVisible(false);
        sprIce2.mTiledSprite.setVisible(false);
        sprIce3.mTiledSprite.setVisible(false);
        sprSyrup.mTiledSprite.setVisible(false);
        sprToping.mTiledSprite.setVisible(false);

        sprCup.attach(scene);
        sprIce1.attach(scene);
        // The centre scoop (sprIce2) is attached after both side scoops, and syrup and topping
        // come last. Among children with equal z-index, AndEngine draws later ones on top, so the
        // centre scoop overlaps the side scoops and the toppings cover all the ice.
        sprIce3.attach(scene);
        sprIce2.attach(scene);
        sprSyrup.attach(scene);
        sprToping.attach(scene);
    }

    public void hide() {
        sprCup.mTiledSprite.setVisible(false);
        sprIce1.mTiledSprite.setVisible(false);
        sprIce3.mTiledSprite.setVisible(false);
        sprIce2.mTiledSprite.setVisible(false);
        sprSyrup.mTiledSprite.setVisible(false);
        sprToping.mTiledSprite.setVisible(false);
    }

    // nIdx: 0 컵, 1~3 아이스크림, 4 시럽, 5 토핑
    public void viewItem(int nIdx, int nStuff) {
        // The cup ignores nStuff and always uses tile 1 of the shared sheet.
        if (nIdx == 0) {
            sprCup.setTileSprite(1);
            sprCup.setVisible(true);
        } else if (nIdx == 5) {
            // Topping codes map to tiles 7→6, 8→7, 16→3, 17→4 and 18→5. Any other code keeps
            // whatever tile the sprite already had, but the sprite is still made visible.
            if (nStuff == 7) {
                sprToping.setTileSprite(6);
            } else if (nStuff == 8) {
                sprToping.setTileSprite(7);
            } else if (nStuff == 16) {
                sprToping.setTileSprite(3);
            } else if (nStuff == 17) {
                sprToping.setTileSprite(4);
            } else if (nStuff == 18) {
                sprToping.setTileSprite(5);
            }

            sprToping.setVisible(true);

        } else if (nIdx == 4) {
            // A syrup code maps to tile nStuff − 4, so 4, 5 and 6 map to tiles 0, 1 and 2. An
            // unmatched code shows the previous tile.
            if (nStuff == 4) {
                sprSyrup.setTileSprite(0);
            } else if (nStuff == 5) {
                sprSyrup.setTileSprite(1);
            } else if (nStuff == 6) {
                sprSyrup.setTileSprite(2);
            }

            sprSyrup.setVisible(true);

        } else if (nIdx == 1) {
            // Each of the three scoop slots uses the same mapping, tile = nStuff − 8 for codes 10
            // to 15; for example code 12 shows tile 4. An unmatched code still shows the slot with
            // its previous tile, and an nIdx outside 0 to 5 changes nothing.
            if (nStuff == 10) {
                sprIce1.setTileSprite(2);
            } else if (nStuff == 11) {
                sprIce1.setTileSprite(3);
            } else if (nStuff == 12) {
                sprIce1.setTileSprite(4);
            } else if (nStuff == 13) {
                sprIce1.setTileSprite(5);
            } else if (nStuff == 14) {
                sprIce1.setTileSprite(6);
            } else if (nStuff == 15) {
                sprIce1.setTileSprite(7);
            }
            sprIce1.setVisible(true);

        } else if (nIdx == 2) {
            if (nStuff == 10) {
                sprIce2.setTileSprite(2);
            } else if (nStuff == 11) {
                sprIce2.setTileSprite(3);
            } else if (nStuff == 12) {
                sprIce2.setTileSprite(4);
            } else if (nStuff == 13) {
                sprIce2.setTileSprite(5);
            } else if (nStuff == 14) {
                sprIce2.setTileSprite(6);
            } else if (nStuff == 15) {
                sprIce2.setTileSprite(7);
            }
            sprIce2.setVisible(true);

        } else if (nIdx == 3) {
            if (nStuff == 10) {
                sprIce3.setTileSprite(2);
            } else if (nStuff == 11) {
                sprIce3.setTileSprite(3);
            } else if (nStuff == 12) {
                sprIce3.setTileSprite(4);
            } else if (nStuff == 13) {
                sprIce3.setTileSprite(5);
            } else if (nStuff == 14) {
                sprIce3.setTileSprite(6);
            } else if (nStuff == 15) {
                sprIce3.setTileSprite(7);
            }
            sprIce3.setVisible(true);

        }

    }

}
