/*
 * Binds the arguments of EbookReaderActivity.TocSheet so that a composer can later run it as a
 * two-argument function. invoke checks its second argument only for null and forwards the stored
 * title, navigator, settings and back callback with the flags' lowest bit set.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import top.almedor.plothaven.feature.reader.EbookReaderActivity;

public final class EbookReaderContentLambda implements Function2 {
    public final EbookReaderActivity activity;
    public final char flags;
    public final Function0 onBack;
    public final BookDocument navigator;
    public final Annotation2 settings;
    public final String title;

    public EbookReaderContentLambda(EbookReaderActivity activity, String title, BookDocument navigator, Annotation2 settings, Function0 onBack, int flags) {
        this.activity = activity;
        this.title = title;
        this.navigator = navigator;
        this.settings = settings;
        this.onBack = onBack;
        // Stored as a char, so only the low 16 bits survive: a negative int or one above 65535
        // arrives changed in invoke.
        this.flags = (char) flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int stability = EbookReaderActivity.$stable;
        // Bit 0 is set on the stored flags before they are passed to TocSheet.
        int updatedFlags = Composer.updateChangedFlags(this.flags | 1);
        this.activity.TocSheet(this.title, this.navigator, this.settings, this.onBack, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
