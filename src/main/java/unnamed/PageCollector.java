/*
 * MeasureScope2 extension that collects a list for a key through a two-argument block.
 */
package unnamed;

import androidx.compose.ui.layout.MeasureScope;
import java.util.List;

import kotlin.jvm.functions.Function2;

public interface PageCollector extends MeasureScope2 {
   List collectAll (Object key, Function2 block);
}
