/*
 * Presents a PageCollector as a MeasureScope2: every override passes its arguments straight to the
 * `density` field and returns that result unchanged, so unit conversions, font scale, the
 * look-ahead flag, layout direction and both layout calls behave exactly as the wrapped
 * collector's do. The constructor also builds per-instance state: it invokes the provider's
 * factory once for providerState, calls MeasureSupport.prepare(), then creates an empty int-keyed
 * map.
 */
package unnamed;

import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.collection.MutableIntObjectMap;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class DensityScopeDelegate implements MeasureScope2 {
   public final ComposableLambdaCache provider;
   public final PageCollector density;
   /**
    * Produced by a single factory call in the constructor, so each delegate holds its own value;
    * the cast throws ClassCastException if the factory returns anything other than an IndexedList.
    */
   public final IndexedList providerState;
   /**
    * Keys are primitive ints, so lookups avoid boxing; the map starts empty.
    */
   public final MutableIntObjectMap cache;

   public DensityScopeDelegate(ComposableLambdaCache provider, PageCollector density) {
      this.provider = provider;
      this.density = density;
      this.providerState = (IndexedList) provider.factory.invoke();
      MeasureSupport.prepare();
      this.cache = new MutableIntObjectMap();
   }

   @Override
   public final float textUnitToPx(long value) {
      return this.density.textUnitToPx(value);
   }

   @Override
   public final long dpToSp(float value) {
      return this.density.dpToSp(value);
   }

   @Override
   public final float intPxToDp(int value) {
      return this.density.intPxToDp(value);
   }

   @Override
   public final float dpToPx(float value) {
      return this.density.dpToPx(value);
   }

   @Override
   public final float getFontScale() {
      return this.density.getFontScale();
   }

   @Override
   public final boolean isLookingAhead() {
      return this.density.isLookingAhead();
   }

   @Override
   public final float getDensity() {
      return this.density.getDensity();
   }

   @Override
   public final float pxToDp(float value) {
      return this.density.pxToDp(value);
   }

   @Override
   public final LayoutDirection getLayoutDirection() {
      return this.density.getLayoutDirection();
   }

   @Override
   public final MeasureResult layoutWithRulers(int width, int height, Map alignmentLines, Function1 rulers, Function1 placementBlock) {
      return this.density.layoutWithRulers(width, height, alignmentLines, rulers, placementBlock);
   }

   @Override
   public final int roundDpToPx(float value) {
      return this.density.roundDpToPx(value);
   }

   @Override
   public final long pxToSp(float value) {
      return this.density.pxToSp(value);
   }

   @Override
   public final long dpSizeToSize(long value) {
      return this.density.dpSizeToSize(value);
   }

   @Override
   public final MeasureResult layout(int width, int height, Map alignmentLines, Function1 placementBlock) {
      return this.density.layout(width, height, alignmentLines, placementBlock);
   }

   @Override
   public final float textUnitToDp(long value) {
      return this.density.textUnitToDp(value);
   }

   @Override
   public final long sizeToDpSize(long value) {
      return this.density.sizeToDpSize(value);
   }
}
