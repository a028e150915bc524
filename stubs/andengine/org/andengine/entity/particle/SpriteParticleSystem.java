// Stand-in for the AndEngine GLES2 engine: emits sprite particles at its rate, up to its maximum alive; the particles are its children, moved by their physics and modifiers.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity
{
	private final PointParticleEmitter mEmitter;
	private final float mRate;
	private final int mParticlesMaximum;
	private final TextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final ArrayList<IParticleInitializer<Sprite>> mInitializers = new ArrayList<IParticleInitializer<Sprite>>();
	private final ArrayList<IParticleModifier<Sprite>> mModifiers = new ArrayList<IParticleModifier<Sprite>>();
	private final ArrayList<Particle<Sprite>> mParticles = new ArrayList<Particle<Sprite>>();
	private float mParticlesDue;

	public SpriteParticleSystem(PointParticleEmitter pEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(0, 0);
		mEmitter = pEmitter;
		// The stub fixes the rate at the mean of the two bounds, unlike AndEngine, which picks a
		// random rate between them on each update; with bounds 2 and 6, exactly four particles
		// fall due each second.
		mRate = (pRateMinimum + pRateMaximum) / 2;
		mParticlesMaximum = pParticlesMaximum;
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void addParticleInitializer(IParticleInitializer<Sprite> pParticleInitializer)
	{
		mInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(IParticleModifier<Sprite> pParticleModifier)
	{
		mModifiers.add(pParticleModifier);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		mParticlesDue += pSecondsElapsed * mRate;
		while (mParticlesDue >= 1 && mParticles.size() < mParticlesMaximum)
		{
			mParticlesDue--;
			Sprite sprite = new Sprite(mEmitter.getX() - mTextureRegion.getWidth() / 2, mEmitter.getY() - mTextureRegion.getHeight() / 2, mTextureRegion, mVertexBufferObjectManager);
			Particle<Sprite> particle = new Particle<Sprite>(sprite);
			for (IParticleInitializer<Sprite> initializer : mInitializers)
			{
				initializer.onInitializeParticle(particle);
			}
			mParticles.add(particle);
			attachChild(sprite);
		}
		for (Particle<Sprite> particle : mParticles)
		{
			particle.mLifeTime += pSecondsElapsed;
			particle.getPhysicsHandler().onUpdate(pSecondsElapsed, particle.getEntity());
			for (IParticleModifier<Sprite> modifier : mModifiers)
			{
				modifier.onUpdateParticle(particle);
			}
		}
	}

	@Override
	protected String describe()
	{
		return "Particles " + mParticles.size();
	}
}
