/*
 * Packs two composable bodies into one Function3, chosen by the kind byte each constructor sets.
 * Kind 0 draws a player screen for a Book inside BoxWithConstraints: a header row, then a
 * side-by-side layout or a centered scrolling column, depending on the constraints. Kind 1 sets a
 * ConcurrencyLimiter from the constraints and then calls a content lambda with a
 * RealSubcomposeImageScope. Both constructors fill the same Object fields, so each invoke branch
 * casts the fields back to the types its constructor stored. Both branches use the compose
 * changed-flags protocol to decide between emitting and skipping.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PlayerScreenContent implements Function3 {
    // Selects which body invoke() runs
    public final byte kind;
    /**
     * Holds the back callback for kind 0 and the ConcurrencyLimiter for kind 1.
     */
    public final Object onBack;
    /**
     * Holds the Context for kind 0 and the content lambda for kind 1.
     */
    public final Object context;
    /**
     * Holds the Book for kind 0 and the AsyncImagePainter for kind 1.
     */
    public final Object state;
    /**
     * In kind 0 this is the header text, separate from the Book's own title. In kind 1 it is
     * passed into the image scope.
     */
    public final String title;
    /**
     * Holds the PlayerState for kind 0 and the Alignment for kind 1.
     */
    public final Object navController;
    /**
     * Holds a MutableState for kind 0 whose value is read as a String, and the ContentScale for
     * kind 1.
     */
    public final Object pageA;
    /**
     * Holds a MutableState for kind 0 that is wrapped in a remembered PromptOptionScope, and the
     * ColorFilter for kind 1.
     */
    public final Object pageB;

    /**
     * Kind 0 takes the title as its second argument but stores it in title, and puts the
     * PlayerState and the two MutableStates into navController, pageA and pageB.
     */
    public PlayerScreenContent(Function0 onBack, String title, Context context, Book state, PlayerState navController, MutableState pageA, MutableState pageB) {
        this.kind = (byte) 0;
        this.onBack = onBack;
        this.title = title;
        this.context = context;
        this.state = state;
        this.navController = navController;
        this.pageA = pageA;
        this.pageB = pageB;
    }

    /**
     * Kind 1 stores each argument in the field at the same position. invoke later rebuilds the
     * image scope from the painter, title, alignment, scale and filter.
     */
    public PlayerScreenContent(ConcurrencyLimiter onBack, ComposableLambda3 context, coil3.compose.AsyncImagePainter state, String title, Alignment navController, ContentScale pageA, androidx.compose.ui.graphics.ColorFilter pageB) {
        this.kind = (byte) 1;
        this.onBack = onBack;
        this.context = context;
        this.state = state;
        this.title = title;
        this.navController = navController;
        this.pageA = pageA;
        this.pageB = pageB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                Function0 onBackAction = (Function0) this.onBack;
                Context context = (Context) this.context;
                Book audiobook = (Book) this.state;
                // The Book's title feeds the cover and the details, while this.title feeds only
                // the header.
                String bookTitle = audiobook.title;
                PlayerState playerState = (PlayerState) this.navController;
                State pageAState = (MutableState) this.pageA;
                MutableState pageBState = (MutableState) this.pageB;
                BoxWithConstraintsScopeImpl BoxWithConstraints = (BoxWithConstraintsScopeImpl) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                Alignment longReducer = Alignment.Companion.getCenter();
                BoxWithConstraints.getClass();
                // When bits 2 and 4 (mask 6) hold no change information for the scope, the
                // composer is asked, and 4 (changed) or 2 (unchanged) is merged into the flags.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(BoxWithConstraints) ? 4 : 2;
                }
                // The body may be skipped only when the flags masked with 19 equal exactly 18: the
                // scope and the next slot (16) report unchanged and bit 1 is clear. For example, 4
                // | 16 = 20 masks to 16, so the body runs; 2 | 16 = 18 allows a skip.
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    float maxHeight = BoxWithConstraints.maxWidth();
                    androidx.compose.ui.unit.Density density = BoxWithConstraints.getDensity();
                    // wideLayout needs the width (stored in maxHeight) to exceed the bounded max
                    // height in dp and to be at least 600 dp. An unbounded height counts as
                    // infinite, so it is never wide. Examples: 800x500 dp is wide, 500x800 dp is
                    // not, and 550x400 dp fails the 600 limit.
                    long constraints = BoxWithConstraints.getConstraints();
                    // Side-by-side layout only on large, wide screens
                    boolean wideLayout = Dp.compare(maxHeight, Constraints.hasBoundedHeight(constraints) ? ConstraintsKt.toDp(density, Constraints.maxHeight(constraints)) : Float.POSITIVE_INFINITY) > 0
                            && Dp.compare(BoxWithConstraints.maxWidth(), 600.0f) >= 0;
                    // Modifier.Companion is the empty start of every modifier chain built below.
                    Modifier defaultSpacing = Modifier.Companion;
                    Modifier columnModifier = SizeModifiers.fillMaxSize(defaultSpacing, 1.0f);
                    Alignment.Horizontal startAlignment = Alignment.Companion.getStart();
                    Arrangement.Vertical topArrangement = AlignmentCompanion.verticalTop;
                    MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
                    // The key hash and composition locals are captured before the node starts, and
                    // each later node repeats this capture.
                    int columnHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                    ComposeUiNode.Companion.getClass();
                    // Every node here follows one sequence: start a reusable node, create it with
                    // the ComposeUiNode constructor while inserting or reuse the existing one
                    // otherwise, then set the measure policy, locals, key hash and modifier. A
                    // matching endNode closes it. The steps must stay in this order and stay
                    // paired.
                    composer.startReusableNode();
                    boolean inserting = composer.inserting;
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    if (inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    ComposerSetters.set(composer, columnPolicy, setMeasurePolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposerSetters.set(composer, columnLocals, setLocals);
                    Integer columnHashValue = columnHash;
                    Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    ComposerSetters.set(composer, columnHashValue, setHash);
                    ComposerSetters.updater(composer);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    ComposerSetters.set(composer, columnMaterialized, setModifier);
                    // The header row fills the width, takes symmetric padding of 8.0f and 4.0f,
                    // and centers its children vertically.
                    Modifier headerModifier = Padding.paddingSymmetric(SizeModifiers.fillMaxWidth(defaultSpacing, 1.0f), 8.0f, 4.0f);
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    MeasurePolicy headerPolicy = RowPolicies.rowMeasurePolicy(AlignmentCompanion.horizontalStart, verticalAlignment, composer, 48);
                    int headerHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
                    Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, headerPolicy, setMeasurePolicy);
                    ComposerSetters.set(composer, headerLocals, setLocals);
                    ComposerSetters.set(composer, headerHash, setHash);
                    ComposerSetters.set(composer, headerMaterialized, setModifier);
                    // The back button carries the content description "Back" and calls
                    // onBackAction when clicked.
                    AnimationUtils.iconButton(Components.arrowBack(), "Back", onBackAction, 0.0f, false, composer, 48, 24);
                    TextStyle labelStyle = TypographyTokens.labelStyle;
                    long labelColor = ColorPalette.labelColor;
                    // The fixed "Now playing" label uses the label style and color and a
                    // RowFrame.weighted() modifier.
                    TextKt.b("Now playing", RowFrame.weighted(), labelColor, 0L, 0L, new TextOption(3), 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 130040);
                    // The header title shows this.title, not the Book's title.
                    AnimationUtils.headerTitle(this.title, composer, 0);
                    // Closes the header row. The outer column stays open for the layout branch
                    // that follows.
                    composer.endNode();
                    // Composer.Empty marks a remember slot that has no stored value yet.
                    Object emptyMarker = Composer.Empty;
                    if (wideLayout) {
                        // Each branch uses its own replace-group key, so switching between wide
                        // and narrow replaces the other branch's content instead of reusing its
                        // slots.
                        composer.startReplaceGroup(-1954364222);
                        Modifier rowModifier = Padding.paddingSymmetric(SizeModifiers.fillMaxSize(defaultSpacing, 1.0f), 24.0f, 0.0f, 2);
                        // The row spaces its children 32 apart and centers them vertically.
                        MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(32.0f), verticalAlignment, composer, 54);
                        int rowHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, rowPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, rowLocals, setLocals);
                        ComposerSetters.set(composer, rowHash, setHash);
                        ComposerSetters.set(composer, rowMaterialized, setModifier);
                        // The cover box fills 80% of the row height and is capped at 320 in width.
                        // Its content is centered by the center alignment held in longReducer.
                        Modifier coverBoxModifier = SizeModifiers.maxWidth(SizeModifiers.fillMaxHeight(defaultSpacing, 0.8f), 320.0f);
                        MeasurePolicy coverBoxPolicy = Box.measurePolicy(longReducer, false);
                        int coverBoxHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap coverBoxLocals = composer.getCurrentCompositionLocalMap();
                        Modifier coverBoxMaterialized = ComposedModifierKt.materializeModifier(composer, coverBoxModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, coverBoxPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, coverBoxLocals, setLocals);
                        ComposerSetters.set(composer, coverBoxHash, setHash);
                        ComposerSetters.set(composer, coverBoxMaterialized, setModifier);
                        // The cover model is built from the Context and the Book. The Book's title
                        // and its fallback are passed alongside, and the image fills the box
                        // height.
                        CoverKt.coverImage(CoverKt.coverModel(context, audiobook), audiobook.title, SizeModifiers.fillMaxHeight(defaultSpacing, 1.0f), CoverKt.coverFallback(audiobook), composer, 384, 0);
                        composer.endNode();
                        // The details column scrolls vertically on its own scroll state and takes
                        // the RowFrame.weighted() modifier.
                        Modifier detailsModifier = BrushKt.verticalScroll(RowFrame.weighted(), BrushKt.rememberScrollState(composer, 0, 1), true);
                        MeasurePolicy detailsPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
                        int detailsHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap detailsLocals = composer.getCurrentCompositionLocalMap();
                        Modifier detailsMaterialized = ComposedModifierKt.materializeModifier(composer, detailsModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, detailsPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, detailsLocals, setLocals);
                        ComposerSetters.set(composer, detailsHash, setHash);
                        ComposerSetters.set(composer, detailsMaterialized, setModifier);
                        // Details get the Book title, the player state and the String currently
                        // held in pageA.
                        AnimationUtils.trackDetails(bookTitle, playerState, (String) pageAState.getValue(), composer, 64);
                        // The PromptOptionScope around pageB is created once and stored, so
                        // recompositions pass the same Function1 instance to playerControls. The
                        // wide branch uses variant 8 and the narrow branch uses 9.
                        Object remembered = composer.rememberedValue();
                        if (remembered == emptyMarker) {
                            remembered = new PromptOptionScope(pageBState, (byte) 8);
                            composer.updateRememberedValue(remembered);
                        }
                        AnimationUtils.playerControls(playerState, (Function1) remembered, composer, 56);
                        // Closes the details column and then the row before the replace group
                        // ends.
                        composer.endNode();
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-894311204);
                        // In the narrow layout the whole column scrolls, takes symmetric padding
                        // starting with 24.0f, and centers its children horizontally.
                        Modifier columnScrollModifier = Padding.paddingSymmetric(BrushKt.verticalScroll(SizeModifiers.fillMaxSize(defaultSpacing, 1.0f), BrushKt.rememberScrollState(composer, 0, 1), true), 24.0f, 0.0f, 2);
                        MeasurePolicy centeredPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, Alignment.Companion.getCenterHorizontally(), composer, 48);
                        int centeredHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap centeredLocals = composer.getCurrentCompositionLocalMap();
                        Modifier centeredMaterialized = ComposedModifierKt.materializeModifier(composer, columnScrollModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, centeredPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, centeredLocals, setLocals);
                        ComposerSetters.set(composer, centeredHash, setHash);
                        ComposerSetters.set(composer, centeredMaterialized, setModifier);
                        AppContainer2.spacer(composer, SizeModifiers.height(defaultSpacing, 8.0f));
                        // The cover box takes 66% of the width, capped at 300, and the image fills
                        // that width.
                        Modifier coverBoxModifier = SizeModifiers.maxWidth(SizeModifiers.fillMaxWidth(defaultSpacing, 0.66f), 300.0f);
                        MeasurePolicy coverBoxPolicy = Box.measurePolicy(longReducer, false);
                        int coverBoxHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap coverBoxLocals = composer.getCurrentCompositionLocalMap();
                        Modifier coverBoxMaterialized = ComposedModifierKt.materializeModifier(composer, coverBoxModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, coverBoxPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, coverBoxLocals, setLocals);
                        ComposerSetters.set(composer, coverBoxHash, setHash);
                        ComposerSetters.set(composer, coverBoxMaterialized, setModifier);
                        CoverKt.coverImage(CoverKt.coverModel(context, audiobook), audiobook.title, SizeModifiers.fillMaxWidth(defaultSpacing, 1.0f), CoverKt.coverFallback(audiobook), composer, 384, 0);
                        composer.endNode();
                        // Spacers of 8, 20 and 16 separate the top, cover, details and controls in
                        // this branch only.
                        AppContainer2.spacer(composer, SizeModifiers.height(defaultSpacing, 20.0f));
                        AnimationUtils.trackDetails(bookTitle, playerState, (String) pageAState.getValue(), composer, 64);
                        Object remembered = composer.rememberedValue();
                        if (remembered == emptyMarker) {
                            remembered = new PromptOptionScope(pageBState, (byte) 9);
                            composer.updateRememberedValue(remembered);
                        }
                        AnimationUtils.playerControls(playerState, (Function1) remembered, composer, 56);
                        AppContainer2.spacer(composer, SizeModifiers.height(defaultSpacing, 16.0f));
                        composer.endNode();
                        composer.endReplaceGroup();
                    }
                    // Closes the outer column that holds the header and the chosen layout.
                    composer.endNode();
                } else {
                    // When skipping, the composer keeps the content from the previous composition.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Kind 1 applies the same changed-flags check as kind 0 to the scope argument.
                BoxWithConstraintsScopeImpl BoxWithConstraints2 = (BoxWithConstraintsScopeImpl) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer2.changed(BoxWithConstraints2) ? 4 : 2;
                }
                // When the body runs, the limiter is set from the current constraints before the
                // content lambda runs. The lambda receives a new RealSubcomposeImageScope and
                // changed flags 0.
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 19) != 18)) {
                    ((ConcurrencyLimiter) this.onBack).setLimit(BoxWithConstraints2.getConstraints());
                    ((ComposableLambda3) this.context).invoke(new RealSubcomposeImageScope(BoxWithConstraints2, (coil3.compose.AsyncImagePainter) this.state, this.title, (Alignment) this.navController, (ContentScale) this.pageA, (androidx.compose.ui.graphics.ColorFilter) this.pageB), composer2, Integer.valueOf(0));
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
