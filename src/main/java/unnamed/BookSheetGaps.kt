/*
 * Supplies the book action sheet's building blocks: icon getters, a status-driven icon and colour,
 * the three file actions, and Compose pieces for headers, action rows, dividers, switch rows,
 * search fields and chips. Colours are stored in ColorPalette or AppColors as packed Longs. Each
 * one becomes a Compose Color when it is read, either inline or through SheetPalette. Several
 * composables forward to AppComponentsKt or Buttons with the current composer and fixed trailing
 * arguments, so they only work when called during composition. Each file action builds a
 * ShareFileAction and invokes it at once.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material.icons.outlined.Bookmark
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.TravelExplore
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.CollectionsBookmark
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

// The book action sheet's rows and icons as BookScreenContent calls them.

typealias AppType = TypographyTokens

/**
 * These are getters, so no icon is stored here; each read returns the material icon named on its
 * line.
 */
val ReadIcon: ImageVector get() = Icons.AutoMirrored.Outlined.MenuBook
val BookDetailsIcon: ImageVector get() = Icons.Outlined.Info
val ShelvesIcon: ImageVector get() = Icons.Outlined.CollectionsBookmark
val EditIcon: ImageVector get() = Icons.Outlined.Edit
val FindOnlineIcon: ImageVector get() = Icons.Outlined.TravelExplore
val RemoveDownloadIcon: ImageVector get() = Icons.Outlined.CloudOff
val RemoveIcon: ImageVector get() = Icons.Outlined.Delete
val DropdownArrowIcon: ImageVector get() = Icons.Outlined.ArrowDropDown

/** An unset status shows an empty bookmark, any other a filled one. */
val Event3.statusIcon: ImageVector get() = if (this == Event3.UNSET) Icons.Outlined.BookmarkBorder else Icons.Outlined.Bookmark

/** An unset status is muted, any other in the accent colour. */
fun Event3.toggleColorRich(): Color = Color((if (this == Event3.UNSET) ColorPalette.textMuted else ColorPalette.accent).toULong())

/**
 * Joins with a comma and a space, so ["A", "B"] gives "A, B" and a book with no authors gives an
 * empty string.
 */
fun Book.joinAuthors(): String = authors.joinToString(", ")

/**
 * The three file actions below differ only in which ShareFileAction constructor they use and the
 * trailing code passed; each runs the action immediately and returns nothing.
 */
fun downloadToPhone(onDismiss: () -> Unit, context: Context, book: Book) { ShareFileAction(onDismiss, context, book).invoke() }

fun removeDownload(context: Context, book: Book, onDismiss: () -> Unit) { ShareFileAction(context, book, onDismiss, 0).invoke() }

fun shareFile(context: Context, book: Book, onDismiss: () -> Unit) { ShareFileAction(context, book, onDismiss, 2).invoke() }

@Composable
fun SheetHeader(title: String, subtitle: String?) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
        Text(title, color = Color(ColorPalette.textPrimary.toULong()), style = TypographyTokens.title)
        // A null subtitle leaves the header as a single title line with no caption.
        if (subtitle != null) Text(subtitle, color = Color(ColorPalette.textMuted.toULong()), style = TypographyTokens.caption)
    }
}

@Composable
fun SheetAction(icon: ImageVector, label: String, onClick: () -> Unit, tint: Color? = null, destructive: Boolean = false) {
    // Destructive wins over tint: with both set, icon and label take the danger colour. With only
    // a tint, just the icon is tinted, because the label below falls back to textPrimary.
    val color = when {
        destructive -> Color(ColorPalette.danger.toULong())
        tint != null -> tint
        else -> Color(ColorPalette.textPrimary.toULong())
    }
    // clickable comes before padding, so taps anywhere in the padded row, not only on the icon or
    // text, run onClick.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null content description keeps accessibility services from announcing the icon; the
        // label next to it carries the meaning.
        Icon(icon, null, tint = color)
        Text(label, color = if (destructive) color else Color(ColorPalette.textPrimary.toULong()), style = TypographyTokens.body)
    }
}

@Composable
fun SheetDivider(modifier: Modifier) = HorizontalDivider(modifier, color = Color(ColorPalette.outline.toULong()))

/** A status's display label, as readStatusOptions pairs it with the stored name. */
val Event3.label: String get() = readStatusOptions.firstOrNull { it.first == name }?.second ?: name

/** The sheets' palette colours as Compose colours (ColorPalette and AppColors hold them packed). */
object SheetPalette {
    /**
     * Each getter builds a new Color from the packed palette value on every read, so nothing is
     * cached in this object.
     */
    val textPrimary: Color get() = Color(ColorPalette.textPrimary.toULong())
    val textMuted: Color get() = Color(ColorPalette.textMuted.toULong())
    val outline: Color get() = Color(ColorPalette.outline.toULong())
    val menuSurface: Color get() = Color(AppColors.menuSurface.toULong())
}

/** A language code's name in the device's language ("de" -> "German"). */
fun languageName(code: String): String =
    java.util.Locale.forLanguageTag(code).getDisplayLanguage(java.util.Locale.getDefault()).ifEmpty { code }

/**
 * Forwards to settingsItem with the current composer and fixed trailing arguments, so it must be
 * called from composable code.
 */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) =
    AppComponentsKt.settingsItem(text, onClick, modifier, null, false, null, Composer.of(currentComposer), 0, 0x38)

/** A one-line search field at least [height] tall. */
@Composable
fun SearchField(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier = Modifier,
                height: androidx.compose.ui.unit.Dp = androidx.compose.ui.unit.Dp.Unspecified) =
    androidx.compose.material3.OutlinedTextField(value, onValueChange, modifier.heightIn(min = height),
        placeholder = { Text(placeholder) }, singleLine = true, colors = FieldColors)

/** A title, a summary line and a switch. */
@Composable
fun SwitchRow(title: String, summary: String?, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // weight(1f) gives the text column whatever width the switch leaves, keeping the switch at
        // the row's end even when the title is long.
        Column(Modifier.weight(1f)) {
            Text(title, style = TypographyTokens.body)
            if (summary != null) Text(summary, style = TypographyTokens.caption)
        }
        // The current composer is passed straight through, so this call has to stay inside the
        // composable body.
        AppComponentsKt.themedSwitch(checked, onCheckedChange, false, Composer.of(currentComposer), 0, 4)
    }
}

/** The sources sheet's settings: the manga preferences (language, adult sources shown). */
typealias SourceSettings = MangaPrefs

/** One filter chip per option, the selected one shown selected; labelFor gives a chip's text. */
@Composable
fun <T> FilterChipRow(options: List<T>, selected: T, labelFor: (T) -> String, onSelect: (T) -> Unit) =
    Buttons.segmentedChoice(options, selected, labelFor, onSelect, null, null, currentComposer, 0, 0)

/** A manga source on the sources sheet (turned on: enabled). */
typealias Source = SourceInfo
