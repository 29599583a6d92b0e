package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.runtime.saveable.SaveableStateRegistryKt;

/** The composition local the saveable state registry is provided by (Compose's LocalSaveableStateRegistry). */
public final class SaverRegistry {
    public static final ProvidableCompositionLocal<SaveableStateRegistry> LOCAL = SaveableStateRegistryKt.getLocalSaveableStateRegistry();

    private SaverRegistry() {
    }
}
