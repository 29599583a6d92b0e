/*
 * Maps the names the settings screens use onto the app container, AppHost, ColorPalette,
 * WindowSizing and the shared AppComponentsKt composables, and adds a few small layouts of its
 * own. AppSettingsStore reads the host's settings flow. It writes manga prefs through the holder's
 * updateState and ebook settings through updateEbook. The colour properties are getters, so they
 * read ColorPalette on every access. The card and section wrappers wrap their content under a
 * fixed key with ComposableLambdas before passing it, with the composer, to AppComponentsKt.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow

fun appContainer(context: Context): AppContainer = getAppContainer(context)

/** The settings store of the settings screens: the app host's settings flow and its writes. */
class AppSettingsStore(private val host: AppHost) {
    // This is a getter, so each read returns the host's current flow object.
    val state: StateFlow<AppSettings> get() = host.settingsState

    // holder is cast to EventSink, so a host whose holder is not one throws here. Only the manga
    // field of the current settings is replaced; every other field is kept.
    fun updateMangaReader(prefs: MangaReaderPrefs) {
        (host.holder as EventSink).updateState { (it as AppSettings).copy(manga = prefs) }
    }

    // The function passed to updateEbook ignores the current value, so the given settings replace
    // the old ones entirely.
    fun updateEbookReader(settings: EbookSettings) = host.updateEbook { settings }
}

/**
 * Each access builds a new store. The store keeps nothing but the host, so these instances are
 * interchangeable.
 */
val AppContainer.settingsStore: AppSettingsStore get() = AppSettingsStore(appHost)
val AppSettings.mangaSettings: MangaReaderPrefs get() = manga
val AppSettings.readerSettings: EbookSettings get() = ebook

val LocalWindowLayout: ProvidableCompositionLocal<WindowSize> = WindowSizing.WINDOW_INFO

/**
 * WindowSizing gives a plain number for the window size, which is taken as dp here.
 */
fun screenHorizontalPadding(size: WindowSize): Dp = WindowSizing.horizontalPadding(size).dp

val ScreenInsets: WindowInsets @Composable get() = WindowInsets.systemBars

fun Modifier.screenInsetsPadding(insets: WindowInsets): Modifier = windowInsetsPadding(insets)

val CardShape: Shape = RoundedCornerShape(12.dp)

fun Modifier.roundedCard(shape: Shape): Modifier = clip(shape)

/**
 * The palette's Long is taken as Compose's packed colour value through Color(ULong), not as an
 * ARGB number. The other palette colours below are converted the same way.
 */
val TextMuted: Color get() = Color(ColorPalette.textMuted.toULong())

val HintTextStyle: TextStyle @Composable get() = MaterialTheme.typography.bodySmall

/** The app's modal surface (dialogs and sheets), the ColorPalette.surface the first commit's panels are drawn on. */
val DialogContainerColor: Color get() = Color(ColorPalette.surface.toULong())

/** A text field in the palette, as AppComponentsKt.searchBar draws its own: the accent when focused, else the outline. */
val FieldColors: TextFieldColors @Composable get() {
    // The accent colour serves as cursor, focused border, focused label and selection handle, and
    // at 40% alpha as the selection background. Unfocused labels and both placeholder states use
    // TextMuted.
    val accent = Color(ColorPalette.accent.toULong())
    val text = Color(ColorPalette.textPrimary.toULong())
    return OutlinedTextFieldDefaults.colors(focusedTextColor = text, unfocusedTextColor = text, cursorColor = accent,
        selectionColors = TextSelectionColors(accent, accent.copy(alpha = 0.4f)), focusedBorderColor = accent,
        unfocusedBorderColor = Color(ColorPalette.outline.toULong()), focusedLabelColor = accent, unfocusedLabelColor = TextMuted,
        focusedPlaceholderColor = TextMuted, unfocusedPlaceholderColor = TextMuted)
}

@Composable fun aboutIcon(): ImageVector = Icons.Outlined.Info

@Composable fun startIcon(): ImageVector = Icons.Outlined.Home

@Composable fun accountIcon(): ImageVector = Icons.Outlined.AccountCircle

@Composable fun downloadsIcon(): ImageVector = Icons.Outlined.Download

/** The first commit's titled card (AppComponentsKt.sectionCard); [modifier] is never applied, as there. */
@Composable
fun sectionCard(title: String, icon: ImageVector, modifier: Modifier?, content: @Composable () -> Unit) {
    val c = Composer.of(currentComposer)
    // The content lambda is wrapped under a fixed key before being handed to AppComponentsKt,
    // together with the same composer.
    AppComponentsKt.sectionCard(title, icon, modifier, ComposableLambdas.rememberComposableLambda(1354336783, content, c), c, 0)
}

/** A card of the app's (AppComponentsKt.paddedContainer's border and fill) around a row that pads itself. */
@Composable
fun SettingsCard(modifier: Modifier, content: @Composable () -> Unit) {
    val c = Composer.of(currentComposer)
    // All four padding sides are zero, so the container adds no inset of its own. The 16dp inside
    // SettingsRowContent is the only padding.
    AppComponentsKt.paddedContainer(modifier, PaddingSides(0f, 0f, 0f, 0f), ComposableLambdas.rememberComposableLambda(-587195048, content, c), c, 0, 0)
}

@Composable
fun SettingsRowContent(icon: ImageVector, title: String, subtitle: String) {
    // The row is padded 16dp on every side and its children are centred vertically.
    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description; the title beside it carries the meaning.
        Icon(icon, null)
        // The text column starts 12dp after the icon, with the subtitle muted under the title.
        Column(Modifier.padding(start = 12.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(subtitle, color = TextMuted, style = HintTextStyle)
        }
    }
}

@Composable
fun PageHeader(title: String) {
    // The 8dp bottom padding separates the headline from the first card.
    Text(title, Modifier.padding(bottom = 8.dp), style = MaterialTheme.typography.headlineMedium)
}

/** The first commit's tab bar (AppComponentsKt.tabBarWithBadges), with no badges. */
@Composable
fun SegmentedControl(items: List<String>, selected: Int, onSelected: (Int) -> Unit, modifier: Modifier = Modifier) =
    AppComponentsKt.tabBarWithBadges(items, selected, onSelected, modifier, null, Composer.of(currentComposer), 0, 0x10)

val ProgressColor: Color get() = Color(ColorPalette.progress.toULong())

val TextDim: Color get() = Color(ColorPalette.textSecondary.toULong())

val MediumLabelStyle: TextStyle @Composable get() = MaterialTheme.typography.labelMedium

val EmptyStateIcon: ImageVector get() = Icons.Outlined.BookmarkBorder

@Composable
fun titledIconCard(icon: ImageVector, title: String, subtitle: String) {
    // Fills the width with 24dp padding and centres everything. The icon and subtitle are dimmed;
    // the title sits 12dp below the icon and the subtitle 4dp below the title.
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, null, tint = TextDim)
        Text(title, Modifier.padding(top = 12.dp), style = MaterialTheme.typography.titleMedium)
        Text(subtitle, Modifier.padding(top = 4.dp), color = TextDim, style = MediumLabelStyle)
    }
}
