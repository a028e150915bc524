// Stand-in for the AndEngine GLES2 engine: the camera fills the whole view.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy
{
}
