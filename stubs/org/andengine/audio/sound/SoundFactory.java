// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		SoundFactory.sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		String assetPath = SoundFactory.sAssetBasePath + pAssetPath;
		// Only checks that the asset opens; AndEngine loads it for playback.
		pContext.getAssets().open(assetPath).close();
		return new Sound(pSoundManager, assetPath);
	}
}
