// Stand-in for the AndEngine GLES2 engine: waits for its duration and changes nothing.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier
{
	public DelayModifier(float pDuration)
	{
		super(pDuration, null);
	}
}
