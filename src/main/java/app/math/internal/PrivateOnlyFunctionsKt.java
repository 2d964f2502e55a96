/*
 * Holds two functions that take a receiver and always throw UnsupportedOperationException, so
 * neither one ever returns normally.
 */
package app.math.internal;

public final class PrivateOnlyFunctionsKt {
   public static final void privateOnlyAccess(Object receiver) {
      throw new UnsupportedOperationException("This function can only be used privately");
   }

   public static final void privateOnlyCall(Object receiver) {
      throw new UnsupportedOperationException("This function can only be used privately");
   }
}
