/*
 * An immutable value holding four integer insets, with value-based equality, hashing and a
 * readable string form.
 */
package unnamed;

public final class InsetsValues {
   public final int left;
   public final int top;
   public final int right;
   public final int bottom;

   public InsetsValues(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public final boolean equals(Object other) {
      // Two instances are equal only when all four sides match; an instance of another class is
      // never equal.
      return this == other
         ? true
         : other instanceof InsetsValues
            && this.left == ((InsetsValues)other).left
            && this.top == ((InsetsValues)other).top
            && this.right == ((InsetsValues)other).right
            && this.bottom == ((InsetsValues)other).bottom;
   }

   @Override
   public final int hashCode() {
      // Combines the sides in order with the multiplier 31. For example, (1, 2, 3, 4) gives
      // ((1*31+2)*31+3)*31+4 = 31810.
      return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
   }

   @Override
   public final String toString() {
      return ValueHelpers.newBuilderMixed("InsetsValues(left=", this.left, this.top, ", top=", ", right=")
            .append(this.right)
            .append(", bottom=")
            .append(this.bottom)
            .append(")")
            .toString();
   }
}
