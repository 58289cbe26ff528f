/*
 * Prints, instead of asserting, what a wallpaper shows: the wallpaper, prefs and taps come from
 * system properties and Host starts it. Each tap is followed by a print 0.02 s and 1 s later, and
 * a final print comes 3.1 s after the last. Each print lists only sounds played since the one
 * before.
 */
package com.bradania.aquariumlivewallpaper2D;

import java.util.Locale;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, left out of the test run: starts a wallpaper as Android does, taps it and prints what it shows.
 * Taps are points in surface pixels (480x800), or "fish": the centre of a fish on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Number of played sounds already printed, so show lists only the new ones.
	 */
	private int mPlayed;
	private AnimatedSprite mTapped;

	@Test
	public void start() throws Exception {
		String wallpaper = System.getProperty("wallpaper", "LiveWallPaper"), prefs = System.getProperty("prefs", "");
		// A prefs value such as prefBackground=3,prefBeeSpeed=2 splits on commas and equals signs
		// into alternating keys and values.
		Host host = new Host(wallpaper, prefs.isEmpty() ? new String[0] : prefs.split("[,=]"));
		show(host, wallpaper + " started on a 480x800 surface");
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (!tap.isEmpty()) {
				String[] xy = tap.split(",");
				float[] point = tap.equals("fish") ? host.fishCentreOnScreen()
						: new float[] { Float.parseFloat(xy[0]) * 320 / Host.WIDTH, Float.parseFloat(xy[1]) * 480 / Host.HEIGHT };
				// Looked up before the tap is sent, while the fish is still under the point.
				mTapped = host.fishAt(point[0], point[1]);
				host.tap(point[0], point[1]);
				host.run(0.02);
				show(host, String.format(Locale.ROOT, "after a tap at %s (camera %.0f,%.0f)", tap, point[0], point[1]));
				host.run(1);
				show(host, "1 s later");
			}
		}
		host.run(3.1);
		show(host, "once the ripples have faded");
	}

	private void show(Host host, String when) {
		System.out.printf("== %s%nbackdrop %s, overlay %s above the fish%n", when, image(host.scene().getBackground().getSprite()), image(host.overlay()));
		int i = 0;
		for (AnimatedSprite fish : host.fish()) {
			System.out.printf(Locale.ROOT, "fish %d: x %.1f y %.1f scale %.2f frame %d%s%n", ++i, fish.getX(), fish.getY(),
					fish.getScaleX(), fish.getCurrentTileIndex(), fish == mTapped ? " (tapped)" : "");
		}
		for (Sprite ripple : host.ripples()) {
			System.out.printf(Locale.ROOT, "ripple: x %.1f y %.1f scale %.2f alpha %.2f%n", ripple.getX(), ripple.getY(), ripple.getScaleX(), ripple.getAlpha());
		}
		for (; mPlayed < host.played().size(); mPlayed++) {
			System.out.println("played " + host.played().get(mPlayed));
		}
	}

	private static String image(Sprite sprite) {
		// Masking drops the alpha byte so that six hex digits of RGB are printed.
		return String.format("%.0fx%.0f #%06X", sprite.getWidth(), sprite.getHeight(), Host.colour(sprite) & 0xFFFFFF);
	}
}
