/*
 * Shows a short star burst at a point on the scene. The constructor loads the star texture once.
 * Each create call builds a new particle system at the given point. Its particle initializer gives
 * each particle a random direction and a speed that drops by a fixed step per particle. The
 * particles shrink and fade, and a one-shot timer removes the system from the scene after
 * mTimePart seconds.
 */
package pr.game.IceTycoon;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

class TouchEffect
{
	private int		mNumPart = 5;
	private float	mTimePart = 0.5f;
	
	private float	mSpdInitial = 250.0f;
	/**
	 * Computed once from the field defaults: 250 / 5 = 50 speed units taken off per particle.
	 */
	private float	mSpdIncr = mSpdInitial / mNumPart;
	
	private BaseGameActivity		mContext = null;
	private Scene					mScene = null;
	
	private TextureRegion			mPartReg;
	
	public TouchEffect(BaseGameActivity pCtx, Scene pScene)
	{
		mContext = pCtx;
		mScene = pScene;
    		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    		
		BitmapTextureAtlas splashTextureAtlas = new BitmapTextureAtlas(pCtx.getTextureManager(), 38, 38, TextureOptions.DEFAULT);
		mPartReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, pCtx, "p_star.png", 0, 0);
		splashTextureAtlas.load();
	}
	
	public void create(float pX, float pY)
	{
		PointParticleEmitter particleEmitter = new PointParticleEmitter(pX, pY);

		// The emit rate runs from 50 to 50 particles per second, and the system holds at most
		// mNumPart (5) particles.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(particleEmitter, mNumPart * 10, mNumPart * 10, mNumPart, mPartReg, mContext.getVertexBufferObjectManager());

		// Over the first 0.5 s, scale runs from 1.5 down to 0 and alpha from 0.8 down to 0, so a
		// particle is gone by the time the timer below removes the system.
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 0.5f, 1.5f, 0));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 0.5f, 0.8f, 0));
		final Random generator = new Random();
		particleSystem.addParticleInitializer(new IParticleInitializer<Sprite>()
    		{
			// Each burst counts its own speeds down from mSpdInitial.
			private float	mSpdParticle = mSpdInitial;

			@Override
			public void onInitializeParticle(final Particle<Sprite> pParticle)
			{
				int rand = generator.nextInt(90);
				// Gives an angle from 225 to 314 degrees, so sin is always negative and every
				// particle's y velocity is at or below zero.
				int ang = 225 + rand;
				
				// The speed is reduced before use, so the first five particles get 200, 150, 100,
				// 50 and 0.
				mSpdParticle = mSpdParticle - mSpdIncr;
				
				float fVelocityX = (float)(Math.cos(Math.toRadians(ang)) * mSpdParticle);   // speed for x-axis
				float fVelocityY = (float)(Math.sin(Math.toRadians(ang)) * mSpdParticle);   // speed for y-axis
				
				pParticle.getPhysicsHandler().setVelocity(fVelocityX, fVelocityY);
				
				float fVelXopposite = fVelocityX * -1.0f;
				float fVelYopposite = fVelocityY * -1.0f;

				// The acceleration points against the velocity at 1.3888888 times the speed, so a
				// particle would stop after 1 / 1.3888888 ≈ 0.72 s. That is longer than the 0.5 s
				// the system lives, so particles only slow down and never turn back.
				pParticle.getPhysicsHandler().setAcceleration(fVelXopposite * 1.3888888f, fVelYopposite * 1.3888888f);
			}
    		});

		mScene.attachChild(particleSystem);
		mScene.sortChildren();

		// Fires once after mTimePart seconds because the callback unregisters its own handler
		// after detaching this burst's system.
		mScene.registerUpdateHandler(new TimerHandler(mTimePart, new ITimerCallback()
    		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				mScene.detachChild(particleSystem);
				mScene.sortChildren();
				
				mScene.unregisterUpdateHandler(pTimerHandler);
			}
    		}));

	}

}
