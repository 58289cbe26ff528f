/*
 * Runs an animated aquarium as an AndEngine live wallpaper on a fixed 320x480 portrait camera. The
 * engine calls onCreateEngineOptions, then onCreateResources to load a sound, a packed fish atlas
 * and full-size background textures, then onCreateScene, which reads preferences to pick a
 * background pair and a fish count and builds the scene. Fish swim right to left in repeating
 * loops; touching one makes it dart away, and any touch can spawn a fading, growing ripple with a
 * sound. The scene, its two layer entities and the stored scene callback are fields these methods
 * share, and onResume reuses that callback to rebuild everything.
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
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class LiveWallPaper extends BaseLiveWallpaperService  implements IOnSceneTouchListener {

	/**
	 * All sprite sizes and swim coordinates below are in this 320x480 camera space, not device
	 * pixels.
	 */
	private static final int CAMERA_WIDTH = 320;
	private static final int CAMERA_HEIGHT = 480;
	private Camera m_Camera;
	private Scene m_Scene;
	Sprite bgSprite;
	Sprite layerSprite;
	/**
	 * Fish and ripples go into backgroundLayer, which is attached before foregroundLayer, so the
	 * overlay sprite in foregroundLayer is drawn on top of them.
	 */
	Entity backgroundLayer;
	Entity foregroundLayer;
	/**
	 * Kept only so onResume can call onCreateScene again after the engine's first call.
	 */
	IGameInterface.OnCreateSceneCallback sceneCallback;

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion mFish1Region;
	private TiledTextureRegion mFish2Region;
	private TiledTextureRegion mFish3Region;
	private ITextureRegion mRippleTextureRegion;
	private ITexture mRippleTexture;
	private ITexture bgTexture1;
	private ITextureRegion bgTextureRegion1;
	private ITexture bgTexture2;
	private ITextureRegion bgTextureRegion2;
	private ITexture bgTexture3;
	private ITextureRegion bgTextureRegion3;

	private ITexture bgLayer1;
	private ITextureRegion bgLayerRegion1;
	private ITexture bgLayer2;
	private ITextureRegion bgLayerRegion2;
	private ITexture bgLayer3;
	private ITextureRegion bgLayerRegion3;

	private Sound mSplatSound;

	//============
	// Engine Options
	//============

	@Override
	public EngineOptions onCreateEngineOptions() {
		m_Camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument requests full screen, and FillResolutionPolicy stretches the 320x480
		// camera to fill the surface whatever its aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true,ScreenOrientation.PORTRAIT_FIXED,new FillResolutionPolicy(),m_Camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	//============
	// Resources Creation
	//============
	
	@Override
	public void onCreateResources(OnCreateResourcesCallback
		pOnCreateResourcesCallback) throws Exception {

		// Must be set before createSoundFromAsset so "splat.mp3" resolves under the mfx/ asset
		// folder.
		SoundFactory.setAssetBasePath("mfx/");

		try {
			// A failure here is only logged, so loading carries on and mSplatSound stays
			// unassigned.
			this.mSplatSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "splat.mp3");
		} 
		catch (final IOException e) {
			Debug.e(e);
		}
				
		// The three fish sheets are packed into this single 512x256 atlas, which must be built
		// before load() uploads it.
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// Each sheet is split into 2 columns and 1 row, giving the two frames that animate(100)
		// later cycles through.
		this.mFish1Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "gfx/fish1.png", 2, 1);
		this.mFish2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "gfx/fish2.png", 2, 1);
		this.mFish3Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "gfx/fish3.png", 2, 1);
		try {
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}		
		try {
			// Each background and overlay image gets its own texture sized from the asset, opened
			// lazily through this opener when load() runs.
			this.bgTexture1 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/bg1a.png");
				}
			});
			this.bgLayer1 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/bg1b.png");
				}
			});
			this.bgTexture2 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/bg2a.png");
				}
			});
			this.bgLayer2 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/bg2b.png");
				}
			});
			this.bgTexture3 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/bg3a.png");
				}
			});
			this.bgLayer3 = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/bg3b.png");
				}
			});
			this.mRippleTexture = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
				@Override
	public InputStream open() throws IOException {
		return getAssets().open("gfx/map_ripple.png");
	}
});
			bgTexture1.load();
			bgTexture2.load();
			bgTexture3.load();
			bgLayer1.load();
			bgLayer2.load();
			bgLayer3.load();
			this.mRippleTexture.load();
			// Regions cover each whole texture, so a Sprite built from one shows the full image
			// scaled to 320x480.
			this.bgTextureRegion1 = TextureRegionFactory.extractFromTexture(this.bgTexture1);
			this.bgTextureRegion2 = TextureRegionFactory.extractFromTexture(this.bgTexture2);
			this.bgTextureRegion3 = TextureRegionFactory.extractFromTexture(this.bgTexture3);
			this.bgLayerRegion1 = TextureRegionFactory.extractFromTexture(this.bgLayer1);
			this.bgLayerRegion2 = TextureRegionFactory.extractFromTexture(this.bgLayer2);
			this.bgLayerRegion3 = TextureRegionFactory.extractFromTexture(this.bgLayer3);
			this.mRippleTextureRegion = TextureRegionFactory.extractFromTexture(this.mRippleTexture);
		} catch (IOException e) {
			Debug.e(e);
		}
		// Called even after a logged failure, so the engine always moves on to scene creation.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	//============
	// Scene Creation
	//============
	
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// A new Scene and new layers are built on every call, including calls from onResume.
		this.m_Scene = new Scene();
		sceneCallback = pOnCreateSceneCallback;		
		m_Scene.setOnSceneTouchListener(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Any value other than "2" or "3", including the default "1", selects the first background
		// and overlay pair.
		String bgImage = prefs.getString("prefBackground", "1");
		if (bgImage.equals("2")) {
			bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.bgTextureRegion2, getVertexBufferObjectManager());
			layerSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.bgLayerRegion2, getVertexBufferObjectManager());
		} else if (bgImage.equals("3")) {
			bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.bgTextureRegion3, getVertexBufferObjectManager());
			layerSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.bgLayerRegion3, getVertexBufferObjectManager());
		} else {
			bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.bgTextureRegion1, getVertexBufferObjectManager());
			layerSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.bgLayerRegion1, getVertexBufferObjectManager());
		}

		m_Scene.setBackground(new SpriteBackground(bgSprite));
		this.backgroundLayer = new Entity();
		this.foregroundLayer = new Entity();
		m_Scene.attachChild(this.backgroundLayer);
		m_Scene.attachChild(this.foregroundLayer);
		// With binding enabled, later move and up events go to the touch area that received the
		// down event.
		this.m_Scene.setTouchAreaBindingOnActionDownEnabled(true);
		this.foregroundLayer.attachChild(layerSprite);
		// Fish are added only after backgroundLayer exists and is attached, since addFish attaches
		// into it.
		FishCount();
		pOnCreateSceneCallback.onCreateSceneFinished(m_Scene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
		OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	//============
	// Custom Functions
	//============
	
	private AnimatedSprite fish[] = new AnimatedSprite[15];
	
	/**
	 * Creates a random fish in slot fishIndex of the 15-element fish array and starts it swimming.
	 * Example: x = nextInt(100)+320 gives 320 to 419, so it starts just past the right edge; y
	 * ranges from 0 to 479.
	 */
	public void addFish(int fishIndex) {
		Random r = new Random();
		final int x = r.nextInt(100)+CAMERA_WIDTH;
		final int y = r.nextInt(CAMERA_HEIGHT);
		// Picks one of three sheets with equal odds; the three branches differ only in the region
		// used.
		final int fishKind = r.nextInt(3);
		if (fishKind == 0) {
			this.fish[fishIndex] = new AnimatedSprite(x, y, this.mFish1Region, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch(pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							// Drops the running swim loop so the dart below is the only movement.
							clearEntityModifiers();
							// Darts from the current x to -100 in half a second, then starts a new
							// loop that always restarts at x = 420.
							registerEntityModifier(new MoveXModifier(0.5f, getX(), -100, new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									final int timer = r.nextInt(5)+5;
									// The loop's start and end are fixed when it is built, so each
									// repeat retraces the same path; the y drift of 30 to 99 does
									// not add up across loops.
									pItem.registerEntityModifier(new LoopEntityModifier(new MoveModifier(timer, 420, -r.nextInt(420)-100, pItem.getY(), pItem.getY() + r.nextInt(70)+30)));
								}
							}));
							// Returning true below marks the touch as handled by the fish, so this
							// ripple takes the place of the one onSceneTouchEvent would add.
							createRipple(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							break;
						case TouchEvent.ACTION_UP:
							break;
					}
					return true;
				}
			};
		} else if (fishKind == 1) {
			this.fish[fishIndex] = new AnimatedSprite(x, y, this.mFish2Region, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch(pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							clearEntityModifiers();
							registerEntityModifier(new MoveXModifier(0.5f, getX(), -100, new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									final int timer = r.nextInt(5)+5;
									pItem.registerEntityModifier(new LoopEntityModifier(new MoveModifier(timer, 420, -r.nextInt(420)-100, pItem.getY(), pItem.getY() + r.nextInt(70)+30)));
								}
							}));
							createRipple(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							break;
						case TouchEvent.ACTION_UP:
							break;
					}
					return true;
				}
			};
		} else {
			this.fish[fishIndex] = new AnimatedSprite(x, y, this.mFish3Region, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					switch(pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_DOWN:
							clearEntityModifiers();
							registerEntityModifier(new MoveXModifier(0.5f, getX(), -100, new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									final int timer = r.nextInt(5)+5;
									pItem.registerEntityModifier(new LoopEntityModifier(new MoveModifier(timer, 420, -r.nextInt(420)-100, pItem.getY(), pItem.getY() + r.nextInt(70)+30)));
								}
							}));
							createRipple(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							break;
						case TouchEvent.ACTION_UP:
							break;
					}
					return true;
				}
			};
		}
		// Switches between the two sheet frames every 100 ms.
		this.fish[fishIndex].animate(100);
		// Registering the sprite as a touch area is what lets onAreaTouched fire for it.
		this.m_Scene.registerTouchArea(this.fish[fishIndex]);
		backgroundLayer.attachChild(this.fish[fishIndex]);
		this.m_Scene.setTouchAreaBindingOnActionDownEnabled(true);
		final int timer = r.nextInt(5)+5;
		// Example: timer 7 and a random 200 move the fish from its start x to -300 over 7 seconds
		// while y sinks by 30 to 99, then the loop jumps it back to the start.
		this.fish[fishIndex].registerEntityModifier(new LoopEntityModifier(new MoveModifier(timer, this.fish[fishIndex].getX(), -r.nextInt(420)-100, this.fish[fishIndex].getY(), this.fish[fishIndex].getY() + r.nextInt(70)+30)));
	}		
	
	@Override
	protected synchronized void onResume() {
		super.onResume();
		try {
			// Rebuilds the whole scene on every resume, so background and fish-count preference
			// changes take effect. This relies on sceneCallback having been stored by an
			// earlier onCreateScene call.
			onCreateScene(sceneCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the "prefBeeSpeed" preference to 10 fish for "2", 15 for "3" and 5 otherwise, filling
	 * slots from 0 up; 15 matches the array length.
	 */
	public void FishCount() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String count = prefs.getString("prefBeeSpeed", "1");
		if (count.equals("2")) {
			for (int i = 0; i < 10; i++) {
				addFish(i);
			}
		} else if (count.equals("3")) {
			for (int i = 0; i < 15; i++) {
				addFish(i);
			}
		} else {
			for (int i = 0; i < 5; i++) {
				addFish(i);
			}
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only presses make ripples; moves and releases are ignored.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
			createRipple(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		// Returning false leaves the event unconsumed.
		return false;
	}
	
	/**
	 * Adds a ripple at scene point (x, y) when the "prefTouchEffect" preference is on, which is
	 * the default.
	 */
	public void createRipple(float x, float y) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("prefTouchEffect", true)) {
			this.mSplatSound.play();
			// The sprite's top-left corner is placed 222 units up and left of the touch point, and
			// each ripple gets its own copy of the region.
			final Sprite ripple = new Sprite(x-222, y-222, this.mRippleTextureRegion.deepCopy(), this.getVertexBufferObjectManager());
			backgroundLayer.attachChild(ripple);
			// Over 3 seconds the ripple fades from opaque to invisible while the ScaleModifier
			// grows it from 0.1 to 2.0, so both end together.
			ripple.registerEntityModifier(new AlphaModifier(3, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// The detach is posted to the update thread so the ripple is not removed from
					// its parent while the engine is still running that ripple's modifiers.
					LiveWallPaper.this.mEngine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							LiveWallPaper.this.backgroundLayer.detachChild(ripple);
							ripple.dispose();
						}
					});
				}
			}));
			ripple.registerEntityModifier(new ScaleModifier(3, 0.1f, 2.0f));
		}
	}
}
