package unnamed

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.KeyListener
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.SpannableBuilder
import java.util.concurrent.locks.ReentrantReadWriteLock

// emoji2's edit-text integration (EmojiEditTextHelper and its package-private parts) as the merged helper calls it.

typealias InitCallback = EmojiCompat.InitCallback

/** Holds the kind-14 helper that watches the EditText. */
class EditTextHelper {
    @JvmField var state: Any? = null
}

/** Emoji-processes the text as it is typed, once EmojiCompat has loaded. */
class CompatTextWatcher(@JvmField val editText: EditText) : TextWatcher {
    @JvmField var enabled = true
    @JvmField var initCallback: InitCallback? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (editText.isInEditMode || !enabled || before > count || s !is Spannable) return
        if (EmojiCompat.isConfigured() && EmojiCompat.get().loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            EmojiCompat.get().process(s, start, start + count)
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    companion object {
        /** On a successful load, processes the whole text, keeping the selection. */
        @JvmStatic
        fun applyLoadState(editText: View, loadState: Int) {
            if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED || editText !is EditText || !editText.isAttachedToWindow) return
            val text = editText.editableText
            val start = Selection.getSelectionStart(text)
            val end = Selection.getSelectionEnd(text)
            EmojiCompat.get().process(text)
            if (start >= 0 && end >= 0) Selection.setSelection(text, start, end) else if (start >= 0) Selection.setSelection(text, start)
        }
    }
}

/** Editables that keep emoji spans intact across DynamicLayout's change watcher. */
class WatcherEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable =
        watcherClass?.let { SpannableBuilder.create(it, source) } ?: super.newEditable(source)

    companion object {
        @JvmField val lock = Any()
        @JvmField @Volatile var instance: Editable.Factory? = null
        @JvmField var watcherClass: Class<*>? = null
    }
}

/** Deletes a whole emoji when the IME deletes part of it. */
class WrappedInputConnection(editorInfo: EditorInfo?, inputConnection: InputConnection, private val editText: EditText) :
    InputConnectionWrapper(inputConnection, false) {
    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean =
        EmojiCompat.handleDeleteSurroundingText(this, editText.editableText, beforeLength, afterLength, false) ||
            super.deleteSurroundingText(beforeLength, afterLength)

    override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean =
        EmojiCompat.handleDeleteSurroundingText(this, editText.editableText, beforeLength, afterLength, true) ||
            super.deleteSurroundingTextInCodePoints(beforeLength, afterLength)
}

/** Deletes a whole emoji on a delete key, else hands the key on. */
class WrappedKeyListener(private val listener: KeyListener) : KeyListener by listener {
    override fun onKeyDown(view: View?, content: Editable, keyCode: Int, event: KeyEvent): Boolean =
        EmojiCompat.handleOnKeyDown(content, keyCode, event) || listener.onKeyDown(view, content, keyCode, event)
}

/** EmojiCompat's load state with the init callbacks of the edit helpers, run when it loads or fails. */
class CompatRegistry private constructor() : EmojiCompat.InitCallback() {
    @JvmField val lock = ReentrantReadWriteLock()
    @JvmField val initCallbacks: MutableSet<InitCallback> = LinkedHashSet()

    fun loadState(): Int = if (EmojiCompat.isConfigured()) EmojiCompat.get().loadState else EmojiCompat.LOAD_STATE_DEFAULT

    fun register(callback: InitCallback) {
        lock.writeLock().lock()
        try {
            initCallbacks.add(callback)
        } finally {
            lock.writeLock().unlock()
        }
        if (EmojiCompat.isConfigured()) EmojiCompat.get().registerInitCallback(this)
    }

    private fun snapshot(): List<InitCallback> {
        lock.writeLock().lock()
        try {
            return initCallbacks.toList().also { initCallbacks.clear() }
        } finally {
            lock.writeLock().unlock()
        }
    }

    override fun onInitialized() = snapshot().forEach { it.onInitialized() }

    override fun onFailed(throwable: Throwable?) = snapshot().forEach { it.onFailed(throwable) }

    companion object {
        private val instance = CompatRegistry()

        @JvmStatic
        fun get(): CompatRegistry = instance
    }
}
