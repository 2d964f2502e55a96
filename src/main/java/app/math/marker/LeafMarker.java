/*
 * Empty marker that extends ChainMarker directly, like ChainLeafMarker does.
 */
package app.math.marker;

public interface LeafMarker extends ChainMarker {
}
