// Stand-in for the AndEngine GLES2 engine: an update handler, called on every tick of the engine's clock.
package org.andengine.engine.handler;

public interface IUpdateHandler
{
	void onUpdate(float pSecondsElapsed);

	void reset();
}
