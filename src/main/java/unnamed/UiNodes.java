/*
 * Keeps ComposeUiNode.Companion's node constructor and its setters for measure policy, resolved
 * composition locals, composite key hash and modifier in static fields for layout code to use.
 * Besides these, materialize expands composed modifiers against a composer, colorSpace looks up a
 * colour space by id, and colorScheme reads the current Material 3 colour scheme.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Compose's own layout-node factory, setters and modifier materializing, for Kotlin callers (internal to Kotlin). */
public final class UiNodes {
    private UiNodes() {}

    /**
     * The raw cast widens the constructor's declared node type to Object; NODE_FACTORY points to
     * this same function.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Function0<Object> Constructor = (Function0) ComposeUiNode.Companion.getConstructor();
    public static final Function0<Object> NODE_FACTORY = Constructor;
    public static final Function2 SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SetResolvedCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 SetModifier = ComposeUiNode.Companion.getSetModifier();

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static androidx.compose.ui.graphics.colorspace.ColorSpace colorSpace(int id) {
        // Looks up the colour space registered under id through ColorSpaces' internal getter.
        return androidx.compose.ui.graphics.colorspace.ColorSpaces.INSTANCE.getColorSpace$ui_graphics_release(id);
    }

    /** MaterialTheme.colorScheme as the composer sees it (the composition local is internal to Kotlin). */
    public static androidx.compose.material3.ColorScheme colorScheme(Composer composer) {
        // consume reads the local at this point of the composition, so the result is the nearest
        // provided colour scheme, or the local's default when none is provided.
        return composer.consume(androidx.compose.material3.ColorSchemeKt.getLocalColorScheme());
    }
}
