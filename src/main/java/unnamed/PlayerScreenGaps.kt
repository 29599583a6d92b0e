/*
 * Adapters between the compiled player screen and Compose. Each helper takes the raw Composer,
 * plus the changed and default masks that compiled calls pass, and runs real composables through
 * emitPlayer. PlayerParts builds the header, the track details and the controls. The controls send
 * seeks to the app container's bookmarks object, send rewind and play/pause through CacheActions,
 * and hand option choices to a callback such as PromptOptionScope, which stores them in screen
 * state. The cover, text and scroll objects wrap Coil and foundation calls under the names the
 * compiled code calls.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.outlined.Bedtime
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale as LayoutContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import androidx.compose.runtime.Composer as RealComposer

/**
 * Casts the composable lambda to its compiled form, a function of Composer and a changed mask, and
 * calls it with mask 0, so no argument is marked as known-unchanged.
 */
@Suppress("UNCHECKED_CAST")
private fun RealComposer.emitPlayer(content: @Composable () -> Unit) {
    (content as (RealComposer, Int) -> Unit).invoke(this, 0)
}

/** The arrangements the compiled player screen lays its rows and columns out with. */
object AlignmentCompanion {
    /**
     * Kept as fields, so compiled callers read them directly without a getter.
     */
    @JvmField val verticalTop: Arrangement.Vertical = Arrangement.Top
    @JvmField val horizontalStart: Arrangement.Horizontal = Arrangement.Start
}

/** Vertical scrolling as the compiled screens call it. */
object BrushKt {
    /**
     * With enabled false, touch scrolling stops, but the state can still be scrolled from code.
     */
    @JvmStatic fun verticalScroll(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)

    /** A scroll state kept in the caller's slot; the initial position is 0 (the call's default). */
    @JvmStatic fun rememberScrollState(composer: RealComposer, changed: Int, defaults: Int): ScrollState {
        // On first composition the slot holds the composer's empty marker, not a ScrollState, so a
        // new state at 0 is stored. Later compositions get that same instance back.
        val kept = composer.rememberedValue()
        if (kept is ScrollState) return kept
        return ScrollState(0).also { composer.updateRememberedValue(it) }
    }
}

/** A book's cover: its cover file when the library has one, else the fallback text. */
object CoverKt {
    /**
     * A null result makes coverImage draw the fallback text instead of an image.
     */
    @JvmStatic fun coverModel(context: Context, book: Book): Any? = getAppContainer(context).library.coverFile(book)

    @JvmStatic fun coverFallback(book: Book): String = book.title

    @JvmStatic
    fun coverImage(model: Any?, title: String, modifier: Modifier, fallback: String, composer: RealComposer, changed: Int, defaults: Int) = composer.emitPlayer {
        if (model != null) {
            // Coil's singleton loader for the current platform context loads the model. Fit keeps
            // the whole cover visible within the modifier's bounds and leaves gaps when the aspect
            // ratios differ.
            AsyncImage(model, title, coil3.SingletonImageLoader.get(coil3.compose.LocalPlatformContext.current), modifier, contentScale = LayoutContentScale.Fit)
        } else {
            // Without a cover, the same modifier sizes the box, so the centred fallback takes the
            // place the cover would have had.
            Box(modifier, contentAlignment = Alignment.Center) { Text(fallback) }
        }
    }
}

/** The Text the compiled header calls: the text in its modifier, colour (packed bits) and style. */
class TextOption(@JvmField val value: Int)

object TextKt {
    /**
     * Of the compiled Text parameters, only text, modifier, colour and style reach Compose's Text.
     * Font size, letter spacing, line height, overflow, wrapping and line limits come from the
     * style and Text's defaults. Color(color.toULong()) rebuilds the colour from its packed bits
     * unchanged.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(
        text: String, modifier: Modifier, color: Long, fontSize: Long, letterSpacing: Long, option: TextOption?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle, composer: RealComposer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.emitPlayer { Text(text, modifier, color = Color(color.toULong()), style = style) }
}

/** The player controls' option callback: the chosen option goes into the screen's state. */
class PromptOptionScope(private val state: MutableState<Any?>, val kind: Byte) : (Any?) -> Unit {
    /**
     * Each call replaces the previous option, null included; the kind byte is not consulted.
     */
    override fun invoke(option: Any?) {
        state.value = option
    }
}

/** What the image content of SubcomposeAsyncImage is given: its box, painter, description, alignment, scale and filter. */
class RealSubcomposeImageScope(
    @JvmField val parent: BoxWithConstraintsScopeImpl,
    @JvmField val painter: AsyncImagePainter,
    @JvmField val contentDescription: String?,
    @JvmField val alignment: Alignment,
    @JvmField val contentScale: ContentScale,
    @JvmField val colorFilter: ColorFilter?,
)

/** The player screen's parts that no kept file holds, built from what the screen passes them. */
object PlayerParts {
    /**
     * The click lambda is wrapped so its return value is dropped. The composer is wrapped for
     * actionButton, and the literal arguments and the 216 mask pass through as they stand.
     */
    fun iconButton(icon: ImageVector, description: String, onClick: () -> Any?, composer: RealComposer) =
        AppComponentsKt.actionButton(icon, description, { onClick() }, null, 0f, false, 0L, false, Composer.of(composer), 0, 216)

