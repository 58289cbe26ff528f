// Stand-in for AndEngine, which no registry serves; it renders nothing.
package org.andengine.engine.options.resolutionpolicy;

/**
 * Empty here; AndEngine's measures the view to the full surface.
 */
public class FillResolutionPolicy {
}
