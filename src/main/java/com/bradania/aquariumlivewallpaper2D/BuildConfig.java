package com.bradania.aquariumlivewallpaper2D;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
