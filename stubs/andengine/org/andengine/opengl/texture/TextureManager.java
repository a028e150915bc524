// Stand-in for the AndEngine GLES2 engine: the texture manager (textures need no hardware here).
package org.andengine.opengl.texture;

public class TextureManager
{
}
