// Stand-in for the AndEngine GLES2 engine: a particle: its entity, its physics and its age.
package org.andengine.entity.particle;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;

public class Particle<T extends Entity>
{
	private final T mEntity;
	private final PhysicsHandler mPhysicsHandler = new PhysicsHandler();
	float mLifeTime;

	Particle(T pEntity)
	{
		mEntity = pEntity;
	}

	public T getEntity()
	{
		return mEntity;
	}

	public PhysicsHandler getPhysicsHandler()
	{
		return mPhysicsHandler;
	}

	public float getLifeTime()
	{
		return mLifeTime;
	}
}
