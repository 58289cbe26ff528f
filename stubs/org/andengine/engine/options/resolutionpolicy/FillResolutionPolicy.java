// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.engine.options.resolutionpolicy;

/** Stretches the camera over the whole surface: see BaseLiveWallpaperService. */
public class FillResolutionPolicy {
}
