// Stand-in for the AndEngine GLES2 engine: changes each particle on every update, by its age.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public interface IParticleModifier<T extends Entity>
{
	void onUpdateParticle(Particle<T> pParticle);
}
