/*
 * Empty marker interface whose chain runs up through AltMarker to Marker.
 */
package app.math.marker;

public interface AltLeafMarker extends AltMarker {
}
