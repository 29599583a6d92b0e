/*
 * Composes the audiobook screen for a book id. The id comes from the launching intent's "book"
 * extra or, when that extra is absent, from the book of the current value of the app container's
 * bookmarks state. With neither, the activity finishes and sets no content. A later intent with a
 * "book" extra replaces the content; one without it leaves the current screen as it is.
 */
package top.almedor.plothaven.feature.audio;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import unnamed.AppContainerAccessKt;
import unnamed.AudiobookScreenLambda;
import androidx.activity.ComponentActivity;
import unnamed.ComposableLambda3;
import unnamed.ComposeHost;
import unnamed.PlayerState;
import unnamed.UiHelpersKt;

public final class AudiobookActivity extends ComponentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transparent bars whose icons follow the system's dark mode.
        EdgeToEdge.enable(
            this,
            SystemBarStyle.Companion.auto(0, 0),
            SystemBarStyle.Companion.auto(0, 0)
        );

        String bookId = resolveBookId();
        if (bookId == null) {
            finish();
            return;
        }

        // The screen lambda gets mode 1 here and mode 0 from onNewIntent, and the two calls also
        // use different composable keys.
        ComposeHost.setContent(this, new ComposableLambda3(-1617476254, audiobookScreen(bookId, (byte) 1), true));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls, including the one in resolveBookId, see this
        // intent rather than the first one.
        setIntent(intent);

        String bookId = intent.getStringExtra("book");
        if (bookId != null) {
            ComposeHost.setContent(this, new ComposableLambda3(325322068, audiobookScreen(bookId, (byte) 0), true));
        }
    }

    // Falls back to the book of the current playback state when the intent names none
    private String resolveBookId() {
        String bookId = getIntent().getStringExtra("book");
        if (bookId != null) return bookId;

        // A null state value gives a null id, which makes onCreate finish the activity.
        PlayerState currentState = AppContainerAccessKt.getAppContainer(this).getBookmarks().getState().getValue();

        return currentState != null ? currentState.getBookId() : null;
    }

    private AudiobookScreenLambda audiobookScreen(String bookId, byte mode) {
        return new AudiobookScreenLambda(bookId, this, mode);
    }

    public static final int INITIAL_FLAGS = 0;
}
