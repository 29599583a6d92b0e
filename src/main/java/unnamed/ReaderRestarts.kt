/*
 * Restart blocks for the manga reader's composables: each block stores the arguments of one
 * composable call, and its invoke repeats that call with the composer it is handed, wrapped by
 * Composer.of. Every block passes its saved changed flags through again, which sets bit 0 before
 * handing them on. The blocks' fields are passed positionally, so their order must match the
 * composable's parameters. Each invoke ignores its second argument, and update hands a block on to
 * RestartScope.updateScope.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableSharedFlow

/** Restart blocks of the manga reader's composables: each replays its call with the saved arguments. */
private fun again(changed: Int) = Composer.updateChangedFlags(changed or 1)

/**
 * Repeats ChapterProgress with the saved config, page index, total, reading direction and
 * modifier; the tag field is not read.
 */
class ChapterProgressRestart(
    val config: MangaReaderPrefs, val index: Int, val total: Int, val rtl: Boolean, val styleModifier: Modifier,
    val changed: Int, val tag: Byte
) : Function2<Any?, Any?, Unit> {
    // If changed is 6, the call receives 7; if changed is already 7, the call also receives 7.
    override fun invoke(c: Any?, f: Any?) = ChapterProgress(config, index, total, rtl, styleModifier, Composer.of(c), again(changed))
}

/** Tag 6: ErrorContent; tag 5: InlineReaderSettings. */
class DialogRestart(val a: Any?, val b: Any?, val c: Function0<*>, val d: Any?, val changed: Int, val tag: Byte) :
    Function2<Any?, Any?, Unit> {
    /**
     * Both composables share this one block; the four untyped fields are cast according to the
     * tag.
     */
    override fun invoke(composer: Any?, f: Any?) {
        // Tag 6 replays ErrorContent; any other tag, not only 5, falls through to
        // InlineReaderSettings.
        if (tag.toInt() == 6) ErrorContent(a as String, b as Scheme?, c, d as Function0<*>, Composer.of(composer), again(changed))
        else InlineReaderSettings(a as String?, b as MangaReaderPrefs, c, d as String?, Composer.of(composer), again(changed))
    }
}

/**
 * Repeats the chapter list dialog with the chapters, the current chapter, and its dismiss and pick
 * callbacks.
 */
class ChapterListRestart(
    val chapters: List<ReaderChapter>, val current: Int, val onDismiss: Function0<*>, val onPick: Function1<*, *>, val changed: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(c: Any?, f: Any?) = ChapterListDialog(chapters, current, onDismiss, onPick, Composer.of(c), again(changed))
}

/**
 * Repeats the whole reader screen for the saved session and exit callback.
 */
class ReaderRestart(val session: MangaSource, val onExit: Function1<*, *>, val changed: Int, val tag: Byte) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(c: Any?, f: Any?) = ReaderScreen(session, onExit, Composer.of(c), again(changed))
}

/**
 * The fields match ChapterPager's fifteen parameters, in order, before the composer and the flags.
 */
class ChapterPagerRestart(
    val session: MangaSource, val chapters: List<ReaderChapter>, val chapterPosition: Int, val pages: List<*>, val page: Int,
    val config: MangaReaderPrefs, val flags: FloatArray?, val styleModifier: Modifier, val events: MutableSharedFlow<*>,
    val locked: Boolean, val onPage: Function1<*, *>, val onCount: Function3<*, *, *, *>, val onTap: Function2<*, *, *>,
    val pageSizes: Map<*, *>, val changed: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(c: Any?, f: Any?) = ChapterPager(
        session, chapters, chapterPosition, pages, page, config, flags, styleModifier, events, locked, onPage, onCount, onTap,
        pageSizes, Composer.of(c), again(changed)
    )
}

class PageJumpRestart(
    val total: Int, val current: Int, val onDismiss: Function0<*>, val runNavigation: Function1<*, *>, val changed: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(c: Any?, f: Any?) = PageJumpBubble(total, current, onDismiss, runNavigation, Composer.of(c), again(changed))
}

/**
 * The defaults mask is passed after the updated changed flags, but it does not go through again.
 */
class PageImageRestart(
    val source: Any?, val index: Int, val modifier: Modifier, val flags: FloatArray?, val onSize: Function2<*, *, *>?,
    val bitmap: Bitmap?, val changed: Int, val defaults: Int, val tag: Byte
) : Function2<Any?, Any?, Unit> {
    override fun invoke(c: Any?, f: Any?) = PageImage(source, index, modifier, flags, onSize, bitmap, Composer.of(c), again(changed), defaults)
}

/**
 * The saved fields are passed to PagedReader in the same order as they are declared.
 */
class PagedReaderRestart(
    val pages: List<*>, val page: Int, val config: MangaReaderPrefs, val animation: PageAnimation, val rtl: Boolean,
    val flags: FloatArray?, val styleModifier: Modifier, val pageSizes: Map<*, *>, val background: Long,
    val events: MutableSharedFlow<*>, val onPage: Function1<*, *>, val onPastEnd: Function0<*>, val onBeforeStart: Function0<*>,
    val onToggle: Function0<*>, val onJanky: Function0<*>, val changed: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(c: Any?, f: Any?) = PagedReader(
        pages, page, config, animation, rtl, flags, styleModifier, pageSizes, background, events, onPage, onPastEnd, onBeforeStart,
        onToggle, onJanky, Composer.of(c), again(changed)
    )
}

/** The shrunk build's name for [RestartScope.updateScope]. */
fun RestartScope.update(block: Function2<*, *, *>) = updateScope(block)
