/*
 * Starts a wallpaper service under Robolectric as the system would, then lets tests drive and
 * inspect it. The constructor stores the preferences, picks the manifest's matching service and
 * takes its engine through create, surface creation, a 480x800 size and visibility, in that order.
 * run advances the main looper, touch and tap scale camera points to surface pixels, and the
 * readers assume scene child 0 holds fish and ripples and child 1 the overlay.
 */
package com.bradania.aquariumlivewallpaper2D;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts a wallpaper that the manifest declares, as Android does, on a 480x800 surface and drives it. */
class Host {
	static final int WIDTH = 480, HEIGHT = 800;
	final BaseLiveWallpaperService service;
	final WallpaperService.Engine engine;

	/** Saves the given preferences (key, value, ...), then starts the wallpaper. */
	Host(String wallpaper, String... prefs) throws Exception {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		// Keys and values alternate, so an odd count makes prefs[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < prefs.length; i += 2) {
			// Only prefTouchEffect is stored as a boolean; every other value, even a number such
			// as "2", is stored as a string.
			if (prefs[i].equals("prefTouchEffect")) {
				editor.putBoolean(prefs[i], Boolean.parseBoolean(prefs[i + 1]));
			} else {
				editor.putString(prefs[i], prefs[i + 1]);
			}
		}
		editor.commit();
		String name = null;
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)) {
			// The dot in the suffix keeps "LiveWallPaper" from matching a class ending in
			// LiveWallPaper2; when several services match, the last one wins.
			if (info.serviceInfo.name.endsWith("." + wallpaper) && "android.permission.BIND_WALLPAPER".equals(info.serviceInfo.permission)
					&& info.serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA) != 0) {
				name = info.serviceInfo.name;
			}
		}
		// With no match, name is still null and Class.forName throws.
		service = Robolectric.setupService(Class.forName(name).asSubclass(BaseLiveWallpaperService.class));
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, WIDTH, HEIGHT);
		engine.onVisibilityChanged(true);
	}

	void run(double seconds) {
		// An argument of 0.2 idles 200 ms; anything below a millisecond is dropped by the cast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A touch at a point of the camera, sent in surface pixels. */
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Camera 320x480 maps to surface 480x800, a factor of 1.5 on each axis: camera 160,240 is
		// sent as 240,360.
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x * WIDTH / 320, y * HEIGHT / 480, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	Scene scene() {
		return service.getEngine().getScene();
	}

	Sprite overlay() {
		return (Sprite) ((Entity) scene().getChildren().get(1)).getChildren().get(0);
	}

	/** The fish, or else the ripples, in the layer below the overlay. */
	@SuppressWarnings("unchecked")
	private <T> List<T> water(boolean fish) {
		List<T> found = new ArrayList<>();
		for (IEntity child : ((Entity) scene().getChildren().get(0)).getChildren()) {
			// Comparing the instanceof result with fish keeps AnimatedSprites when fish is true
			// and every other child when it is false; the unchecked cast to T holds only because
			// fish() and ripples() ask for the matching type.
			if (child instanceof AnimatedSprite == fish) {
				found.add((T) child);
			}
		}
		return found;
	}

	List<AnimatedSprite> fish() {
		return water(true);
	}

	List<Sprite> ripples() {
		return water(false);
	}

	List<String> played() {
		return service.getEngine().getSoundManager().getPlayed();
	}

	/** The colour at the middle of the bottom row of a sprite's image. */
	static int colour(Sprite sprite) {
		Bitmap bitmap = ((BitmapTexture) sprite.getTextureRegion().getTexture()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() - 1);
	}

	/** Waits until the centre of a fish is on screen, and returns that point. */
	float[] fishCentreOnScreen() {
		// Up to 100 checks with 0.2 s run after each miss, so the wallpaper gets 20 s before the
		// AssertionError.
		for (int step = 0; step < 100; step++, run(0.2)) {
			for (AnimatedSprite fish : fish()) {
				float x = fish.getX() + fish.getWidth() / 2, y = fish.getY() + fish.getHeight() / 2;
				// The bounds are strict, so a centre exactly on a camera edge does not count.
				if (x > 0 && x < 320 && y > 0 && y < 480) {
					return new float[] { x, y };
				}
			}
		}
		throw new AssertionError("no fish came on screen");
	}

	/** The fish that a touch at that point reaches: the topmost under it. */
	AnimatedSprite fishAt(float x, float y) {
		List<AnimatedSprite> fish = fish();
		// Searched from the end because later children are drawn over earlier ones; null when no
		// fish contains the point.
		for (int i = fish.size() - 1; i >= 0; i--) {
			if (fish.get(i).contains(x, y)) {
				return fish.get(i);
			}
		}
		return null;
	}
}
