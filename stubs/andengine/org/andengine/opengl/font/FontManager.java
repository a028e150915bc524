// Stand-in for the AndEngine GLES2 engine: the font manager.
package org.andengine.opengl.font;

public class FontManager
{
}
