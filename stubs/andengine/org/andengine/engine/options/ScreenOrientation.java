// Stand-in for the AndEngine GLES2 engine: the screen orientation option.
package org.andengine.engine.options;

public enum ScreenOrientation
{
	PORTRAIT_FIXED
}
