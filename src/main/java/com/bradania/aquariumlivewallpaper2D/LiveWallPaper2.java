/*
 * Runs an aquarium live wallpaper: fish sprites swim leftward across a fixed 320x480 camera, and
 * touches spawn a fading, growing ripple with a splash sound. The engine calls
 * onCreateEngineOptions, onCreateResources and onCreateScene in turn. onCreateScene calls
 * Background to load textures chosen by the background preference, builds the layers, then calls
 * FishCount to spawn fish chosen by the count preference. onResume runs onCreateScene again with
 * the saved callback, so preference changes take effect. Fish touches and scene touches both end
 * in createRipple, which adds its sprites to backgroundLayer.
 */
package com.bradania.aquariumlivewallpaper2D;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class LiveWallPaper2 extends BaseLiveWallpaperService implements IOnSceneTouchListener {

	/**
	 * Camera size in world units; fish spawn and exit points and the full-screen sprites are all
	 * measured against these values.
	 */
	private static final int CAMERA_WIDTH = 320;
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Holds the fish and the ripples, drawn beneath foregroundLayer.
	 */
	Entity backgroundLayer;
	Entity foregroundLayer;

	private Camera m_Camera;
	private Scene m_Scene;

	/**
	 * Saved in onCreateScene so onResume can rebuild the scene with it.
	 */
	OnCreateSceneCallback sceneCallback;

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion mFish1Region, mFish2Region, mFish3Region;
	private Sound mSplatSound;
	private ITextureRegion mRippleTextureRegion;
	/**
	 * The size must be at least the largest count FishCount asks for (15), or addFish overflows
	 * the array.
	 */
	private AnimatedSprite[] fish = new AnimatedSprite[15];

	private ITexture bgTexture;
	private ITexture bgLayer;
	private ITexture mRippleTexture;

	private ITextureRegion bgTextureRegion, bgLayerRegion;

	@Override
	public EngineOptions onCreateEngineOptions() {
		m_Camera = new Camera(0.0f, 0.0f, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The first argument requests full screen; FillResolutionPolicy stretches the 320x480
		// camera over the whole surface, whatever its aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				m_Camera);
		// Without this the engine sets up no sound manager, and createSoundFromAsset below has
		// nothing to load into.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mSplatSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "splat.mp3");
		} catch (final IOException e) {
			// On a load failure the error is only logged, and resource creation is still reported
			// finished.
			Debug.e(e);
		}
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		m_Scene = new Scene();
		// Kept so that onResume can call onCreateScene again.
		sceneCallback = pOnCreateSceneCallback;

		m_Scene.setOnSceneTouchListener(this);

		// Must run before the sprites below, because it sets bgTextureRegion, bgLayerRegion and
		// the fish and ripple regions they use.
		Background();

		final Sprite bgSprite = new Sprite(0f, 0f, CAMERA_WIDTH, CAMERA_HEIGHT, bgTextureRegion,
				this.getVertexBufferObjectManager());
		m_Scene.setBackground(new SpriteBackground(bgSprite));

		backgroundLayer = new Entity();
		foregroundLayer = new Entity();

		// Attach order sets draw order: backgroundLayer, with the fish and ripples, draws first
		// and foregroundLayer draws over it.
		m_Scene.attachChild(backgroundLayer);
		m_Scene.attachChild(foregroundLayer);

		// Once a touch lands on a fish, the later move and up events of that gesture go to the
		// same fish even if the finger leaves it.
		m_Scene.setTouchAreaBindingOnActionDownEnabled(true);

		final Sprite bgLsprite = new Sprite(0f, 0f, CAMERA_WIDTH, CAMERA_HEIGHT, bgLayerRegion,
				this.getVertexBufferObjectManager());
		// This full-screen overlay is drawn above every fish and ripple.
		foregroundLayer.attachChild(bgLsprite);

		// Needs m_Scene and backgroundLayer to exist, since addFish registers touch areas and
		// attaches sprites to them.
		FishCount();
		pOnCreateSceneCallback.onCreateSceneFinished(m_Scene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		// Nothing is left to add here; all content is built in onCreateScene.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Creates one fish at index i with a random kind, start point and path, and stores it in
	 * fish[i], replacing any sprite already there.
	 */
	public void addFish(final int i) {

		Random rand = new Random();

		// x is 320 to 419, just past the right edge of the camera, so each fish enters from
		// off-screen.
		int x = rand.nextInt(100) + CAMERA_WIDTH;
		int y = rand.nextInt(CAMERA_HEIGHT);
		int fishKind = rand.nextInt(3);

		if (fishKind == 0) {
			fish[i] = new AnimatedSprite(x, y, mFish1Region , this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {

					case TouchEvent.ACTION_DOWN:
						
						// The scale modifier below sets the scale again from its first value,
						// running 1 to 2 over one second and back to 1 over the next.
						this.setScale(2.0f);
						this.registerEntityModifier(new SequenceEntityModifier(
								new ScaleModifier(1, 1f, 2f), new ScaleModifier(
										1, 2f, 1)));
						createRipple(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
					}
					// Returning true marks the touch as handled, so the scene-wide listener does
					// not also run and make a second ripple.
					return true;
				}

			};
		} else if (fishKind == 1) {
			fish[i] = new AnimatedSprite(x, y, mFish2Region,
					this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {

					case TouchEvent.ACTION_DOWN:

						this.registerEntityModifier(new SequenceEntityModifier(
								new ScaleModifier(1, 1f, 2f), new ScaleModifier(
										1, 2f, 1)));
						createRipple(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());

					}
					return true;
				}

			};
		} else {
			fish[i] = new AnimatedSprite(x, y, mFish3Region,
					this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch (pSceneTouchEvent.getAction()) {

					case TouchEvent.ACTION_DOWN:

						this.registerEntityModifier(new SequenceEntityModifier(
								new ScaleModifier(1, 1f, 2f), new ScaleModifier(
										1, 2f, 1)));
						createRipple(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());

					}
					return true;
				}

			};
		}

		// Steps through the two frames of the 2x1 tiled region every 100 ms.
		fish[i].animate(100);

		m_Scene.registerTouchArea(fish[i]);

		backgroundLayer.attachChild(fish[i]);

		m_Scene.setTouchAreaBindingOnActionDownEnabled(true);

		// Swim time is 5 to 9 seconds per loop.
		int timer = rand.nextInt(5) + 5;
		// Target x is -100 to -519, fully past the left edge; for example rand 50 gives -150.
		x = -rand.nextInt(CAMERA_WIDTH + 100) - 100;
		float toY = fish[i].getY();
		// Each fish drifts down by 30 to 99 units on the way across; a start y of 200 ends between
		// 230 and 299.
		toY += rand.nextInt(70) + 30;

		// Usage : public MoveModifier (float pDuration,float pFromX,float
		// pToX,float pFromY,float pToY)

		fish[i].registerEntityModifier(new LoopEntityModifier(
				new MoveModifier(timer, fish[i].getX(), x, fish[i].getY(),
						toY)));
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();

		try {
			// Any exception is only printed, so a failed rebuild leaves the wallpaper running as
			// before.
			this.onCreateScene(sceneCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the fish atlas and the three full-size textures, then sets the regions that
	 * onCreateScene, addFish and createRipple use.
	 */
	public void Background() {
		// mRippleTexture is only non-null after an earlier call, so textures from a previous scene
		// are unloaded before new ones replace them.
		if (mRippleTexture != null) {
			mBitmapTextureAtlas.unload();
			bgTexture.unload();
			bgLayer.unload();
			mRippleTexture.unload();
		}
		// The atlas is 512x256 with nearest-neighbour filtering; the three fish images must fit
		// inside it together, or build fails.
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				this.getTextureManager(), 512, 256, TextureOptions.NEAREST);

		this.mFish1Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mBitmapTextureAtlas, this,
						"gfx/fish1.png", 2, 1);
		this.mFish2Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mBitmapTextureAtlas, this,
						"gfx/fish2.png", 2, 1);
		this.mFish3Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mBitmapTextureAtlas, this,
						"gfx/fish3.png", 2, 1);

		
		try {
			// Packing must happen before load, since the regions have no place in the atlas until
			// build runs; a packing failure is logged and the fish regions stay unplaced.
			this.mBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Values "2" and "3" choose the second and third image sets; any other value, including
		// the default "1", chooses the first.
		final String val = pref.getString("prefBackground","1");
			
		
		try {
			bgTexture = new BitmapTexture(this.getTextureManager(),
					new IInputStreamOpener() {

						public InputStream open() throws IOException {
							return val.equals("2") ? getAssets().open("gfx/bg2a.png") 
									: (val.equals("3") ? getAssets().open("gfx/bg3a.png") : getAssets().open("gfx/bg1a.png"));
						}
					});
			bgLayer = new BitmapTexture(this.getTextureManager(),
					new IInputStreamOpener() {

						public InputStream open() throws IOException {
							return val.equals("2") ? getAssets().open("gfx/bg2b.png") 
									: (val.equals("3") ? getAssets().open("gfx/bg3b.png") : getAssets().open("gfx/bg1b.png"));
						}
					});
			mRippleTexture = new BitmapTexture(this.getTextureManager(),
					new IInputStreamOpener() {

						public InputStream open() throws IOException {
							// Every preference value opens the same ripple image.
							return val.equals("2") ? getAssets().open("gfx/map_ripple.png") 
									: (val.equals("3") ? getAssets().open("gfx/map_ripple.png")  : getAssets().open("gfx/map_ripple.png") );
						}
					});
			bgTexture.load();
			bgLayer.load();
			mRippleTexture.load();
			
			// Each region covers its whole texture, so the full image is drawn.
			bgTextureRegion = TextureRegionFactory.extractFromTexture(bgTexture);
			bgLayerRegion = TextureRegionFactory.extractFromTexture(bgLayer);
			mRippleTextureRegion = TextureRegionFactory
					.extractFromTexture(mRippleTexture);
		} catch (IOException e) {
			Debug.e(e);
		}
	}

	/**
	 * Spawns 10 fish for "2", 15 for "3", and 5 for the default "1" or any other value, filling
	 * fish from index 0.
	 */
	public void FishCount() {
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		final String val = pref.getString("prefBeeSpeed","1");
		
		if(val.equals("2")) {
			for (int i = 0; i < 10; i++) {
				addFish(i);
			}
		}
		else if(val.equals("3")) {
			for (int i = 0; i < 15; i++) {
				addFish(i);
			}
		}
		else {
			for (int i = 0; i < 5; i++) {
				addFish(i);
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
			createRipple(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
		// Returning false leaves the event unhandled.
		return false;
	}
	
	public void createRipple(float x, float y) {
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// With the touch effect turned off, touches make no sound and no ripple.
		if(pref.getBoolean("prefTouchEffect", true)) {
			mSplatSound.play();
			// The sprite is shifted 222 units left and up from the touch point; deepCopy gives
			// each ripple its own region object.
			final Sprite ripple = new Sprite(x - 222, y - 222, mRippleTextureRegion.deepCopy(), this.getVertexBufferObjectManager());
			backgroundLayer.attachChild(ripple);
			// Over 3 seconds the ripple fades from opaque to invisible while the scale modifier
			// below grows it from 0.1 to 2 at the same time.
			ripple.registerEntityModifier(new AlphaModifier(3, 1.0f, 0.0f,new IEntityModifier.IEntityModifierListener() {
				
				public void onModifierStarted(
						IModifier<IEntity> pModifier, IEntity pItem) {
				}
	
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					// remove the ripple on the update thread once it has faded out
					mEngine.runOnUpdateThread(new Runnable() {
						
						public void run() {
							// Queuing this on the update thread keeps the child list of
							// backgroundLayer from changing while the entity tree is being
							// updated; dispose then frees the sprite's buffers.
							backgroundLayer.detachChild(ripple);
							ripple.dispose();
						}
					});
					
				}
			}));
			ripple.registerEntityModifier(new ScaleModifier(3, 0.1f, 2f)); 
		}
	}
}
