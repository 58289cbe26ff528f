// Stand-in for AndEngine's live-wallpaper extension, which no registry serves; it renders nothing.
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	private static final long UPDATE_MILLIS = 1000 / 60;

	protected org.andengine.engine.Engine mEngine;
	private boolean mGameCreated;

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
	}

	public org.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	protected void onResume() {
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	private interface Step {
		void run() throws Exception;
	}

	private static void run(Step pStep) {
		try {
			pStep.run();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Each step starts when the one before reports it is finished. */
	private void onCreateGame() {
		run(() -> onCreateResources(() -> run(() -> onCreateScene(pScene -> {
			mEngine.setScene(pScene);
			run(() -> onPopulateScene(pScene, () -> { }));
		}))));
	}

	private class LiveWallpaperEngine extends WallpaperService.Engine implements Runnable {
		private Handler mHandler = new Handler(Looper.getMainLooper());
		private int mSurfaceWidth;
		private int mSurfaceHeight;
		private long mLastUpdateMillis;

		@Override
		public void onCreate(SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			if (!mGameCreated) {
				mGameCreated = true;
				onCreateGame();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pSurfaceHolder, int pFormat, int pWidth, int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			mSurfaceWidth = pWidth;
			mSurfaceHeight = pHeight;
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			mHandler.removeCallbacks(this);
			if (pVisible) {
				onResume();
				mLastUpdateMillis = SystemClock.uptimeMillis();
				mHandler.postDelayed(this, UPDATE_MILLIS);
			}
		}

		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			// Updates run here on the main thread, posted every UPDATE_MILLIS while the wallpaper
			// is visible. AndEngine runs them on its own update thread instead, so code that leans
			// on the main thread works only in this stub.
			mEngine.onUpdate((now - mLastUpdateMillis) / 1000f);
			mLastUpdateMillis = now;
			mHandler.postDelayed(this, UPDATE_MILLIS);
		}

		/** The fill policy stretches the camera over the whole surface. */
		@Override
		public void onTouchEvent(MotionEvent pMotionEvent) {
			Camera camera = mEngine.getEngineOptions().getCamera();
			Scene scene = mEngine.getScene();
			if (scene != null) {
				scene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(),
						pMotionEvent.getX() * camera.getWidth() / mSurfaceWidth, pMotionEvent.getY() * camera.getHeight() / mSurfaceHeight));
			}
		}
	}
}
