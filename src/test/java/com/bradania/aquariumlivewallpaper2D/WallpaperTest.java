/*
 * Checks both wallpapers the manifest declares: they start and swim, set up camera, sound and one
 * shared fish atlas, choose background set and fish count from preferences, answer a touch with
 * one sound and one fading ripple, and rebuild when preferences change while hidden. Two tests
 * cover what a tapped fish of each wallpaper does. A test that makes several hosts shares its
 * stored preferences among them, so a later host overwrites only the keys it sets.
 */
package com.bradania.aquariumlivewallpaper2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	static final String[] WALLPAPERS = { "LiveWallPaper", "LiveWallPaper2" };
	/**
	 * Colours that Host.colour reads at the bottom middle of the backdrop (SET) and overlay (BAND)
	 * images of a set.
	 */
	static final int SET1 = 0xFF1E5AA8, SET1_BAND = 0xFFE6C878, SET2 = 0xFF1E8C6E, SET3 = 0xFF5A3C96, SET3_BAND = 0xFFE65A50;

	@Test
	public void startsEachWallpaperThatTheManifestDeclares() throws Exception {
		for (String wallpaper : WALLPAPERS) {
			Host host = new Host(wallpaper);
			float x = host.fish().get(0).getX();
			host.run(1);
			// Any drop in the first fish's x after 1 s shows that updates run and the fish swim
			// left.
			assertTrue(host.fish().get(0).getX() < x);
		}
	}

	@Test
	public void setsUpCameraSoundAndTheFishAtlas() throws Exception {
		for (String wallpaper : WALLPAPERS) {
			Host host = new Host(wallpaper);
			EngineOptions options = host.service.getEngine().getEngineOptions();
			assertEquals(320, options.getCamera().getWidth(), 0);
			assertEquals(480, options.getCamera().getHeight(), 0);
			assertSame(ScreenOrientation.PORTRAIT_FIXED, options.getScreenOrientation());
			assertTrue(options.getResolutionPolicy() instanceof FillResolutionPolicy);
			assertTrue(options.getAudioOptions().needsSound());
			TiledTextureRegion[] sheets = new TiledTextureRegion[3];
			for (int i = 0; i < 3; i++) {
				// getDeclaredField sees only fields declared on the service's own class, not
				// inherited ones.
				Field field = host.service.getClass().getDeclaredField("mFish" + (i + 1) + "Region");
				field.setAccessible(true);
				sheets[i] = (TiledTextureRegion) field.get(host.service);
				assertSame(sheets[0].getTexture(), sheets[i].getTexture());
				// Tile width times tile count is 160 for every sheet, for example two tiles 80
				// wide.
				assertEquals(80 * 2, sheets[i].getWidth() * sheets[i].getTileCount());
				int x = sheets[i].getTextureX(), y = sheets[i].getTextureY();
				// x from 1 to 351 and y from 1 to 191 keep each sheet inside the 512x256 atlas
				// with at least one pixel spare at its left and top.
				assertTrue(x >= 1 && y >= 1 && x + 161 <= 512 && y + 65 <= 256);
				for (int j = 0; j < i; j++) {
					int dx = Math.abs(x - sheets[j].getTextureX()), dy = Math.abs(y - sheets[j].getTextureY());
					// Any two sheet origins differ by at least 162 across or 66 down.
					assertTrue(dx >= 162 || dy >= 66);
				}
			}
			assertEquals(512, sheets[0].getTexture().getWidth());
			assertEquals(256, sheets[0].getTexture().getHeight());
		}
	}

	@Test
	public void showsTheChosenBackgroundSetAndFallsBackToSet1() throws Exception {
		for (String wallpaper : WALLPAPERS) {
			Host host = new Host(wallpaper, "prefBackground", "3");
			assertEquals(SET3, Host.colour(host.scene().getBackground().getSprite()));
			assertEquals(SET3_BAND, Host.colour(host.overlay()));
			// An unknown set, 7, falls back to set 1 for backdrop and overlay alike.
			host = new Host(wallpaper, "prefBackground", "7");
			assertEquals(SET1, Host.colour(host.scene().getBackground().getSprite()));
			assertEquals(SET1_BAND, Host.colour(host.overlay()));
		}
	}

	@Test
	public void spawnsTheChosenNumberOfFishThatSwimLeftInALoop() throws Exception {
		for (String wallpaper : WALLPAPERS) {
			// A count that is not a number falls back to 5 fish; "2" gives 10, and "3" gives 15 in
			// a later test.
			assertEquals(5, new Host(wallpaper, "prefBeeSpeed", "x").fish().size());
			Host host = new Host(wallpaper, "prefBeeSpeed", "2");
			assertEquals(10, host.fish().size());
			for (AnimatedSprite fish : host.fish()) {
				// Fish spawn just right of the 320-wide camera, x from 320 up to 420, at a height
				// inside it.
				assertTrue(fish.getX() >= 320 && fish.getX() < 420 && fish.getY() >= 0 && fish.getY() < 480);
			}
			AnimatedSprite fish = host.fish().get(0);
			float startX = fish.getX(), startY = fish.getY(), lastX = startX;
			host.run(0.15);
			assertEquals(1, fish.getCurrentTileIndex());
			// Steps 1/60 s at a time until x stops falling, which is the loop jumping back; 600
			// steps allow 10 s, and y may not sink 100 below its start.
			for (int tick = 0; fish.getX() <= lastX; tick++) {
				assertTrue(tick < 600 && fish.getY() - startY < 100);
				lastX = fish.getX();
				host.run(1 / 60.0);
			}
			// Before the jump the fish was past the left edge, between -525 and -95; after it, x
			// is no less than 5 below its start.
			assertTrue(lastX < -95 && lastX > -525 && fish.getX() > startX - 5);
		}
	}

	@Test
	public void aTouchOnWaterPlaysTheSplatAndSpreadsAFadingRipple() throws Exception {
		for (String wallpaper : WALLPAPERS) {
			Host host = new Host(wallpaper);
			host.touch(MotionEvent.ACTION_DOWN, 160, 240);
			host.touch(MotionEvent.ACTION_MOVE, 200, 300);
			host.touch(MotionEvent.ACTION_UP, 200, 300);
			// A down, a drag and an up make one splat and one ripple: the gesture counts once.
			assertEquals(Arrays.asList("mfx/splat.mp3"), host.played());
			assertEquals(1, host.ripples().size());
			Sprite ripple = host.ripples().get(0);
			// The ripple is 444 wide and centred on the down point, not the up point: -62 + 222 =
			// 160 and 18 + 222 = 240.
			assertEquals(-62, ripple.getX(), 0.01);
			assertEquals(18, ripple.getY(), 0.01);
			assertEquals(444, ripple.getWidth(), 0);
			// At 1.5 s the ripple is about half faded and slightly grown; by 3.1 s it is detached
			// and disposed.
			host.run(1.5);
			assertEquals(0.5, ripple.getAlpha(), 0.02);
			assertEquals(1.05, ripple.getScaleX(), 0.03);
			host.run(1.6);
			assertTrue(host.ripples().isEmpty() && ripple.isDisposed());
		}
	}

	@Test
	public void withTheTouchEffectOffATapDoesNothing() throws Exception {
		for (String wallpaper : WALLPAPERS) {
			Host host = new Host(wallpaper, "prefTouchEffect", "false");
			host.tap(160, 240);
			assertTrue(host.played().isEmpty() && host.ripples().isEmpty());
		}
	}

	@Test
	public void aTappedFishOfWallpaper1DartsOffAndLoopsAgainKeepingTheGesture() throws Exception {
		Host host = new Host("LiveWallPaper", "prefBeeSpeed", "3");
		float[] point = host.fishCentreOnScreen();
		AnimatedSprite fish = host.fishAt(point[0], point[1]);
		host.touch(MotionEvent.ACTION_DOWN, point[0], point[1]);
		float waterX = 0;
		// Steps right 10 at a time along y = 2 until no fish is under the point, giving a spot of
		// water.
		while (host.fishAt(waterX, 2) != null) {
			waterX += 10;
		}
		host.touch(MotionEvent.ACTION_MOVE, waterX, 2);
		host.touch(MotionEvent.ACTION_UP, waterX, 2);
		// Dragging from the fish onto water still yields one sound and one ripple, and the ripple
		// stays centred on the fish point rather than the water point.
		assertEquals(1, host.played().size());
		assertEquals(1, host.ripples().size());
		assertEquals(point[0] - 222, host.ripples().get(0).getX(), 0.01);
		host.run(0.25);
		// Within 0.25 s the fish darts at least 40 left of the tap but not past -100; 0.3 s later
		// it has looped back to x between 400 and 420.
		assertTrue(fish.getX() < point[0] - 40 && fish.getX() > -100);
		host.run(0.3);
		assertTrue(fish.getX() > 400 && fish.getX() <= 420);
	}

	@Test
	public void aTappedFishOfWallpaper2GrowsAndShrinksAsItSwims() throws Exception {
		Host host = new Host("LiveWallPaper2", "prefBeeSpeed", "3");
		float[] point = host.fishCentreOnScreen();
		AnimatedSprite fish = host.fishAt(point[0], point[1]);
		float x = fish.getX();
		host.tap(point[0], point[1]);
		assertEquals(1, host.played().size());
		assertEquals(1, host.ripples().size());
		host.run(1);
		// The tapped fish reaches scale 2 after 1 s while moving on, and is back to 1 after 2 s.
		assertEquals(2, fish.getScaleX(), 0.05);
		assertTrue(fish.getX() != x);
		host.run(1);
		assertEquals(1, fish.getScaleX(), 0.001);
	}

	@Test
	public void preferencesChangedWhileHiddenShowWhenVisibleAgain() throws Exception {
		for (String wallpaper : WALLPAPERS) {
			Host host = new Host(wallpaper, "prefBackground", "1", "prefBeeSpeed", "1");
			Scene scene = host.scene();
			// The loaded texture count from before hiding must still hold after the rebuild.
			int loaded = host.service.getTextureManager().getLoaded().size();
			host.engine.onVisibilityChanged(false);
			PreferenceManager.getDefaultSharedPreferences(host.service).edit().putString("prefBackground", "2").putString("prefBeeSpeed", "2").commit();
			host.engine.onVisibilityChanged(true);
			// Becoming visible after the change builds a new Scene showing set 2 and 10 fish.
			assertNotSame(scene, host.scene());
			assertEquals(SET2, Host.colour(host.scene().getBackground().getSprite()));
			assertEquals(10, host.fish().size());
			assertEquals(loaded, host.service.getTextureManager().getLoaded().size());
		}
	}

	@Test
	public void theSettingsThatThePickerOpensSaveWhatTheWallpapersShow() throws Exception {
		Host host = new Host("LiveWallPaper2");
		host.engine.onVisibilityChanged(false);
		// The settings activity name comes from the service's wallpaper meta-data, which is where
		// the picker finds it.
		String settings = new WallpaperInfo(host.service, host.service.getPackageManager().resolveService(
				new Intent(host.service, host.service.getClass()), PackageManager.GET_META_DATA)).getSettingsActivity();
		// After the activity is set up, setValueIndex(2) on each list picks its third entry and
		// saves it; the assertions below show that means set 3 and 15 fish.
		PreferenceActivity screen = Robolectric.setupActivity(Class.forName(settings).asSubclass(PreferenceActivity.class));
		((ListPreference) screen.findPreference("prefBackground")).setValueIndex(2);
		((ListPreference) screen.findPreference("prefBeeSpeed")).setValueIndex(2);
		host.engine.onVisibilityChanged(true);
		assertEquals(SET3, Host.colour(host.scene().getBackground().getSprite()));
		assertEquals(15, host.fish().size());
	}
}
