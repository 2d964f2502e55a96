/*
 * Empty marker that both LeafMarker and ChainLeafMarker extend directly.
 */
package app.math.marker;

public interface ChainMarker extends ExtendedMarker {
}
