// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

public class BitmapTextureAtlasTextureRegionFactory {
	/** Only the image's size is read; the region takes its place in the atlas when the atlas is built. */
	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, Context pContext, String pAssetPath, int pTileColumns, int pTileRows) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Opens the path as given. AndEngine prefixes the base path set by setAssetBasePath, which
		// this stub lacks.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			Debug.e(e);
		}
		TiledTextureRegion region = new TiledTextureRegion(pBuildableBitmapTextureAtlas, 0, 0, options.outWidth, options.outHeight, pTileColumns, pTileRows);
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(region);
		return region;
	}
}
