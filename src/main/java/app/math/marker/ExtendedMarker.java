/*
 * Empty marker that extends Marker; ChainMarker builds on it.
 */
package app.math.marker;

public interface ExtendedMarker extends Marker {
}