    fun headerTitle(title: String, composer: RealComposer) = composer.emitPlayer {
        // Capped at 600 dp wide, so the title does not stretch across wide screens.
        Text(title, Modifier.widthIn(max = 600.dp), style = StringResources.sectionTitle)
    }

    fun trackDetails(title: String, state: PlayerState?, label: String, composer: RealComposer) = composer.emitPlayer {
        Column {
            Text(title, style = StringResources.sectionTitle)
            // getOrNull turns an out-of-range chapterIndex, such as -1 or the list size, into no
            // chapter line at all.
            state?.chapters?.getOrNull(state.chapterIndex)?.let { Text(it.title) }
            if (state != null) {
                // Shown only with a state; both values go through the same formatter and are
                // joined as "position / duration".
                Text(AtomicFieldUpdater.T(state.positionMs) + " / " + AtomicFieldUpdater.T(state.durationMs), style = StringResources.caption)
            }
            // An empty label draws nothing, so no blank caption takes up space.
            if (label.isNotEmpty()) Text(label, style = StringResources.caption)
            // The line disappears when error is null. The colour is rebuilt from the palette's
            // packed bits.
            state?.error?.let { Text(it, color = Color(ColorPalette.error.toULong()), style = StringResources.caption) }
        }
    }

    /** The five playback buttons, then the options (speed, sleep timer, bookmarks, chapters) handed to [onOption]. */
    fun playerControls(state: PlayerState?, onOption: (Any?) -> Unit, composer: RealComposer) = composer.emitPlayer {
        val context = LocalContext.current
        val controller = getAppContainer(context).bookmarks
        // A missing state counts as chapter 0, so Previous asks for chapter -1 and Next for
        // chapter 1. What happens past either end is up to seekToChapter.
        val chapter = state?.chapterIndex ?: 0
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { controller.seekToChapter(chapter - 1) }) { Icon(Icons.Filled.SkipPrevious, "Previous chapter") }
            IconButton(onClick = { CacheActions(context, 2)() }) { Icon(Icons.Filled.FastRewind, "Back 30 seconds") }
            IconButton(onClick = { CacheActions(context, 3)() }) {
                // Only playing == true shows Pause; a null state or a stopped player shows Play.
                if (state?.playing == true) Icon(Icons.Filled.Pause, "Pause") else Icon(Icons.Filled.PlayArrow, "Play")
            }
            // 30 000 ms is the 30 seconds the label names.
            IconButton(onClick = { controller.seekBy(30_000L) }) { Icon(Icons.Filled.FastForward, "Forward 30 seconds") }
            IconButton(onClick = { controller.seekToChapter(chapter + 1) }) { Icon(Icons.Filled.SkipNext, "Next chapter") }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // In the content colour the icon buttons beside it take, not Material's primary.
            TextButton(onClick = { onOption(PlayerOption.SPEED) }, colors = ButtonDefaults.textButtonColors(contentColor = LocalContentColor.current)) {
                // With no state the label falls back to speed 1, which reads "1.0×".
                Text(speedLabel(state?.speed ?: 1f))
            }
            IconButton(onClick = { onOption(PlayerOption.SLEEP) }) {
                // The filled moon shows while either timer is set, a clock end or end of chapter;
                // otherwise the outline shows.
                Icon(if (state?.sleepEndsAt != null || state?.sleepEndOfChapter == true) Icons.Filled.Bedtime else Icons.Outlined.Bedtime, "Sleep timer")
            }
            IconButton(onClick = { onOption(PlayerOption.BOOKMARKS) }) { Icon(Icons.Outlined.BookmarkBorder, "Bookmarks") }
            IconButton(onClick = { onOption(PlayerOption.CHAPTERS) }) { Icon(Icons.AutoMirrored.Filled.List, "Chapters") }
        }
    }

    /**
     * Float's toString then the multiplication sign: 1.5f gives "1.5×", and 1f gives "1.0×", not
     * "1×".
     */
    fun speedLabel(speed: Float): String = "$speed\u00d7"

    /**
     * The auto-mirrored arrow flips in right-to-left layouts, so it always points back.
     */
    val arrowBack: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
}
