// Stand-in for the AndEngine GLES2 engine: the handlers of the engine or an entity; one removed during a tick is not called again in it.
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler>
{
	public void onUpdate(float pSecondsElapsed)
	{
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(this))
		{
			if (contains(handler))
			{
				handler.onUpdate(pSecondsElapsed);
			}
		}
	}
}
