/*
 * Composes one of six statistics sections as Compose UI, chosen by the kind byte: a view over
 * state.days, an hourly bar chart, a weekday bar chart, a genre duration list, a list of
 * audiobooks in progress and a list of recent sessions. Both invoke methods take the Composer and
 * a flags value, skip their body when shouldExecute declines, and otherwise read their lists from
 * the shared StatsView. Each layout node follows the same order of calls: startReusableNode, then
 * createNode or useNode, then the measure policy, composition locals, key hash and modifier
 * setters, then the children, and finally endNode. Every startReusableNode therefore has exactly
 * one matching endNode.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import androidx.compose.ui.text.TextStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

/**
 * Function2 whose invoke receives a Composer and an Integer of flags. Because kind is final, one
 * instance always renders the same section.
 */
public final class ActivityContent implements Function2 {
    /**
     * Values 0 to 4 pick the matching case in invoke. Any other value falls to the default case,
     * the recent-sessions list.
     */
    public final byte kind;
    /**
     * Source of every list shown. It is read at the start of each invocation, not copied in the
     * constructor.
     */
    public final StatsView state;

    public ActivityContent(StatsView state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Dispatches on kind after casting the arguments to Composer and Integer, so arguments of
     * other types fail with ClassCastException. Every case returns Unit.INSTANCE, except case 3,
     * which returns whatever the genre overload returns.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        StatsView state = this.state;
        // Sentinel that rememberedValue returns while the slot holds nothing yet. Cases 1 and 2
        // compare against it by identity.
        Object empty = Composer.Empty;
        // The Top and Start arrangements and the node constructor are fetched once here and shared
        // by the nested nodes of case 4 and the default case.
        Arrangement.Vertical ph = Arrangement.INSTANCE.getTop();
        Arrangement.Horizontal pt = Arrangement.INSTANCE.getStart();
        Function0 nodeKey = ComposeUiNode.Companion.getConstructor();
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                // The low two bits of flags feed shouldExecute. When it declines, skipToGroupEnd
                // leaves this group as it was last composed instead of recomposing it.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    ScannerUi.updateBranchScans(state.days, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    List hours = state.hours;
                    // Produces exactly 24 labels, one for each hour from 0 through 23, because
                    // until excludes 24.
                    Iterable range = RangesKt.until(0, 24);
                    // Pre-sizes the list from the range's size, falling back to 10 when the size
                    // is not known.
                    List labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                    Iterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        int hour = ((IntIterator) iterator).nextInt();
                        String label;
                        // only every sixth hour gets a 12-hour label
                        if (hour % 6 == 0) {
                            if (hour == 0) {
                                label = "12a";
                            } else if (hour == 12) {
                                label = "12p";
                            } else {
                                // Only hours 6 and 18 reach this branch, because 0 and 12 are
                                // handled above. Hour 6 keeps its value and becomes 6a. Hour 18 is
                                // reduced to 6 and becomes 6p.
                                String suffix;
                                if (hour < 12) {
                                    suffix = "a";
                                } else {
                                    hour -= 12;
                                    suffix = "p";
                                }
                                label = StringUtil.concat(hour, suffix);
                            }
                        } else {
                            // Blank strings keep the list index-aligned with the 24 hours while
                            // leaving most positions unlabelled.
                            label = "";
                        }
                        labels.add(label);
                    }
                    // The KindFunction is created on first composition and stored in the slot.
                    // Later recompositions pass barChart the same instance.
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        remembered = new KindFunction((byte) 29);
                        composer.updateRememberedValue(remembered);
                    }
                    ScannerUi.barChart(hours, labels, (Function2) remembered, composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    List weekdays = state.weekdays;
                    // One short weekday name for each entry of Weekdays.DAYS, in that list's order
                    // and in the JVM default locale.
                    List values = new ArrayList(CollectionsKt.collectionSizeOrDefault(Weekdays.DAYS, 10));
                    for (DayOfWeek dayOfWeek : (Iterable<DayOfWeek>) Weekdays.DAYS) {
                        values.add(dayOfWeek.getDisplayName(java.time.format.TextStyle.SHORT, Locale.getDefault()));
                    }
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        remembered = new KindFunction((byte) 28);
                        composer.updateRememberedValue(remembered);
                    }
                    ScannerUi.barChart(weekdays, values, (Function2) remembered, composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Delegates to the typed overload, which renders the genre list.
                return invoke((Composer) obj, ((Integer) obj2).intValue());
            }
            case 4: {
                // The four ComposeUiNode property setters are fetched once here and reused for
                // every node this case emits.
                Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier(), hashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash(),
                        localsSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals(), policySetter = ComposeUiNode.Companion.getSetMeasurePolicy();
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                Alignment.Horizontal playerContext = Alignment.Companion.getStart();
                if (composer.shouldExecute((flags & 1), (flags & 3) != 2)) {
                    // The outer node uses 8 units of spacing between its children, with one child
                    // per audiobook shown.
                    MeasurePolicy measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(8.0f), playerContext, composer, 6);
                    // The current composite key hash is folded to an int and stored on the node
                    // through hashSetter.
                    int uniqueIdentifier = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap localConfig = composer.getCurrentCompositionLocalMap();
                    Modifier parentModifier = Modifier.Companion;
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, parentModifier);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    // The node is created while the composer is inserting. Otherwise the existing
                    // node is reused, and the setters below only update its properties.
                    if (composer.inserting) {
                        composer.createNode(nodeKey);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, measurePolicy, policySetter);
                    ComposerSetters.set(composer, localConfig, localsSetter);
                    ComposerSetters.set(composer, uniqueIdentifier, hashSetter);
                    ComposerSetters.set(composer, modifier, modifierSetter);
                    // The replace group wraps the loop so the variable number of item nodes forms
                    // one group. It is closed by endReplaceGroup after the loop.
                    composer.startReplaceGroup(-787823150);

                    // Only the first 8 pairs are shown. Each pair holds a name and a fraction.
                    for (Iterator shareIterator = CollectionsKt.take(state.getAudiobooksInProgress(), 8).iterator(); shareIterator.hasNext(); ) {
                        Pair shareData = (Pair) shareIterator.next();
                        String shareName = (String) shareData.getFirst();
                        float fraction = ((Number) shareData.getSecond()).floatValue();

                        // Each item nests three nodes: an item node, a line node that holds the
                        // two texts, and a track box that holds the fill box.
                        MeasurePolicy rowMeasure = ColumnPolicies.columnMeasurePolicy(ph, playerContext, composer, 0);
                        int rowUid = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap rowConfig = composer.getCurrentCompositionLocalMap();
                        Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, parentModifier);
                        ComposeUiNode.Companion.getClass();
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeKey);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, rowMeasure, policySetter);
                        ComposerSetters.set(composer, rowConfig, localsSetter);
                        ComposerSetters.set(composer, rowUid, hashSetter);
                        ComposerSetters.set(composer, rowModifier, modifierSetter);

                        MeasurePolicy lineMeasure = BoxLayout.a(pt, Alignment.Companion.getCenterVertically(), composer, 0);
                        int lineUid = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap lineConfig = composer.getCurrentCompositionLocalMap();
                        Modifier lineModifier = ComposedModifierKt.materializeModifier(composer, parentModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeKey);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, lineMeasure, policySetter);
                        ComposerSetters.set(composer, lineConfig, localsSetter);
                        ComposerSetters.set(composer, lineUid, hashSetter);
                        ComposerSetters.set(composer, lineModifier, modifierSetter);

                        TextStyle titleFont = StringResources.titleStyle;
                        long titleColor = ColorPalette.textPrimary;
                        ActionButton.Text(shareName, new WeightedElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true), titleColor, 0L, 0L, null, 0L, 2, false, 1, 0, titleFont, composer, 0, 24960, 110584);

                        // Truncates toward zero, so 0.456 gives 45% and 0.999 gives 99%.
                        String percentLabel = StringUtil.concat((int) (100.0f * fraction), "%");

                        TextStyle percentFont = StringResources.captionStyle;

                        ActionButton.Text(percentLabel, null, ColorPalette.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, percentFont, composer, 0, 0, 131066);
                        // Closes the line node, so the track box below becomes its sibling inside
                        // the item node.
                        composer.endNode();

                        // Chains padding of 4, full width, a height of 6 and a clip to
                        // ColorSet.barShape. The track background is added after the clip in the
                        // chain.
                        Modifier trackModifier = BackgroundModifiers.clip(SizeModifiers.height(SizeModifiers.fillMaxWidth(Padding.padding(parentModifier, 0f, 4f, 0f, 0f, 13), 1.0f), 6f), ColorSet.barShape);
                        long trackColor = ColorPalette.track;
                        Shape shape = RectangleShapeKt.getRectangleShape();
                        Modifier borderModifier = BackgroundModifiers.background(trackModifier, trackColor, shape);
                        MeasurePolicy boxMeasure = BoxPolicies.boxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        int boxUid = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap boxConfig = composer.getCurrentCompositionLocalMap();
                        Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, borderModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeKey);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, boxMeasure, policySetter);
                        ComposerSetters.set(composer, boxConfig, localsSetter);
                        ComposerSetters.set(composer, boxUid, hashSetter);
                        ComposerSetters.set(composer, boxModifier, modifierSetter);
                        // The fill width is the fraction clamped to 0..1, so 1.3 fills the whole
                        // track and -0.2 fills none, while the label above is computed from the
                        // unclamped value.
                        Modifier fillSized = SizeModifiers.fillMaxHeight(SizeModifiers.fillMaxWidth(parentModifier, RangesKt.coerceIn(fraction, 0.0f, 1.0f)), 1.0f);
                        Boxes.emptyBox(BackgroundModifiers.background(fillSized, ColorPalette.shareBar, shape), composer, 0);
                        // Closes the track box, then the item node, in reverse order of opening.
                        composer.endNode();
                        composer.endNode();
                    }
                    // Closes the replace group and then the outer node, in reverse order of
                    // opening.
                    composer.endReplaceGroup();
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                Alignment.Horizontal playerContext = Alignment.Companion.getStart();
                if (composer.shouldExecute((flags & 1), (flags & 3) != 2)) {
                    // The formatter is built on every execution. ofPattern uses the JVM default
                    // locale, so day and month names follow it.
                    DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("EEE d MMM, HH:mm");
                    // The outer node uses 10 units of spacing. Unlike the other lists, every entry
                    // of state.recent is emitted, with no take limit.
                    MeasurePolicy measurePolicy = LayoutPolicy.a(Arrangements.spacedBy(10.0f),
                            playerContext, composer, 6);
                    int uniqueIdentifier = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap localConfig = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);

                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();

                    if (!composer.inserting) {
                        composer.useNode();
                    } else {
                        composer.createNode(nodeKey);
                    }

                    ComposerSetters.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer, localConfig, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer, uniqueIdentifier, ComposeUiNode.Companion.getSetCompositeKeyHash());

                    ComposerSetters.set(composer, modifier, ComposeUiNode.Companion.getSetModifier());
                    composer.startReplaceGroup(-1986558747);

                    // Each session emits an item node that holds a nested node with the title and
                    // subtitle texts, followed by a duration text.
                    for (BookRef bookRef : (List<BookRef>) state.recent) {
                        MeasurePolicy bookLayout = BoxLayout.a(pt, Alignments.itemRowAlignment,
                                composer, 48);
                        int bookUid = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap bookConfig = composer.getCurrentCompositionLocalMap();
                        Modifier bookModifier = AtomicFieldUpdater.materialize(composer,
                                Modifier.Companion);

                        ComposeUiNode.Companion.getClass();
                        composer.startReusableNode();

                        if (!composer.inserting) {
                            composer.useNode();
                        } else {
                            composer.createNode(nodeKey);
                        }

                        ComposerSetters.set(composer, bookLayout, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposerSetters.set(composer, bookConfig, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        ComposerSetters.set(composer, bookUid, ComposeUiNode.Companion.getSetCompositeKeyHash());

                        ComposerSetters.set(composer, bookModifier, ComposeUiNode.Companion.getSetModifier());

                        MeasurePolicy columnMeasure = LayoutPolicy.a(ph, playerContext,
                                composer, 0);
                        int columnUid = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap columnConfig = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = AtomicFieldUpdater.materialize(composer,
                                new WeightedElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true));

                        composer.startReusableNode();

                        if (!composer.inserting) {
                            composer.useNode();
                        } else {
                            composer.createNode(nodeKey);
                        }
                        ComposerSetters.set(composer, columnMeasure, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposerSetters.set(composer, columnConfig, ComposeUiNode.Companion.getSetResolvedCompositionLocals());

                        // For this inner node the key hash goes through MiscUtils.applyStateUpdate
                        // rather than ComposerSetters.set.
                        MiscUtils.applyStateUpdate(columnUid, composer, ComposeUiNode.Companion.getSetCompositeKeyHash(),
                                composer);
                        ComposerSetters.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());

                        String titleText = bookRef.title;

                        SessionKind activityType = bookRef.kind;

                        TextStyle titleFont = StringResources.titleStyle;
                        long titleColor = ColorPalette.textPrimary;
                        ActionButton.Text(titleText, null, titleColor, 0L, 0L, null, 0L, 2, false, 1, 0, titleFont, composer, 0, 24960, 110586);

                        // startedAt is read as epoch milliseconds and shown in the system default
                        // time zone.
                        String formattedDate = Instant.ofEpochMilli(bookRef.startedAt).atZone(ZoneId.systemDefault()).format(timeFormat);

                        String typeLabel;
                        // Ordinals 3 and 4 get fixed labels. Every other kind shows its enum
                        // name() as is.
                        switch (activityType.ordinal()) {
                            case 3: {
                                typeLabel = "Manga";
                                break;
                            }
                            case 4: {
                                typeLabel = "Listening";
                                break;
                            }
                            default: {
                                typeLabel = activityType.name();
                            }
                        }

                        // the extra detail is only shown for manga
                        String detail = null;
                        // Both conditions must hold: a non-null detail on any other kind is
                        // dropped.
                        if (bookRef.detail != null && activityType == SessionKind.MANGA) {
                            detail = bookRef.detail;
                        }

                        // formattedDate and typeLabel are never null, so listOfNotNull only drops
                        // a missing detail. A MANGA entry with a detail yields three parts joined
                        // by " · ", and any other entry yields two.
                        List<String> details = CollectionsKt.listOfNotNull(new String[]{formattedDate, typeLabel, detail});

                        String subtitle = String.join(" \u00b7 ", details);

                        TextStyle subFont = StringResources.captionStyle;
                        ActionButton.Text(subtitle, null, ColorPalette.textSecondary, 0L, 0L, null, 0L, 2, false, 1, 0, subFont, composer, 0, 24960, 110586);
                        // Closes the title and subtitle node, so the duration text becomes its
                        // sibling within the item node.
                        composer.endNode();
                        String duration = CommonUtils.formatDuration(bookRef.duration);
                        TextStyle durationFont = StringResources.durationStyle;
                        ActionButton.Text(duration, null, ColorPalette.durationText, 0L, 0L, null, 0L, 0, false, 0, 0, durationFont, composer, 0, 0, 131066);
                        // Closes this session's item node.
                        composer.endNode();
                    }
                    composer.endReplaceGroup();
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Renders up to 8 genres as labelled bars whose widths are relative to the longest shown
     * genre. It is called from case 3 of the other invoke.
     */
    public final Object invoke(Composer composer, int flags) {
        StatsView state = this.state;
        Arrangement.Vertical ph = Arrangement.INSTANCE.getTop();
        Arrangement.Horizontal pt = Arrangement.INSTANCE.getStart();
        Function0 nodeKey = ComposeUiNode.Companion.getConstructor();
        Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier(), hashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash(),
                localsSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals(), policySetter = ComposeUiNode.Companion.getSetMeasurePolicy();
        Alignment.Horizontal playerContext = Alignment.Companion.getStart();
        if (composer.shouldExecute((flags & 1), (flags & 3) != 2)) {
            // take returns a list, so it can be walked twice: once for the maximum and once to
            // emit the rows.
            Iterable list = CollectionsKt.take(state.genres, 8);
            Iterator iterator = list.iterator();
            // An empty genre list goes to SerializationErrors.throwEmpty() and then returns null,
            // emitting no nodes.
            if (!iterator.hasNext()) {
                SerializationErrors.throwEmpty();
                return null;
            }
            // Computes the maximum of the second values by hand. The first element seeds it, which
            // is why the empty case must be handled before this line.
            long seconds = ((Number) ((Pair) iterator.next()).getSecond()).longValue();

            while (iterator.hasNext()) {
                long next = ((Number) ((Pair) iterator.next()).getSecond()).longValue();
                if (seconds < next) {
                    seconds = next;
                }
            }
            // Clamping to at least 1 keeps the width ratio defined when every duration is 0, so
            // each bar gets 0/1 = 0. With durations 30, 120 and 60, the maximum is 120 and the
            // bars get 0.25, 1.0 and 0.5.
            long maxGenreDuration = RangesKt.coerceAtLeast(seconds, 1L);

            MeasurePolicy measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(8.0f), playerContext, composer, 6);
            int uniqueIdentifier = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localConfig = composer.getCurrentCompositionLocalMap();
            Modifier parentModifier = Modifier.Companion;
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, parentModifier);

            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();

            if (!composer.inserting) {
                composer.useNode();
            } else {
                composer.createNode(nodeKey);
            }

            ComposerSetters.set(composer, measurePolicy, policySetter);
            ComposerSetters.set(composer, localConfig, localsSetter);
            ComposerSetters.set(composer, uniqueIdentifier, hashSetter);
            ComposerSetters.set(composer, modifier, modifierSetter);
            composer.startReplaceGroup(1149106558);

            // Second pass over the same pairs, at most 8 of them. Each row nests an item node, a
            // line node with the name and the formatted duration, and a track box with the fill
            // box.
            for (Iterator genreIterator = list.iterator(); genreIterator.hasNext(); ) {
                Pair genreData = (Pair) genreIterator.next();
                String genreName = (String) genreData.getFirst();
                long genreDuration = ((Number) genreData.getSecond()).longValue();

                MeasurePolicy rowMeasure = ColumnPolicies.columnMeasurePolicy(ph, playerContext, composer, 0);
                int rowUid = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap rowConfig = composer.getCurrentCompositionLocalMap();
                Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, parentModifier);
                ComposeUiNode.Companion.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeKey);
                } else {
                    composer.useNode();
                }
                ComposerSetters.set(composer, rowMeasure, policySetter);
                ComposerSetters.set(composer, rowConfig, localsSetter);
                ComposerSetters.set(composer, rowUid, hashSetter);
                ComposerSetters.set(composer, rowModifier, modifierSetter);

                MeasurePolicy lineMeasure = BoxLayout.a(pt, Alignment.Companion.getCenterVertically(), composer, 0);
                int lineUid = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap lineConfig = composer.getCurrentCompositionLocalMap();
                Modifier lineModifier = ComposedModifierKt.materializeModifier(composer, parentModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeKey);
                } else {
                    composer.useNode();
                }
                ComposerSetters.set(composer, lineMeasure, policySetter);
                ComposerSetters.set(composer, lineConfig, localsSetter);
                ComposerSetters.set(composer, lineUid, hashSetter);
                ComposerSetters.set(composer, lineModifier, modifierSetter);

                TextStyle titleFont = StringResources.titleStyle;
                long titleColor = ColorPalette.textPrimary;
                ActionButton.Text(genreName, new WeightedElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true), titleColor, 0L, 0L, null, 0L, 2, false, 1, 0, titleFont, composer, 0, 24960, 110584);

                String durationLabel = CommonUtils.formatDuration(genreDuration);

                TextStyle durationFont = StringResources.captionStyle;

                ActionButton.Text(durationLabel, null, ColorPalette.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, durationFont, composer, 0, 0, 131066);
                // Closes the line node, so the track box becomes its sibling.
                composer.endNode();

                // Builds the track step by step: padding, full width, a height of 6, and a clip to
                // barShape. The same shape is reused below to clip the fill.
                Modifier trackModifier = Padding.padding(parentModifier, 0f, 4f, 0f, 0f, 13);
                Modifier widthModifier = SizeModifiers.fillMaxWidth(trackModifier, 1.0f);

                Modifier heightModifier = SizeModifiers.height(widthModifier, 6f);

                Shape backgroundStyle = ColorSet.barShape;
                Modifier bgModifier = BackgroundModifiers.clip(heightModifier, backgroundStyle);

                Shape shape = RectangleShapeKt.getRectangleShape();
                Modifier modifier1 = bgModifier;
                Modifier borderModifier = BackgroundModifiers.background(modifier1, ColorPalette.track, shape);
                MeasurePolicy boxMeasure = BoxPolicies.boxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                int boxUid = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap boxConfig = composer.getCurrentCompositionLocalMap();
                Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, borderModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeKey);
                } else {
                    composer.useNode();
                }
                ComposerSetters.set(composer, boxMeasure, policySetter);
                ComposerSetters.set(composer, boxConfig, localsSetter);
                ComposerSetters.set(composer, boxUid, hashSetter);
                ComposerSetters.set(composer, boxModifier, modifierSetter);
                // The fraction of the maximum is computed in float, so the longest genre fills the
                // track and the others scale against it.
                Modifier weight = SizeModifiers.fillMaxWidth(parentModifier, (float) genreDuration / maxGenreDuration);
                Modifier fillModifierSize = SizeModifiers.fillMaxHeight(weight, 1.0f);

                // Unlike the audiobook bars, the fill is clipped to barShape itself, and its width
                // is not clamped.
                Modifier fillModifierBg = BackgroundModifiers.clip(fillModifierSize, backgroundStyle);

                long fillBorderColor = ColorPalette.genreBar;
                Modifier fillBorder = BackgroundModifiers.background(fillModifierBg, fillBorderColor, shape);
                Boxes.emptyBox(fillBorder, composer, 0);
                // Closes the track box, then the row's item node.
                composer.endNode();
                composer.endNode();
            }
            // Closes the replace group and then the outer node, in reverse order of opening.
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
