// Stand-in for the AndEngine GLES2 engine: an ease function: the share of a modifier's change done after some of its duration.
package org.andengine.util.modifier.ease;

public interface IEaseFunction
{
	float getPercentage(float pSecondsElapsed, float pDuration);
}
