/*
 * Collects double values into an array whose size is fixed at construction, then copies the filled
 * part out. add writes at the builder's current position and then advances it, and toArray copies
 * the collected values into a new array sized by size().
 */
package app.math;

import kotlin.jvm.internal.PrimitiveSpreadBuilder;
import org.jetbrains.annotations.NotNull;

public final class DoubleList extends PrimitiveSpreadBuilder<double[]> {
   public final double[] values;

   public DoubleList(int capacity) {
      super(capacity);
      this.values = new double[capacity];
   }

   /**
    * Nothing checks the capacity here, so adding past it throws ArrayIndexOutOfBoundsException.
    */
   public final void add(double value) {
      double[] array = this.values;
      int size = this.getPosition();
      this.setPosition(size + 1);
      array[size] = value;
   }

   @Override
   public int getSize(@NotNull double[] array) {
      return array.length;
   }

   @NotNull
   public final double[] toArray() {
      return this.toArray(this.values, new double[this.size()]);
   }
}
