// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	private List<String> mPlayed = new ArrayList<String>();

	/** The stand-in's audio device: nothing is heard, each play adds the sound's asset path here. */
	public List<String> getPlayed() {
		return mPlayed;
	}
}
