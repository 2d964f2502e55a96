/*
 * A stateless class whose only declared member is the shared INSTANCE.
 */
package app.math;

import org.jetbrains.annotations.NotNull;

public final class EmptyHolder {
   @NotNull
   public static final EmptyHolder INSTANCE = new EmptyHolder();
}
