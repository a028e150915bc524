// Stand-in for the AndEngine GLES2 engine: the vertex buffer manager (nothing is drawn).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager
{
}
