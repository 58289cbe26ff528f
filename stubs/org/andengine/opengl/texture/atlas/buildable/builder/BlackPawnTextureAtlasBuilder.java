// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Packs the sources, largest first, by splitting the free space of the atlas into a binary tree of rectangles. */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, A extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, A> {
	private int mTextureAtlasBorderSpacing;
	private int mTextureAtlasSourceSpacing;
	private int mTextureAtlasSourcePadding;

	public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing, int pTextureAtlasSourcePadding) {
		mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
		mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
		mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(A pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
		int border = mTextureAtlasBorderSpacing;
		int spacing = mTextureAtlasSourceSpacing;
		int padding = mTextureAtlasSourcePadding;
		Node root = new Node(border, border, pTextureAtlas.getWidth() - 2 * border + spacing, pTextureAtlas.getHeight() - 2 * border + spacing);
		List<S> sources = new ArrayList<S>(pTextureAtlasSources);
		sources.sort((a, b) -> Math.max(b.getTextureWidth(), b.getTextureHeight()) - Math.max(a.getTextureWidth(), a.getTextureHeight()));
		for (S source : sources) {
			Node node = root.insert(source.getTextureWidth() + 2 * padding + spacing, source.getTextureHeight() + 2 * padding + spacing);
			if (node == null) {
				throw new TextureAtlasBuilderException("Could not place a " + source.getTextureWidth() + "x" + source.getTextureHeight() + " source in the texture atlas.");
			}
			source.setTexturePosition(node.mX + padding, node.mY + padding);
		}
	}

	private static class Node {
		private int mX, mY, mWidth, mHeight;
		private Node mChildA, mChildB;
		private boolean mTaken;

		Node(int pX, int pY, int pWidth, int pHeight) {
			mX = pX;
			mY = pY;
			mWidth = pWidth;
			mHeight = pHeight;
		}

		/** Returns a node of exactly that size, split off free space, or null where none is left. */
		Node insert(int pWidth, int pHeight) {
			if (mChildA != null) {
				Node node = mChildA.insert(pWidth, pHeight);
				return node != null ? node : mChildB.insert(pWidth, pHeight);
			}
			if (mTaken || pWidth > mWidth || pHeight > mHeight) {
				return null;
			}
			if (pWidth == mWidth && pHeight == mHeight) {
				mTaken = true;
				return this;
			}
			if (mWidth - pWidth > mHeight - pHeight) {
				mChildA = new Node(mX, mY, pWidth, mHeight);
				mChildB = new Node(mX + pWidth, mY, mWidth - pWidth, mHeight);
			} else {
				mChildA = new Node(mX, mY, mWidth, pHeight);
				mChildB = new Node(mX, mY + pHeight, mWidth, mHeight - pHeight);
			}
			return mChildA.insert(pWidth, pHeight);
		}
	}
}
