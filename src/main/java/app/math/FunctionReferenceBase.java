/*
 * Base for property references with two receivers that can be both read and written. getDelegate,
 * getGetter and getSetter forward to the reflected property that getReflected supplies. Kotlin's
 * Reflection.mutableProperty2 builds that property in computeReflected. invoke gives the same
 * result as get for both receivers.
 */
package app.math;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.MutablePropertyReference2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KMutableProperty2;
import kotlin.reflect.KProperty2;

public abstract class FunctionReferenceBase extends MutablePropertyReference2 implements KMutableProperty2 {
   public FunctionReferenceBase() {
   }

   @SinceKotlin(
      version = "1.4"
   )
   public FunctionReferenceBase(Class owner, String name, String signature, int flags) {
      // MutablePropertyReference2 binds no receiver, so both receivers are passed on each call.
      super(owner, name, signature, flags);
   }

   @Override
   @SinceKotlin(
      version = "1.1"
   )
   public Object getDelegate(Object receiver, Object p2) {
      // The reflected object is cast to KMutableProperty2, so a reflected value of any other type
      // throws ClassCastException.
      return ((KMutableProperty2)this.getReflected()).getDelegate(receiver, p2);
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      // This is what lets the reference be called like a function of two arguments.
      return this.get(p1, p2);
   }

   @Override
   public KProperty2.Getter getGetter() {
      return ((KMutableProperty2)this.getReflected()).getGetter();
   }

   @Override
   public KMutableProperty2.Setter getSetter() {
      return ((KMutableProperty2)this.getReflected()).getSetter();
   }

   @Override
   public KCallable computeReflected() {
      return Reflection.mutableProperty2(this);
   }
}
