package pr.lib.prapp;

import org.andengine.input.touch.TouchEvent;

/**
 * Touch handler of a PRSprite: it gets every touch that the sprite's area takes, with the point in
 * the sprite's own coordinates.
 */
public interface OnGameTouchListener
{
	void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
