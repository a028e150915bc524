// Stand-in for the AndEngine GLES2 engine: text alignment.
package org.andengine.util;

public enum HorizontalAlign
{
	RIGHT
}
