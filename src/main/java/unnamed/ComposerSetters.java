package unnamed;

import java.util.Objects;
import kotlin.jvm.functions.Function2;

/** Compose's node Updater as the compiled composables call it. */
public final class ComposerSetters {
    private ComposerSetters() {}

    /** Updater's constructor: the composer itself. */
    public static Composer updater(Composer composer) {
        return composer;
    }

    /** Updater.set: applies the setter to the node when inserting or when the value changed. */
    public static void set(Composer composer, Object value, Function2 block) {
        if (composer.inserting || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }
}
