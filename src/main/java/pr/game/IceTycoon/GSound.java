package pr.game.IceTycoon;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * The effects played by id (res/raw/sound_N; ids 9 and 13 are not used) and the round's music,
 * which the activity creates and hands over.
 */
public class GSound
{
	private static final int[] RAW = {
		R.raw.sound_0, R.raw.sound_1, R.raw.sound_2, R.raw.sound_3, R.raw.sound_4, R.raw.sound_5,
		R.raw.sound_6, R.raw.sound_7, R.raw.sound_8, 0, R.raw.sound_10, R.raw.sound_11,
		R.raw.sound_12, 0, R.raw.sound_14, R.raw.sound_15, R.raw.sound_16, R.raw.sound_17 };

	private SoundPool mPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private int[] mSoundId = new int[RAW.length];
	private MediaPlayer mMusic = null;

	// music may be null (music off, or MediaPlayer.create failed).
	public GSound(Context ctx, MediaPlayer music)
	{
		mMusic = music;
		for (int i = 0; i < RAW.length; i++)
		{
			if (RAW[i] != 0)
				mSoundId[i] = mPool.load(ctx, RAW[i], 1);
		}
	}

	// Flag 5 (GConfig.bSoundPlay) switches the effects; many callers play without asking it.
	public void playSound(int nId)
	{
		if (GConfig.bSoundPlay)
			mPool.play(mSoundId[nId], 1f, 1f, 1, 0, 1f);
	}

	// The round's music is the only one (id 2 at every call): it stops before the result sound.
	public void stopMusic(int nId)
	{
		if (mMusic != null)
			mMusic.pause();
	}
}
