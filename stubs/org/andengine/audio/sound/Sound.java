// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.audio.sound;

public class Sound {
	private SoundManager mSoundManager;
	private String mAssetPath;

	Sound(SoundManager pSoundManager, String pAssetPath) {
		mSoundManager = pSoundManager;
		mAssetPath = pAssetPath;
	}

	public void play() {
		mSoundManager.getPlayed().add(mAssetPath);
	}
}
