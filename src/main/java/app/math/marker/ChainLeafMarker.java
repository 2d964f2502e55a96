/*
 * Empty marker whose parents, going up, are ChainMarker, ExtendedMarker and Marker.
 */
package app.math.marker;

public interface ChainLeafMarker extends ChainMarker {
}
