package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Edits the book with the config's key through the repository, then advances the progress counter,
 * then runs onComplete, in that order.
 */
public final class ProviderSetupAction implements Function0 {
    public final dg3 analytics;
    public final dg3 cacheStore;
    public final Context context;
    public final Book config;
    public final dg3 fileStore;
    public final dg3 metrics;
    public final dg3 network;
    public final Function0 onComplete;
    public final dg3 playbackStore;
    public final dg3 preferences;
    public final dg3 queue;
    public final dg3 sessionStore;
    public final dg3 settings;
    public final dg3 logger;
    public final dg3 clock;
    public final dg3 scheduler;

    public ProviderSetupAction(Context context, Book config, Function0 onComplete, dg3 fileStore, dg3 cacheStore, dg3 sessionStore, dg3 playbackStore, dg3 queue, dg3 logger, dg3 clock, dg3 scheduler, dg3 settings, dg3 network, dg3 metrics, dg3 analytics, dg3 preferences) {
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
        LibraryRepository libraryRepository = AppContainerAccessKt.getAppContainer(context).library;
        String key = this.config.key;
        // The thirteen stores go to the mapper in constructor order.
        FormToEntryMapper formToEntryMapper = new FormToEntryMapper(this.fileStore, this.cacheStore, this.sessionStore, this.playbackStore, this.queue, this.logger, this.clock, this.scheduler, this.settings, this.network, this.metrics, this.analytics, this.preferences);
        // Both null checks throw before any edit is submitted.
        libraryRepository.getClass();
        key.getClass();
        // The mapper is wrapped in CaptureFunction with kind 22 and applied to the book with this
        // key.
        libraryRepository.editBook(key, new CaptureFunction(formToEntryMapper, (byte) 22));
        ((Function0) libraryRepository.progressCounter).invoke();
        this.onComplete.invoke();
        return Unit.INSTANCE;
    }
}
