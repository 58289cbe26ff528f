// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class BitmapTexture extends Texture {
	private Bitmap mBitmap;

	public BitmapTexture(TextureManager pTextureManager, IInputStreamOpener pInputStreamOpener) throws IOException {
		super(pTextureManager);
		try (InputStream in = pInputStreamOpener.open()) {
			// Decodes all pixels now; AndEngine reads only the size here and decodes the pixels on
			// upload.
			mBitmap = BitmapFactory.decodeStream(in);
		}
		if (mBitmap == null) {
			throw new IOException("The image could not be decoded.");
		}
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	@Override
	public int getWidth() {
		return mBitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return mBitmap.getHeight();
	}
}
