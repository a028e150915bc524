// Stand-in for the AndEngine GLES2 engine: audio options are accepted; the game plays its sounds through Android itself.
package org.andengine.engine.options;

public class AudioOptions
{
	public void setNeedsMusic(boolean pNeedsMusic)
	{
	}

	public void setNeedsSound(boolean pNeedsSound)
	{
	}
}
