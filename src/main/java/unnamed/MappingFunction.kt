/*
 * Maps one argument to a result in one of many small ways, chosen by the kind byte given at
 * construction, so a single class can serve as many different one-argument functions. Each branch
 * casts its argument to the type that branch expects, so pairing a kind with the wrong argument
 * type throws ClassCastException. Several branches only perform the cast and return Unit. Others
 * read a field, format a value or build a modified copy.
 */
package unnamed

import androidx.compose.ui.node.CompositionLocalConsumerModifierNode as LocalConsumerNode
import android.content.Context
import java.io.File
import java.util.Locale
import java.util.zip.ZipEntry

/**
 * Kinds 0 to 28 have their own branches. Any other byte, including negative ones, falls to the
 * last branch, which casts the argument to Comment.
 */
class MappingFunction(private val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
        0.toByte() -> {
            p1 as ReaderSettings2
            return GridSpans.fullLine(p1)
        }
        1.toByte() -> return (p1 as Book).bookId
        2.toByte() -> {
            (p1 as ContentDrawer).drawContent()
            return Unit
        }
        3.toByte() -> {
            p1 as DrawScope3
            return Unit
        }
        4.toByte() -> {
            p1 as DrawScope3
            return Unit
        }
        5.toByte() -> {
            val node = p1 as LocalConsumerNode
            val context = BackgroundModifiers.readLocal(node, Dispatchers2.localContext) as Context
            // TV devices get their own value
            return if (!context.packageManager.hasSystemFeature("android.software.leanback")) FalseValue.value else TrueValue.value
        }
        6.toByte() -> {
            PageAdapter.bind(p1 as PageItemHolder, 0)
            return Unit
        }
        // Needs a non-empty string: "abc" gives "A", and first() throws NoSuchElementException on
        // "". Using Locale.ROOT keeps the result the same under any device locale.
        7.toByte() -> return (p1 as String).first().toString().uppercase(Locale.ROOT)
        8.toByte() -> {
            p1 as PageItemHolder
            return Unit
        }
        9.toByte() -> {
            val item = p1 as ItemBase
            // The item is marked inactive before the refresh so that ItemUpdates.refresh sees the
            // new state. The branch then always returns false.
            item.active = false
            ItemUpdates.refresh(item)
            return false
        }
        10.toByte() -> {
            p1 as ReaderSettings2
            return GridSpans.fullLine(p1)
        }
        11.toByte() -> {
            p1 as ReaderSettings2
            return GridSpans.fullLine(p1)
        }
        // The !! throws NullPointerException for an entry whose key is null.
        12.toByte() -> return (p1 as MutableMap.MutableEntry<Any?, Any?>).key!!
        13.toByte() -> return (p1 as TextAnnotation).text
        14.toByte() -> return (p1 as MutableMap.MutableEntry<Any?, Any?>).key!!
        15.toByte() -> return (p1 as MatchResult).value
        16.toByte() -> return (p1 as MatchResult).value
        17.toByte() -> return (p1 as ZipEntry).let {
	// True only for entries that are not directories and whose name ComicArchiveCache.isPageEntry
	// accepts.
	!it.isDirectory && ComicArchiveCache.isPageEntry(it.name)
}
        18.toByte() -> return (p1 as ZipEntry).name
        19.toByte() -> return (p1 as File).isFile
        // Gives two lowercase hex digits: 10 gives "0a". A negative byte is formatted as unsigned,
        // so -1 gives "ff".
        20.toByte() -> return String.format("%02x", p1 as Byte)
        21.toByte() -> return p1 as Long
        // Cycles to the next fit mode
        22.toByte() -> return (p1 as MangaReaderPrefs).let {
	// The modulo wraps the last mode back to the first. With three entries, for example, ordinal 2
	// gives (2 + 1) % 3 = 0. Only the fit field changes in the returned copy.
	it.copy(fit = FitMode.entries[(it.fit.ordinal + 1) % FitMode.entries.size])
}
        23.toByte() -> return if (p1 as String == "series") "This series" else "My account"
        24.toByte() -> {
            p1 as Long
            return Unit
        }
        25.toByte() -> {
            p1 as Long
            return Unit
        }
        26.toByte() -> {
            p1 as Long
            return Unit
        }
        27.toByte() -> {
            p1 as Long
            return Unit
        }
        28.toByte() -> return (p1 as NamedItem).name
        else -> return (p1 as Comment).body
        }
    }
}
