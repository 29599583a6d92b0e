/*
 * Refreshes the library under the config's id and then sends notifications. It takes the library
 * repository from the app container reached through the context, wraps thirteen captured mutable
 * states in a FormToEntryMapper, and passes that mapper to refresh as a one-argument function.
 * After refresh returns, it invokes the repository's change callback and finally the caller's
 * onComplete, then returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderSetupAction implements Function0 {
    public final MutableState analytics;
    public final MutableState cacheStore;
    public final Context context;
    public final Book config;
    public final MutableState fileStore;
    public final MutableState metrics;
    public final MutableState network;
    public final Function0 onComplete;
    public final MutableState playbackStore;
    public final MutableState preferences;
    public final MutableState queue;
    public final MutableState sessionStore;
    public final MutableState settings;
    public final MutableState logger;
    public final MutableState clock;
    public final MutableState scheduler;

    public ProviderSetupAction(Context context, Book config, Function0 onComplete, MutableState fileStore, MutableState cacheStore, MutableState sessionStore, MutableState playbackStore, MutableState queue, MutableState logger, MutableState clock, MutableState scheduler, MutableState settings, MutableState network, MutableState metrics, MutableState analytics, MutableState preferences) {
        this.context = context;
        this.config = config;
        this.onComplete = onComplete;
        this.fileStore = fileStore;
        this.cacheStore = cacheStore;
        this.sessionStore = sessionStore;
        this.playbackStore = playbackStore;
        this.queue = queue;
        this.logger = logger;
        this.clock = clock;
        this.scheduler = scheduler;
        this.settings = settings;
        this.network = network;
        this.metrics = metrics;
        this.analytics = analytics;
        this.preferences = preferences;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.context;
        // The repository is looked up again on every invocation rather than kept in a field.
        LibraryRepository libraryRepository = AppContainerAccessKt.getAppContainer(context).getLibrary();
        String key = this.config.getId();
        FormToEntryMapper formToEntryMapper = new FormToEntryMapper(this.fileStore, this.cacheStore, this.sessionStore, this.playbackStore, this.queue, this.logger, this.clock, this.scheduler, this.settings, this.network, this.metrics, this.analytics, this.preferences);
        // These checks throw NullPointerException before refresh if the repository or the config
        // id is null.
        libraryRepository.getClass();
        key.getClass();
        libraryRepository.refresh(key, (kotlin.jvm.functions.Function1) new CaptureFunction(formToEntryMapper, (byte) 22));
        ((Function0) libraryRepository.onLibraryChanged).invoke();
        // onComplete runs last, after the change callback, so the caller is told only once both
        // earlier steps have returned; an exception from either one skips it.
        this.onComplete.invoke();
        return Unit.INSTANCE;
    }
}
