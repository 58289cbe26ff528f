/*
 * Shows the preference screen defined by the settings XML resource; PreferenceActivity saves each
 * change to shared preferences.
 */
package com.bradania.aquariumlivewallpaper2D;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class LiveWallPaperSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
