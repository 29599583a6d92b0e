/*
 * A value holder for a piece of classified text, with its selection, the platform
 * TextClassification and a list of icons, compared field by field.
 */
package unnamed

import android.view.textclassifier.TextClassification
import androidx.compose.ui.text.TextRange

class TextClassificationResult(
  @JvmField
  val text: CharSequence,
  @JvmField
  val selection: Long,
  @JvmField
  val classification: TextClassification,
  @JvmField
  val icons: ArrayList<Any>
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is TextClassificationResult) {
      return false
    }
    return text == other.text &&
      selection == other.selection &&
      classification == other.classification &&
      icons == other.icons
  }

  override fun hashCode(): Int {
    val textHash = text.hashCode() * 31
    val combined = (textHash + selection.hashCode()) * 31
    return (classification.hashCode() + combined) * 31 + icons.hashCode()
  }

  /**
   * selection packs the start in its high 32 bits and the end in its low 32 bits, so (3L shl 32)
   * or 7L prints as TextRange(3, 7).
   */
  override fun toString(): String =
    "TextClassificationResult(text=${text}, selection=${TextRange((selection shr 32).toInt(), selection.toInt())}, textClassification=$classification, icons=${icons})"
}
