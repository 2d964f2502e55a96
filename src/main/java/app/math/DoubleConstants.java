/*
 * Exposes the limits and special values of the Java double type as constants, plus its size of 64
 * bits, which is 8 bytes. Callers reach the constants either as static fields or through getters
 * on the single shared INSTANCE, and each getter returns the static field of the same name.
 */
package app.math;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

public final class DoubleConstants {
   /**
    * This is the smallest positive double, not the most negative one; the most negative finite
    * double is -MAX_VALUE.
    */
   public static final double MIN_VALUE = Double.MIN_VALUE;
   public static final double MAX_VALUE = Double.MAX_VALUE;
   public static final double POSITIVE_INFINITY = Double.POSITIVE_INFINITY;
   public static final double NEGATIVE_INFINITY = Double.NEGATIVE_INFINITY;
   /**
    * NaN compares unequal to every value, itself included, so test for it with Double.isNaN rather
    * than ==.
    */
   public static final double NaN = Double.NaN;
   public static final int SIZE_BITS = 64;
   public static final int SIZE_BYTES = 8;
   @NotNull
   public static final DoubleConstants INSTANCE = new DoubleConstants();

   // Empty markers that only carry the version annotation.
   @SinceKotlin(
      version = "1.4"
   )
   public static void maxValueMarker() {
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static void minValueMarker() {
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static void negativeInfinityMarker() {
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static void naNMarker() {
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static void positiveInfinityMarker() {
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static void sizeBitsMarker() {
   }

   @SinceKotlin(
      version = "1.4"
   )
   public static void sizeBytesMarker() {
   }

   public final double getMaxValue() {
      return MAX_VALUE;
   }

   public final double getMinValue() {
      return MIN_VALUE;
   }

   public final double getNegativeInfinity() {
      return NEGATIVE_INFINITY;
   }

   public final double getNaN() {
      return NaN;
   }

   public final double getPositiveInfinity() {
      return POSITIVE_INFINITY;
   }
}
