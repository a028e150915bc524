// Stand-in for the AndEngine GLES2 engine: ease that bounces at the start.
package org.andengine.util.modifier.ease;

public class EaseBounceIn implements IEaseFunction
{
	private static final EaseBounceIn INSTANCE = new EaseBounceIn();

	public static EaseBounceIn getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		return 1 - EaseBounceOut.bounceOut(1 - EaseLinear.getInstance().getPercentage(pSecondsElapsed, pDuration));
	}
}
