/*
 * Maps an AnnotatedString to a TransformedText in a single call.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;

public interface UnitMapper {
    TransformedText map(AnnotatedString fileResult);
}
