/*
 * Empty root interface that every other marker interface here extends.
 */
package app.math.marker;

public interface Marker {
}
