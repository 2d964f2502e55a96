/*
 * Empty marker; its nested NestedMarker extends Marker, not NestingMarker.
 */
package app.math.marker;

public interface NestingMarker extends Marker {
   public interface NestedMarker extends Marker {
   }
}
