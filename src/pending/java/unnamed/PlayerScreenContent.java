package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Runs one of two unrelated composable bodies, chosen by kind. The constructors set kind to 0 or
 * 1, and the shared fields hold different types for each kind, so a field is only meaningful
 * together with the constructor that filled it.
 */
public final class PlayerScreenContent implements Function3 {
    // Selects which body invoke() runs
    public final byte kind;
    public final Object onBack;
    public final Object context;
    public final Object state;
    public final String title;
    public final Object navController;
    public final Object pageA;
    public final Object pageB;

    /**
     * Kind 0 builds the player screen. The header shows the title argument, while the details
     * section reads the title from the Audiobook in state.
     */
    public PlayerScreenContent(Function0 onBack, String title, Context context, Audiobook state, PlayerState navController, MutableState pageA, MutableState pageB) {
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
     * Kind 1 stores its arguments in the same fields. The default branch casts them back to these
     * types, except onBack, which must actually be a ConcurrencyLimiter.
     */
    public PlayerScreenContent(Limiter onBack, LambdaWrapper context, ScreenHolder state, String title, Callbacks navController, ContentScale pageA, Theme pageB) {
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
        // Any kind other than 0 takes the default branch.
        switch (this.kind) {
            case 0:
                Function0 onBackAction = (Function0) this.onBack;
                Context context = (Context) this.context;
                Audiobook audiobook = (Audiobook) this.state;
                String bookTitle = audiobook.title;
                PlayerState playerState = (PlayerState) this.navController;
                ReadableState pageAState = (MutableState) this.pageA;
                MutableState pageBState = (MutableState) this.pageB;
                BoxWithConstraintsScopeImpl BoxWithConstraints = (BoxWithConstraintsScopeImpl) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                LongReducer longReducer = TextStyles.center;
                BoxWithConstraints.getClass();
                // When bits 1 and 2 (mask 6) are clear, the caller has not reported whether the
                // scope changed. The composer is asked, and 4 or 2 is recorded.
                if ((intValue & 6) == 0) {
                    intValue |= composer.f(BoxWithConstraints) ? 4 : 2;
                }
                // A masked value of exactly 18 (0b10010) lets the composer skip. If S returns
                // false, the else branch calls V() and nothing is emitted.
                if (composer.S(intValue & 1, (intValue & 19) != 18)) {
                    float maxHeight = BoxWithConstraints.a();
                    Density density = BoxWithConstraints.a;
                    long constraints = BoxWithConstraints.c;
                    // Side-by-side layout only on large, wide screens
                    boolean wideLayout = Dp.a(maxHeight, Constraints.c(constraints) ? density.P(Constraints.g(constraints)) : Float.POSITIVE_INFINITY) > 0
                            && Dp.a(BoxWithConstraints.a(), 600.0f) >= 0;
                    DefaultSpacing defaultSpacing = DefaultSpacing.INSTANCE;
                    Modifier2 columnModifier = SizeModifiers.fillMaxSize(defaultSpacing, 1.0f);
                    HorizontalAlignment startAlignment = TextStyles.start;
                    VerticalArrangement topArrangement = AlignmentCompanion.verticalTop;
                    ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
                    int columnHash = Long.hashCode(composer.T);
                    CompositionLocalMap columnLocals = composer.l();
                    // Each layout node is emitted in the same order: d0, then either create a node
                    // (while inserting) or reuse one (m0), then set the measure policy, locals,
                    // hash and modifier. Every node opened here must be closed by a matching
                    // p(true), or the nesting no longer balances.
                    Modifier2 columnMaterialized = ModifierChain.materialize(composer, columnModifier);
                    Node.companion.getClass();
                    composer.d0();
                    boolean inserting = composer.S;
                    NodeFactory nodeFactory = SpacingTokens.nodeFactory;
                    if (inserting) {
                        composer.k(nodeFactory);
                    } else {
                        composer.m0();
                    }
                    NodeSetter setMeasurePolicy = TextStyles.setMeasurePolicy;
                    ComposerSetters.set(composer, columnPolicy, setMeasurePolicy);
                    NodeSetter setLocals = TextStyles.setCompositionLocalMap;
                    ComposerSetters.set(composer, columnLocals, setLocals);
                    Integer columnHashValue = columnHash;
                    NodeSetter setHash = TextStyles.setCompositeKeyHash;
                    ComposerSetters.set(composer, columnHashValue, setHash);
                    ComposerSetters.commitHash(composer);
                    NodeSetter setModifier = TextStyles.setModifier;
                    ComposerSetters.set(composer, columnMaterialized, setModifier);
                    Modifier2 headerModifier = Padding.padding(SizeModifiers.fillMaxWidth(defaultSpacing, 1.0f), 8.0f, 4.0f);
                    VerticalAlignment verticalAlignment = TextStyles.centerVertically;
                    RowMeasurePolicy headerPolicy = RowLayout.rowMeasurePolicy(AlignmentCompanion.horizontalStart, verticalAlignment, composer, 48);
                    int headerHash = Long.hashCode(composer.T);
                    CompositionLocalMap headerLocals = composer.l();
                    Modifier2 headerMaterialized = ModifierChain.materialize(composer, headerModifier);
                    composer.d0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.m0();
                    }
                    ComposerSetters.set(composer, headerPolicy, setMeasurePolicy);
                    ComposerSetters.set(composer, headerLocals, setLocals);
                    HashUtil.setHash(headerHash, composer, setHash, composer);
                    ComposerSetters.set(composer, headerMaterialized, setModifier);
                    // The two integer arguments are composer flags and must stay paired with this
                    // call shape.
                    AnimationUtils.iconButton(Components.arrowBack(), "Back", onBackAction, 0.0f, false, composer, 48, 24);
                    KeyObject labelStyle = TypographyTokens.labelStyle;
                    long labelColor = ColorPalette.labelColor;
                    TextKt.b("Now playing", RowFrame.weighted(), labelColor, 0L, 0L, new TextOption(3), 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 130040);
                    // The header row closes at the next line. Everything after it is a sibling
                    // below the header, inside the outer column.
                    AnimationUtils.headerTitle(this.title, composer, 0);
                    composer.p(true);
                    EmptyMarker emptyMarker = ComposerCompanion.empty;
                    if (wideLayout) {
                        // The two branches open groups with different keys, so switching layout
                        // replaces the content instead of reusing nodes across shapes. Each group
                        // is closed by p(false).
                        composer.a0(-1954364222);
                        Modifier2 rowModifier = Padding.paddingWithDefaults(SizeModifiers.fillMaxSize(defaultSpacing, 1.0f), 24.0f, 0.0f, 2);
                        RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(new SizeSpec(32.0f, new AlignLambda((byte) 23)), verticalAlignment, composer, 54);
                        int rowHash = Long.hashCode(composer.T);
                        CompositionLocalMap rowLocals = composer.l();
                        Modifier2 rowMaterialized = ModifierChain.materialize(composer, rowModifier);
                        composer.d0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        ComposerSetters.set(composer, rowPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, rowLocals, setLocals);
                        HashUtil.setHash(rowHash, composer, setHash, composer);
                        ComposerSetters.set(composer, rowMaterialized, setModifier);
                        // The cover takes 80% of the row height, capped at a width of 320.
                        Modifier2 coverBoxModifier = SizeModifiers.maxWidth(SizeModifiers.fillMaxHeight(defaultSpacing, 0.8f), 320.0f);
                        MeasurePolicy coverBoxPolicy = Box.measurePolicy(longReducer, false);
                        int coverBoxHash = Long.hashCode(composer.T);
                        CompositionLocalMap coverBoxLocals = composer.l();
                        Modifier2 coverBoxMaterialized = ModifierChain.materialize(composer, coverBoxModifier);
                        composer.d0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        ComposerSetters.set(composer, coverBoxPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, coverBoxLocals, setLocals);
                        HashUtil.setHash(coverBoxHash, composer, setHash, composer);
                        ComposerSetters.set(composer, coverBoxMaterialized, setModifier);
                        // The cover model is looked up through the app container reached from the
                        // stored Context.
                        CoverKt.coverImage(AppContainer2.fromContext(context).covers.coverModel(audiobook), audiobook.title, SizeModifiers.fillMaxHeight(defaultSpacing, 1.0f), audiobook.coverFallback(), composer, 384, 0);
                        composer.p(true);
                        // The details column takes the remaining row width and scrolls on its own.
                        // The cover stays fixed.
                        Modifier2 detailsModifier = BrushKt.verticalScroll(RowFrame.weighted(), BrushKt.rememberScrollState(composer, 0, 1), true);
                        ColumnMeasurePolicy detailsPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
                        int detailsHash = Long.hashCode(composer.T);
                        CompositionLocalMap detailsLocals = composer.l();
                        Modifier2 detailsMaterialized = ModifierChain.materialize(composer, detailsModifier);
                        composer.d0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        ComposerSetters.set(composer, detailsPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, detailsLocals, setLocals);
                        HashUtil.setHash(detailsHash, composer, setHash, composer);
                        ComposerSetters.set(composer, detailsMaterialized, setModifier);
                        // pageA must hold a String; any other value fails this cast.
                        AnimationUtils.trackDetails(bookTitle, playerState, (String) pageAState.getValue(), composer, 64);
                        // The callback is created once and kept in the composer slot. Later
                        // compositions reuse it, so it keeps the pageB state captured on the first
                        // pass.
                        Object remembered = composer.P();
                        if (remembered == emptyMarker) {
                            remembered = new PromptOptionScope(pageBState, (byte) 8);
                            composer.j0(remembered);
                        }
                        AnimationUtils.playerControls(playerState, (Function1) remembered, composer, 56);
                        // Closes, in order, the details column, the row, and the wide-layout
                        // group.
                        composer.p(true);
                        composer.p(true);
                        composer.p(false);
                    } else {
                        composer.a0(-894311204);
                        // In the narrow layout the whole column scrolls, including the cover and
                        // the controls.
                        Modifier2 columnScrollModifier = Padding.paddingWithDefaults(BrushKt.verticalScroll(SizeModifiers.fillMaxSize(defaultSpacing, 1.0f), BrushKt.rememberScrollState(composer, 0, 1), true), 24.0f, 0.0f, 2);
                        ColumnMeasurePolicy centeredPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, TextStyles.centerHorizontally, composer, 48);
                        int centeredHash = Long.hashCode(composer.T);
                        CompositionLocalMap centeredLocals = composer.l();
                        Modifier2 centeredMaterialized = ModifierChain.materialize(composer, columnScrollModifier);
                        composer.d0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        ComposerSetters.set(composer, centeredPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, centeredLocals, setLocals);
                        HashUtil.setHash(centeredHash, composer, setHash, composer);
                        ComposerSetters.set(composer, centeredMaterialized, setModifier);
                        AppContainer2.spacer(composer, SizeModifiers.height(defaultSpacing, 8.0f));
                        // The cover takes 66% of the width, capped at 300. On a 400-wide screen
                        // that gives 264; on a 600-wide screen, 396 is capped to 300.
                        Modifier2 coverBoxModifier = SizeModifiers.maxWidth(SizeModifiers.fillMaxWidth(defaultSpacing, 0.66f), 300.0f);
                        MeasurePolicy coverBoxPolicy = Box.measurePolicy(longReducer, false);
                        int coverBoxHash = Long.hashCode(composer.T);
                        CompositionLocalMap coverBoxLocals = composer.l();
                        Modifier2 coverBoxMaterialized = ModifierChain.materialize(composer, coverBoxModifier);
                        composer.d0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        ComposerSetters.set(composer, coverBoxPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, coverBoxLocals, setLocals);
                        HashUtil.setHash(coverBoxHash, composer, setHash, composer);
                        ComposerSetters.set(composer, coverBoxMaterialized, setModifier);
                        CoverKt.coverImage(AppContainer2.fromContext(context).covers.coverModel(audiobook), audiobook.title, SizeModifiers.fillMaxWidth(defaultSpacing, 1.0f), audiobook.coverFallback(), composer, 384, 0);
                        composer.p(true);
                        AppContainer2.spacer(composer, SizeModifiers.height(defaultSpacing, 20.0f));
                        AnimationUtils.trackDetails(bookTitle, playerState, (String) pageAState.getValue(), composer, 64);
                        // Same remember pattern as the wide branch, with a different selector, so
                        // the two branches never share one stored callback.
                        Object remembered = composer.P();
                        if (remembered == emptyMarker) {
                            remembered = new PromptOptionScope(pageBState, (byte) 9);
                            composer.j0(remembered);
                        }
                        AnimationUtils.playerControls(playerState, (Function1) remembered, composer, 56);
                        AppContainer2.spacer(composer, SizeModifiers.height(defaultSpacing, 16.0f));
                        composer.p(true);
                        composer.p(false);
                    }
                    // Closes the outer full-size column opened before the header.
                    composer.p(true);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            default:
                BoxWithConstraintsScopeImpl BoxWithConstraints2 = (BoxWithConstraintsScopeImpl) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer2.f(BoxWithConstraints2) ? 4 : 2;
                }
                // The limiter receives the current constraints before the content runs, so the
                // content is invoked after the update. The content always gets 0 as its changed
                // flags.
                if (composer2.S(intValue2 & 1, (intValue2 & 19) != 18)) {
                    ((ConcurrencyLimiter) this.onBack).updateConstraints(BoxWithConstraints2.c);
                    ((LambdaWrapper) this.context).invoke(new RealSubcomposeImageScope(BoxWithConstraints2, (ScreenHolder) this.state, this.title, (Callbacks) this.navController, (ContentScale) this.pageA, (Theme) this.pageB), composer2, Integer.valueOf(0));
                } else {
                    composer2.V();
                }
                return Unit.INSTANCE;
        }
    }
}
