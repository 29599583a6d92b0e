/*
 * Opens a comic reader over one of two page sources chosen from intent extras. A "series" extra
 * builds a series source, starting from an optional "chapter" extra; otherwise a "book" extra is
 * looked up in the library to build a single-book source. Without a source the activity finishes.
 * The source is kept in readerState, which the key, touch and lifecycle overrides read. Reader
 * keys are emitted by name onto a shared event flow, and touch-down, pause and resume are
 * forwarded to the source's current page session.
 */
package top.almedor.plothaven.feature.reader;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import kotlin.collections.SetsKt;

import unnamed.AppContainerAccessKt;
import unnamed.AppHost;
import unnamed.Book;
import androidx.activity.ComponentActivity;
import unnamed.MangaSource;
import unnamed.ComicChapterSource;
import unnamed.ComposableLambda3;
import unnamed.ComposeHost;
import unnamed.KeyLabels;
import unnamed.MangaReaderPrefs;
import unnamed.PageSession;
import unnamed.MangaReaderContent;
import unnamed.ReaderUtilsKt;
import unnamed.SeriesMangaSource;
import unnamed.UiHelpersKt;
import unnamed.ValueMapper;

public final class MangaReaderActivity extends ComponentActivity {

    /**
     * Null until onCreate builds a source, and stays null when the activity finishes for lack of
     * one; every override below checks it for null.
     */
    public MangaSource readerState;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SystemBarStyle darkStyle = SystemBarStyle.auto(0, 0, new ValueMapper((byte) 5));

        EdgeToEdge.enable(
            this,
            darkStyle,
            SystemBarStyle.auto(
                EdgeToEdge.getDefaultLightScrim(),
                EdgeToEdge.getDefaultDarkScrim(),
                new ValueMapper((byte) 5)
            )
        );

        // Determine reader mode from Intent extras
        String seriesId = getIntent().getStringExtra("series");
        String bookId = getIntent().getStringExtra("book");
        // Passed to the screen as isEphemeral; a missing extra gives false.
        boolean isEphemeral = getIntent().getBooleanExtra("fromSeries", false);

        MangaSource bookSource = null;
        // Series takes precedence: when both "series" and "book" are present, the book extra is
        // ignored.
        if (seriesId != null) {
            // Mode 1: Series traversal
            String startChapterId = getIntent().getStringExtra("chapter");
            bookSource = new SeriesMangaSource(AppContainerAccessKt.getAppContainer(this), seriesId, startChapterId);
        } else if (bookId != null) {
            // Mode 2: Single comic book
            Book book = AppContainerAccessKt.getAppContainer(this).getLibrary().find(bookId);
            // An id missing from the library leaves bookSource null, so the activity finishes.
            if (book != null) {
                bookSource = new ComicChapterSource(AppContainerAccessKt.getAppContainer(this), book);
            }
        }

        if (bookSource == null) {
            finish();
        } else {
            this.readerState = bookSource;

            // Descendant views are kept from taking focus
            View decorView = getWindow().getDecorView();
            ((android.view.ViewGroup) decorView).setDescendantFocusability(
                android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS
            );

            ComposeHost.setContent(this, new ComposableLambda3(2145748816, readerScreen(bookSource, seriesId, isEphemeral), true));
        }
    }

    private MangaReaderContent readerScreen(MangaSource bookSource, String seriesId, boolean isEphemeral) {
        return new MangaReaderContent(bookSource, seriesId, isEphemeral, this);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        AppHost settings = AppContainerAccessKt.getAppContainer(this).getAppHost();
        MangaSource source = this.readerState;
        // Prefs are looked up again on every key event by the source's series id, with null passed
        // while no source exists.
        MangaReaderPrefs prefs = settings.getStyle(source != null ? source.getSeriesId() : null);

        // Priority 1: System volume keys take precedence (if enabled)
        if (event.getKeyCode() == 25 || event.getKeyCode() == 24) {
            if (!prefs.volumeKeys) return super.dispatchKeyEvent(event);

            // 0 is ACTION_DOWN. The matching UP event is also consumed by the return below, so the
            // system volume does not change while volumeKeys is on.
            if (event.getAction() == 0) {
                String keyName = event.getKeyCode() == 25 ? "VolumeDown" : "VolumeUp";
                ReaderUtilsKt.getEventFlow().tryEmit(keyName);
            }
            return true;
        }

        // Priority 2: Back key and modifier combinations get the default handling
        if (event.getKeyCode() == 4 || event.isCtrlPressed() || event.isAltPressed() || event.isMetaPressed()) {
            return super.dispatchKeyEvent(event);
        }

        // Priority 3: Handle the key if it is mapped or is a common navigation key
        String keyName = KeyLabels.toKeyName(event);
        if (keyName == null) return super.dispatchKeyEvent(event);

        // Check if this key is part of reader configuration or standard nav keys
        boolean isReaderKey = prefs.keys.values().contains(keyName) ||
            SetsKt.setOf(new String[]{"PageDown", "PageUp", " "}).contains(keyName);

        if (!isReaderKey) {
            return super.dispatchKeyEvent(event);
        }

        // Only the DOWN event is emitted to the reader's key flow
        if (event.getAction() == 0) {
            ReaderUtilsKt.getEventFlow().tryEmit(keyName);
        }
        // Both DOWN and UP are consumed, so a reader key never reaches focused views or the
        // default handlers.
        return true;
    }

    public static final int INITIAL_FLAGS = 0;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // A touch-down is passed on to the current page session
        if (event.getActionMasked() == 0) { // MotionEvent.ACTION_DOWN
            MangaSource source = this.readerState;
            if (source != null) {
                PageSession session = source.getSession();
                // The session is told of the touch before super dispatch, whether or not a view
                // later consumes the event.
                if (session != null) PageSession.onTouch(session, null, 3);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onPause() {
        MangaSource source = this.readerState;
        if (source != null) {
            PageSession session = source.getSession();
            // The session is paused before the framework's pause and resumed after the framework's
            // resume, so it is active only between the two.
            if (session != null) session.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        MangaSource source = this.readerState;
        if (source != null) {
            PageSession session = source.getSession();
            if (session != null) PageSession.resume(session);
        }
    }
}
