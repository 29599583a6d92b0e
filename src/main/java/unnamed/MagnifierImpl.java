/*
 * Wraps an android.widget.Magnifier behind MagnifierApi, converting coordinate pairs and
 * dimensions to and from single packed longs.
 */
package unnamed;

import android.widget.Magnifier;

public class MagnifierImpl implements MagnifierApi {
   public final Magnifier magnifier;

   public MagnifierImpl(Magnifier magnifier) {
      this.magnifier = magnifier;
   }

   @Override
   public void show(float zoom, long packedCenter, long packedSize) {
      // packedCenter carries x's float bits in the high 32 bits and y's in the low 32, e.g. (1.0f,
      // 2.0f) is 0x3F80000040000000.
      this.magnifier.show(Float.intBitsToFloat((int) (packedCenter >> 32)), Float.intBitsToFloat((int) (packedCenter & 0xffffffffL)));
   }

   public final void dismiss() {
      this.magnifier.dismiss();
   }

   // width in the high 32 bits, height in the low 32 bits
   public final long getSize() {
      // Masking the height keeps its int from sign-extending over the width bits.
      return (long) this.magnifier.getWidth() << 32 | this.magnifier.getHeight() & 0xffffffffL;
   }

   public final void update() {
      this.magnifier.update();
   }
}
