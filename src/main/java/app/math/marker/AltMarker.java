/*
 * Empty marker interface that declares no methods and extends Marker directly.
 */
package app.math.marker;

public interface AltMarker extends Marker {
}
