/*
 * Kotlin property reference with two receivers that can be both read and written. get and set call
 * the getter and setter of the reflected property that FunctionReferenceBase resolves, passing
 * both receivers and, for set, the new value.
 */
package app.math;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class BinaryFunctionReference extends FunctionReferenceBase {
   @SinceKotlin(
      version = "1.4"
   )
   public BinaryFunctionReference(Class owner, String name, String signature, int flags) {
      super(owner, name, signature, flags);
   }

   public BinaryFunctionReference(KDeclarationContainer owner, String name, String signature) {
      // The flag is 0 when the owner is a KClass and 1 for any other container.
      super(((ClassBasedDeclarationContainer)owner).getJClass(), name, signature, !(owner instanceof KClass) ? 1 : 0);
   }

   @Override
   public Object get(Object p1, Object p2) {
      return this.getGetter().call(p1, p2);
   }

   @Override
   public void set(Object p1, Object p2, Object value) {
      this.getSetter().call(p1, p2, value);
   }
}
