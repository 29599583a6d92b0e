/*
 * Renders a book card in Jetpack Compose, or hands the whole job to Defaults.renderCard, depending
 * on the tag. The full body opens a column node holding four parts: the title, an elevated
 * container, an optional clickable series line, and a row of action buttons. An optional progress
 * bar with a caption comes last. Each click handler is kept with rememberedValue and
 * updateRememberedValue, and is rebuilt only when the values it captures change. The slot order is
 * fixed: every node opened with startNode is closed with endNode, and every replaceable group is
 * closed on every branch, so later recompositions line up with the stored slots.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import android.content.Context;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content of a book card: title, series line, read/listen actions and progress.
 * The tag selects between the full body and the delegating variant.
 */
public final class AudiobookCardContent
        implements Function2 {
    /**
     * Supplies the title, format, progress, series, series index, audio and last-read time shown
     * on the card, and is passed whole to the click actions and the delegating renderer.
     */
    public final Book book;
    public final Object state; // AnimatableState in the full variant
    /**
     * Typed as Function because the full variant stores Function1 values and the delegating
     * variant stores Function0 values; invoke casts them back to match the tag.
     */
    public final Function onOpen;
    public final Function onRead;
    public final Function onListen;
    public final Object context; // Context or UiModifier
    public final boolean isCompact;
    /**
     * Holds a ToggleState for the full variant, used by the Shelves and More buttons, and a
     * Function0 for the delegating variant.
     */
    public final Object navigator;
    /**
     * Only 0 selects the full card body in invoke; every other value takes the delegating branch.
     */
    public final byte tag;


    /**
     * Builds the full variant with tag 0. Here state is the Animatable that drives the column
     * modifier, and context is the Android Context passed to the listen-to-audiobook action.
     */
    public AudiobookCardContent(Animatable state, boolean isCompact,
                                Book book, Function1 onOpen,
                                Function1 onRead, Function1 onListen,
                                Context context, ToggleState navigator) {
        super();
        this.tag = 0;
        this.state = state;
        this.isCompact = isCompact;
        this.book = book;
        this.onOpen = onOpen;
        this.onRead = onRead;
        this.onListen = onListen;
        this.context = context;
        this.navigator = navigator;
    }

    /**
     * Builds the delegating variant with tag 1; the modifier is stored in the context field. The
     * changed argument is not kept, because invoke works out its own flags.
     */
    public AudiobookCardContent(Book book, Object state,
                                Function0 onOpen,
                                Function0 onRead,
                                Function0 onListen,
                                Modifier modifier,
                                boolean isCompact,
                                Function0 navigator,
                                int changed) {
        super();
        this.tag = 1;
        this.book = book;
        this.state = state;
        this.onOpen = onOpen;
        this.onRead = onRead;
        this.onListen = onListen;
        this.context = modifier;
        this.isCompact = isCompact;
        this.navigator = navigator;
    }

    /**
     * Called by Compose with the Composer as p1 and the changed-flags Integer as p2. It always
     * returns Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        switch (tag) {
            case 0: {
                Animatable autoKey = (Animatable) state;
                Function1 onOpen = (Function1) this.onOpen;
                Function1 onRead = (Function1) this.onRead;
                Function1 onListen = (Function1) this.onListen;

                Context context = (Context) this.context;
                ToggleState menuState = (ToggleState) navigator;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;

                // Runs the body unless the low bits of the changed flags let the composer skip it.
                // A skip jumps to skipToGroupEnd and keeps the previous output.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean keyChanged = composer.changedInstance(autoKey);
                    Object animState = composer.rememberedValue();
                    Object empty = Composer.Empty;
                    // On the first composition rememberedValue returns Composer.Empty, so a
                    // handler is created. Later it is rebuilt only when a different Animatable
                    // instance is passed.
                    if (keyChanged || animState == empty) {
                        animState = new AnimatableHandler(autoKey, (byte) 0);
                        composer.updateRememberedValue(animState);
                    }

                    Function1 animHandler = (Function1) animState;
                    Modifier modifier = DefaultSpacing.instance;
                    // The remembered handler is turned into a composed modifier on top of the
                    // default spacing; this modifier becomes the column's own modifier.
                    Modifier composableLambda = AnimationUtils.composed(modifier, animHandler);
                    boolean compact = isCompact;
                    Alignment.Horizontal horizontalAlignment;
                    // Compact cards and wide cards use different horizontal alignments for every
                    // child of the column.
                    if (compact) {
                        horizontalAlignment = Alignments.compactAlignment;
                    } else {
                        horizontalAlignment = Alignments.wideAlignment;
                    }

                    ColumnPolicy columnPolicy = LayoutPolicy.column(
                            Arrangement.INSTANCE.getTop(), horizontalAlignment, composer,
                            0);
                    // The composite key hash is taken before the node starts and is stored on the
                    // node by the setter below.
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);

                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, composableLambda);
                    // Opens the column node. It stays open until the final endNode of the execute
                    // branch, so the title, the container, the series line, the button row and the
                    // progress part are all its children.
                    composer.startNode();

                    boolean inserting = composer.inserting;
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // While inserting (the first composition of this spot) a new UI node is built
                    // from the factory. Otherwise the existing node is reused.
                    if (inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    // The measure policy, composition locals, key hash and modifier are written to
                    // the node in this order, as node setters; updater runs between the key hash
                    // and the modifier.
                    ComposerSetters.set(composer, columnPolicy, setMeasurePolicy);

                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposerSetters.set(composer, localMap, setLocalMap);

                    Integer hashKey = keyHash;
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    ComposerSetters.set(composer, hashKey, setKeyHash);
                    ComposerSetters.updater(composer);

                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    ComposerSetters.set(composer, materialized, setModifier);

                    String title = book.title;
                    BookFormat bookFormat = book.format;
                    float progress = book.progress;

                    TextStyle titleStyle = KeyObject.of(StringResources.titleStyle, 0L,
                            CommonUtils.packIntToHighWord(26), null, null,
                            0L, CommonUtils.packIntToHighWord(31), null, 16646141);
                    long titleColor = ColorPalette.titleColor;

                    // Compact and wide cards pass different values to TextSettings for the title.
                    int textOption = compact ? 5 : 3;

                    ActionButton.Text(title, null, titleColor,
                            0L, 0L, new TextSettings(textOption),
                            0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 130042);
                    UiHelpersKt.Spacer(composer, SizeModifiers.size(modifier, 6.0F));

                    // Wraps a remembered composable lambda built from the book and onOpen in an
                    // elevated container with 6 dp elevation.
                    AppComponentsKt.elevatedContainer(null, 6.0F, ComposableLambdas.rememberComposableLambda(
                            1077342350, new ComposeLambdaWrapper(book, onOpen, (byte) 7), composer), composer, 432, 1);

                    String series = book.series;
                    // Stays empty unless the book has a last-read time, so the progress caption
                    // gets no date suffix in that case.
                    String lastOpened = "";
                    // An empty group with its own key is still opened when there is no series, so
                    // both branches take up a group in the slot table.
                    if (series == null) {
                        composer.startReplaceableGroup(253398975);
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(253398976);
                        Number seriesIndex = book.seriesIndex;
                        String bookString;
                        if (seriesIndex != null) {
                            // Example: an index of 3.0 gives " · Book 3", while 2.5 gives " · Book
                            // 2.5". A null index adds nothing.
                            double value = seriesIndex.doubleValue();
                            // Whole numbers are shown without a fraction
                            bookString = " \u00b7 Book " + String.valueOf(value % 1.0 == 0.0
                                    ? (Object) Integer.valueOf((int) value) : Double.valueOf(value));
                        } else {
                            bookString = "";
                        }

                        // For a series "Saga" with index 2.0, the line reads "Saga · Book 2".
                        String seriesText = series.concat(bookString);

                        TextStyle seriesStyle = StringResources.seriesStyle;
                        long seriesColor = ColorPalette.seriesColor;

                        // Clipping to the default shape comes before clickable, and the padding is
                        // applied after clickable, 2 dp inside.
                        Modifier seriesBackground = BackgroundModifiers.clip(modifier, ColorSet.defaultShape);

                        // A single | is used so that both changed calls always run. Each call
                        // records its value in the slot table, and a short-circuit would skip one
                        // of them and shift the slots. The action is rebuilt when onRead or the
                        // series changes.
                        boolean seriesChanged = composer.changed(onRead) | composer.changed(series);
                        Object seriesAction = composer.rememberedValue();
                        if (seriesChanged || seriesAction == empty) {
                            seriesAction = new SeriesClickAction((byte) 0, series, onRead);
                            composer.updateRememberedValue(seriesAction);
                        }

                        ActionButton.Text(seriesText, Padding.padding(ClickableModifiers.clickable(
                                        seriesBackground, false, null, null,
                                        (Function0) seriesAction, 15), 2.0F),
                                seriesColor, 0L, 0L, null,
                                0L, 0, false, 0, 0, seriesStyle, composer, 0, 0, 131064);
                        composer.endReplaceableGroup();
                    }

                    // 14 dp gap between the series line (or the container, if there is no series)
                    // and the button row.
                    UiHelpersKt.Spacer(composer, SizeModifiers.size(modifier, 14.0F));

                    // The action row spaces its children 8 dp apart and centres them vertically;
                    // it is a second node nested in the column.
                    RowMeasurePolicy rowPolicy = BoxLayout.rowMeasurePolicy(Arrangements.spacedBy(8.0F),
                            Alignment.Companion.getCenterVertically(), composer, 54);
                    int rowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }

                    ComposerSetters.set(composer, rowPolicy, setMeasurePolicy);
                    ComposerSetters.set(composer, rowLocalMap, setLocalMap);
                    // Writes the row's key hash through the same setKeyHash setter that the column
                    // uses.
                    MiscUtils.applyStateUpdate(rowKeyHash, composer, setKeyHash, composer);

                    ComposerSetters.set(composer, rowModifier, setModifier);

                    BookFormat audio = BookFormat.AUDIO;
                    // Audio books get a listen button; every other format gets a read button. Each
                    // branch uses its own group key.
                    if (bookFormat == audio) {
                        composer.startReplaceableGroup(1195314151);
                        // Example: progress 0.4 gives "Continue listening", while 0 or 1.0 gives
                        // "Listen". Only values strictly between 0 and 1 count as in progress.
                        String label = progress > 0.0F && progress < 1.0F ? "Continue listening" : "Listen";

                        // The action is rebuilt when the callback or the book instance changes; a
                        // single | keeps both slot reads.
                        boolean listenChanged = composer.changed(onListen) | composer.changedInstance(book);
                        Object listenAction = composer.rememberedValue();
                        if (listenChanged || listenAction == empty) {
                            listenAction = new BookClickAction(onListen, book, (byte) 0);
                            composer.updateRememberedValue(listenAction);
                        }

                        AppComponentsKt.settingsItem(label, (Function0) listenAction, null,
                                FutureUtils.headphonesIcon(), false, null, composer, 0, 52);
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(1195319790);
                        String label = progress > 0.0F && progress < 1.0F ? "Continue reading" : "Read";

                        boolean readChanged = composer.changed(onListen) | composer.changedInstance(book);
                        Object readAction = composer.rememberedValue();
                        if (readChanged || readAction == empty) {
                            // Built with tag 1 rather than the 0 used by the audio branch, with
                            // the same callback and book.
                            readAction = new BookClickAction(onListen, book, (byte) 1);
                            composer.updateRememberedValue(readAction);
                        }

                        AppComponentsKt.settingsItem(label, (Function0) readAction, null,
                                ControlStates.bookIcon(), false, null, composer, 0, 52);
                        composer.endReplaceableGroup();
                    }

                    // A headphones button is added only for non-audio books that have an audio
                    // value. It opens a ListenAction that captures the Context and the book.
                    if (bookFormat != audio && book.audio != null) {
                        composer.startReplaceableGroup(1195330145);
                        ImageVector headphones = FutureUtils.headphonesIcon();

                        boolean audiobookChanged = composer.changedInstance(context) | composer.changedInstance(book);
                        Object audiobookAction = composer.rememberedValue();
                        if (audiobookChanged || audiobookAction == empty) {
                            audiobookAction = new ListenAction(context, book);
                            composer.updateRememberedValue(audiobookAction);
                        }

                        AppComponentsKt.actionButton(headphones, "Listen to the audiobook",
                                (Function0) audiobookAction, null, 44.0F, false, 0L, false, composer,
                                24624, 232);
                    } else {
                        // When there is no extra button, a group with a different key is opened so
                        // that the shared endReplaceableGroup below has something to close.
                        composer.startReplaceableGroup(-1599302031);
                    }

                    // Closes whichever of the two groups the branch above opened.
                    composer.endReplaceableGroup();
                    ImageVector shelvesIcon = Padding.shelvesIcon();

                    // Has no keys, so the action is built on the first composition and reused
                    // after that; it captures the menuState of that first run.
                    Object shelvesAction = composer.rememberedValue();
                    if (shelvesAction == empty) {
                        shelvesAction = new CardMenuAction(menuState, (byte) 18);
                        composer.updateRememberedValue(shelvesAction);
                    }

                    AppComponentsKt.actionButton(shelvesIcon, "Shelves", (Function0) shelvesAction,
                            null, 44.0F, false, 0L, false, composer,
                            25008, 232);

                    // The More icon is built once and cached in a static field, so later cards and
                    // recompositions reuse it.
                    ImageVector icon = PainterDrawer.cachedMoreIcon;
                    if (icon == null) {
                        // The icon is a 24 by 24 vector with a 24 by 24 viewport, filled black.
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder(
                                "Outlined.MoreHoriz",
                                24.0F, 24.0F, 24.0F, 24.0F,
                                0L, 0, false, 96);

                        List pathNodes = PathNodes.EMPTY_NODES;
                        SolidBrush tint = new SolidBrush(ColorValues.black);

                        // Three dots at x = 6, 18 and 12
                        VectorPathBuilder pathBuilder = MiscUtils.createPathAt(6.0F, 10.0F);
                        // Each dot is a circle of radius 2 centred at y = 12. It starts at its top
                        // point and is traced with one curve and three smooth quarter curves, then
                        // closed.
                        pathBuilder.curveRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.smoothCurveRelative(0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.smoothCurveRelative(2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.smoothCurveRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.close();
                        pathBuilder.moveTo(18.0F, 10.0F);
                        pathBuilder.curveRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.smoothCurveRelative(0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.smoothCurveRelative(2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.smoothCurveRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.close();
                        pathBuilder.moveTo(12.0F, 10.0F);
                        pathBuilder.curveRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        pathBuilder.smoothCurveRelative(0.9F, 2.0F, 2.0F, 2.0F);
                        pathBuilder.smoothCurveRelative(2.0F, -0.9F, 2.0F, -2.0F);
                        pathBuilder.smoothCurveRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.nodes, tint);
                        icon = imageVectorBuilder.build();
                        PainterDrawer.cachedMoreIcon = icon;
                    }

                    // The More action is remembered without keys in the same way as Shelves, but
                    // with tag 19 instead of 18.
                    Object obj = composer.rememberedValue();

                    if (obj == empty) {
                        obj = new CardMenuAction(menuState, (byte) 19);
                        composer.updateRememberedValue(obj);
                    }

                    AppComponentsKt.actionButton(icon, "More", (Function0) obj, null, 44.0F,
                            false, 0L, false, composer, 25008, 232);

                    // Closes the row node; the progress part that follows is a child of the
                    // column.
                    composer.endNode();

                    // The progress part appears only when progress is above 0, and still appears
                    // at 1.0 even though the button then reads "Read" or "Listen".
                    if (progress > 0.0F) {
                        composer.startReplaceableGroup(254840848);

                        UiHelpersKt.Spacer(composer, SizeModifiers.size(modifier, 12.0F));

                        Modifier widthModifier = SizeModifiers.width(modifier, 320.0F);

                        // A top-start box, 320 dp wide, holds the progress bar as its own node.
                        MeasurePolicy boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        int boxKeyHash = Long.hashCode(composer.compositeKeyHashCode);

                        CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();

                        Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, widthModifier);
                        composer.startNode();

                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }

                        ComposerSetters.set(composer, boxPolicy, setMeasurePolicy);
                        ComposerSetters.set(composer, boxLocalMap, setLocalMap);

                        MiscUtils.applyStateUpdate(boxKeyHash, composer, setKeyHash, composer);

                        ComposerSetters.set(composer, boxModifier, setModifier);

                        AppComponentsKt.progressBar(book.progress, null, 0L, composer, 0, 6);
                        composer.endNode();

                        // Truncates toward zero: 0.456 gives 45, and 0.999 gives 99.
                        int percent = (int) (progress * 100.0F);

                        String verb;
                        if (bookFormat == audio) {
                            verb = "listened";
                        } else {
                            verb = "read";
                        }

                        Number lastReadAt = book.lastReadAt;
                        // Style 2 is DateFormat.MEDIUM in the default locale; the epoch
                        // milliseconds are turned into a Date first.
                        if (lastReadAt != null) {
                            long lastReadMs = lastReadAt.longValue();
                            lastOpened = ValueHelpers.concatTwoStrings(" \u00b7 last opened ",
                                    DateFormat.getDateInstance(2).format(new Date(lastReadMs)));
                        }
                        // Example: "45% listened · last opened" followed by the date, or "45%
                        // read" when there is no last-read time.
                        String progressText = percent + "% " + verb + lastOpened;

                        TextStyle captionStyle = StringResources.captionStyle;
                        long captionColor = ColorPalette.captionColor;

                        ActionButton.Text(progressText,
                                Padding.padding(modifier, 0.0F, 6.0F, 0.0F, 0.0F, 13),
                                captionColor, 0L, 0L, null,
                                0L, 0, false, 0, 0, captionStyle, composer, 48, 0, 131064);
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(255306933);
                        composer.endReplaceableGroup();
                    }
                    // Closes the column node opened at the start of the body.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            // The delegating variant ignores p2 and passes flags computed from a constant,
            // together with the stored fields, to Defaults.renderCard.
            default: {
                Function0 onOpen = (Function0) this.onOpen;
                Function0 onRead = (Function0) this.onRead;
                Function0 onListen = (Function0) this.onListen;
                Modifier modifier = (Modifier) this.context;
                Function0 navigator = (Function0) this.navigator;
                Composer composer = (Composer) p1;

                int bits = Composer.updateChangedFlags(9);

                Defaults.renderCard(book, state, onOpen, onRead, onListen, modifier, isCompact, navigator, composer, bits);

                return Unit.INSTANCE;
            }
        }
    }
}
