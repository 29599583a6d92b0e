/*
 * Renders the reader settings screens as Jetpack Compose UI, written directly against the
 * Composer. Each composable opens a restart group and builds a "dirty" bitmask from which
 * arguments changed. It skips its body when every slot reports unchanged; otherwise it emits
 * column, row or box nodes filled with section cards and controls. It then hands the runtime a
 * restarter that re-invokes it with the same arguments. Edits leave only through the onChange
 * callbacks, while remembered values keep slider position, hex text and event handlers across
 * recompositions. Two vector icons are built on first use and cached in static fields.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.runtime.SnapshotStateKt;
import android.content.res.Configuration;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public abstract class SettingsScreens2 {

    /**
     * Ten swatches as #RRGGBB strings; listOf gives a read-only list, so callers must not try to
     * add or remove entries.
     */
    public static final List<String> colorPalette = CollectionsKt.listOf("#000000", "#3B2F22", "#704214", "#C4A267", "#FFB74D", "#E57373", "#81C784", "#4FC3F7", "#9575CD", "#FFFFFF");

    /**
     * Lays out the reader settings as stacked section cards in a column. Bit 2 of defaults means
     * compact was not supplied and falls back to false; changed carries the caller's per-argument
     * change codes.
     */
    public static final void SettingsList(final MangaReaderPrefs mangaReaderPrefs, boolean compact, final Function1 onChange, Composer composer, final int changed, final int defaults) {
        // getClass throws NullPointerException at once if either required argument is null, before
        // any group is opened.
        mangaReaderPrefs.getClass();
        onChange.getClass();
        composer.startRestartGroup(-1367884303);
        // Each argument owns a 3-bit slot: 4 or 2 for the prefs, 32 or 16 for compact, 256 or 128
        // for onChange. For example, unchanged prefs, a changed compact and an unchanged onChange
        // give 2|32|128 = 162.
        int dirty = changed | (composer.changedInstance(mangaReaderPrefs) ? 4 : 2);
        // A defaulted compact is marked 48 so it never counts as changed; the actual reset to
        // false waits until the body runs.
        final boolean compactDefault = (defaults & 2) != 0;
        if (compactDefault) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composer.changed(compact) ? 32 : 16;
        }
        dirty |= composer.changedInstance(onChange) ? 256 : 128;
        // The second argument is false only when the masked slots equal 2+16+128 = 146, i.e. every
        // argument reports unchanged; 162 & 147 = 130 so the earlier example executes.
        if (!composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            composer.skipToGroupEnd();
        } else {
            if (compactDefault) {
                compact = false;
            }
            androidx.compose.runtime.ProvidableCompositionLocal localConfiguration = Dispatchers2.localConfiguration;
            boolean showShortcuts;
            // Shortcuts are offered with a hardware keyboard or on a large screen.
            if (((Configuration) composer.consume(localConfiguration)).keyboard == 2) {
                // Each branch uses its own replace-group key, even when empty, so the slot table
                // shape differs per branch and switching branches is tracked correctly.
                composer.startReplaceGroup(8557766);
                composer.endReplaceGroup();
                showShortcuts = true;
            } else {
                composer.startReplaceGroup(-276815736);
                // The threshold is inclusive: a smallest width of 600dp enables shortcuts, 599dp
                // does not.
                showShortcuts = ((Configuration) composer.consume(localConfiguration)).smallestScreenWidthDp >= 600;
                composer.endReplaceGroup();
            }
            // Compact mode tightens the gap between cards from 14 to 10.
            ColumnPolicy columnPolicy = LayoutPolicy.column(Arrangements.spacedBy(compact ? 10.0f : 14.0f), Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, BaseModifier.instance);
            UiNodeSpec.companion.getClass();
            // Node emission order matters: start the reusable node, create or reuse it, then set
            // measure policy, locals, key hash and modifier; endNode below must close it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater(composer);
            ComposerSetters.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // Cards appear in call order; each gets its own remembered lambda key, and
            // ReaderSettingsContent2 instances differ only by their byte tag.
            AppComponentsKt.sectionCard("Reading", ReadingIcons.readingIcon(), null, ComposableLambdas.rememberComposableLambda(-1366308214, new ReaderSettingsContent2(mangaReaderPrefs, onChange, (byte) 0), composer), composer, 3078);
            AppComponentsKt.sectionCard("Navigation", NavigationIcons.navigationIcon(), null, ComposableLambdas.rememberComposableLambda(114378049, new ReaderSettingsContent2(mangaReaderPrefs, onChange, (byte) 1), composer), composer, 3078);
            AppComponentsKt.sectionCard("Image filters", ImageIcons.imageIcon(), null, ComposableLambdas.rememberComposableLambda(-925913790, new ImageFilterContent(mangaReaderPrefs, onChange, compact), composer), composer, 3078);
            AppComponentsKt.sectionCard("Appearance", Assertions2.pageIcon(), null, ComposableLambdas.rememberComposableLambda(-1966205629, new ReaderSettingsContent2(mangaReaderPrefs, onChange, (byte) 2), composer), composer, 3078);
            // The shortcuts card needs both conditions; a compact layout hides it even on a
            // keyboard device.
            if (showShortcuts && !compact) {
                composer.startReplaceGroup(201135552);
                AppComponentsKt.sectionCard("Keyboard shortcuts", UiHelpersKt.getGridViewIcon(), null, ComposableLambdas.rememberComposableLambda(-1284739739, new ReaderSettingsContent2(onChange, mangaReaderPrefs), composer), composer, 3078);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1942196219);
                composer.endReplaceGroup();
            }
            composer.endNode();
        }
        // The restarter stores the original changed and defaults, not the computed dirty, so a
        // restart recomputes everything; a defaulted compact is reset again through defaults.
        RestartScope groupState = composer.endRestartGroup();
        if (groupState != null) {
            groupState.updateScope(new SectionListRestarter(mangaReaderPrefs, compact, onChange, changed, defaults, (byte) 0));
        }
    }

    /**
     * Shows a label and a value chip above a full-width slider. Bit 16 of defaults marks step as
     * omitted, which turns it into null; slider moves are kept locally and reported through
     * onChange.
     */
    public static final void LabeledSlider(final String label, final float value, final ClosedFloatingPointRange range, final String valueText, final Float step, final Function1 onChange, Composer composer, final int changed, final int defaults) {
        range.getClass();
        valueText.getClass();
        onChange.getClass();
        composer.startRestartGroup(631738412);
        // Slots: value 32/16, range 256/128, valueText 2048/1024, step 16384/8192, onChange
        // 131072/65536. The label slot is not checked here, so its code comes only from changed.
        int dirty = (composer.changed(value) ? 32 : 16) | changed | (composer.changed(range) ? 256 : 128) | (composer.changed(valueText) ? 2048 : 1024);
        final boolean stepDefault = (defaults & 16) != 0;
        Float currentStep = step;
        if (stepDefault) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composer.changed(step) ? 16384 : 8192;
        }
        dirty |= composer.changedInstance(onChange) ? 131072 : 65536;
        // 74898 is the sum of every "unchanged" code: 2 for label plus 16+128+1024+8192+65536.
        if (!composer.shouldExecute(dirty & 1, (74899 & dirty) != 74898)) {
            composer.skipToGroupEnd();
        } else {
            // An omitted step becomes null both for the handler and for the restarter below.
            currentStep = stepDefault ? null : currentStep;
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Empty;
            // (dirty & 112) == 32 means value itself changed, so the remembered Dimension is
            // rebuilt from it; an outside value thus overrides the local drag position, while
            // unchanged values keep it.
            if ((dirty & 112) == 32 || remembered == empty) {
                remembered = new Dimension(value);
                composer.updateRememberedValue(remembered);
            }
            Dimension dimension = (Dimension) remembered;
            Modifier base = BaseModifier.instance;
            // Only the top edge gets padding, 10.
            Modifier topPadded = Padding.padding(base, 0.0f, 10.0f, 0.0f, 0.0f, 13);
            MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(LinearArrangements.top, Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, topPadded);
            UiNodeSpec.companion.getClass();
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
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposerSetters.set(composer, localMap, setLocalMap);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposerSetters.set(composer, boxedKeyHash, setKeyHash);
            ComposerSetters.updater(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposerSetters.set(composer, materialized, setModifier);
            Alignment.Vertical vertical = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(LinearArrangements.start, vertical, composer, 48);
            int keyHash2 = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, rowPolicy, setMeasurePolicy);
            ComposerSetters.set(composer, localMap2, setLocalMap);
            ComposerSetters.set(composer, keyHash2, setKeyHash);
            ComposerSetters.set(composer, materialized2, setModifier);
            androidx.compose.ui.text.TextStyle bodyStyle = StringResources.bodyStyle;
            long textColor = ColorPalette.textColor;
            // coerceAtMost(1, MAX_VALUE) is just 1: the label takes weight 1 and fills the row,
            // pushing the value chip to the end.
            ActionButton.Text(label, new WeightedElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true), textColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 131064);
            androidx.compose.ui.graphics.Shape shape = ColorSet.roundedShape;
            // Modifier order matters: clip first so the chip fill follows the rounded shape,
            // border on the same shape, then 8 horizontal and 3 vertical padding inside the
            // border.
            Modifier valueBox = Padding.paddingSymmetric(AnimationUtils.border(BackgroundModifiers.background(BackgroundModifiers.clip(base, shape), ColorPalette.chipColor, RectangleShapeKt.getRectangleShape()), 1.0f, ColorPalette.borderColor, shape), 8.0f, 3.0f);
            MeasurePolicy boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int keyHash3 = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localMap3 = composer.getCurrentCompositionLocalMap();
            Modifier materialized3 = ComposedModifierKt.materializeModifier(composer, valueBox);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, boxPolicy, setMeasurePolicy);
            ComposerSetters.set(composer, localMap3, setLocalMap);
            ComposerSetters.set(composer, keyHash3, setKeyHash);
            ComposerSetters.set(composer, materialized3, setModifier);
            // Shifting right by 9 moves valueText's slot into Text's first-argument slot: 2048 >>
            // 9 = 4 for changed, 1024 >> 9 = 2 for unchanged.
            ActionButton.Text(valueText, null, textColor, 0L, 0L, null, 0L, 0, false, 0, 0, TextStyleSpec.copyOf(StringResources.valueStyle, 0L, 0L, null, FontChoice.valueFont, 0L, 0L, null, 16777183), composer, (dirty >> 9) & 14, 0, 131066);
            // The two endNode calls close the value box and then the row; the column stays open
            // for the slider.
            composer.endNode();
            composer.endNode();
            // Reading the float here subscribes this scope, so slider moves recompose the slider.
            float current = dimension.floatValue();
            // The handler is rebuilt when range, step, the Dimension instance or onChange changed.
            // The non-short-circuit | makes every composer.changed call run, keeping slot reads in
            // the same order on each pass.
            boolean handlerChanged = (dirty & 896) == 256 | (57344 & dirty) == 16384 | composer.changed(dimension) | (458752 & dirty) == 131072;
            Object handler = composer.rememberedValue();
            if (handlerChanged || handler == empty) {
                handler = new MultiStateLambda(currentStep, range, onChange, dimension.floatState(), (byte) 13);
                composer.updateRememberedValue(handler);
            }
            // (dirty << 3) & 7168 moves range's slot up for rangeSlider: 256 << 3 = 2048 when
            // changed, 128 << 3 = 1024 when not.
            AppComponentsKt.rangeSlider(current, (Function1) handler, SizeModifiers.fillMaxWidth(base, 1.0f), range, null, 0L, 0L, 0L, composer, ((dirty << 3) & 7168) | 384, 240);
            // Closes the outer column opened for the whole control.
            composer.endNode();
        }
        RestartScope groupState = composer.endRestartGroup();
        if (groupState != null) {
            groupState.updateScope(new SliderRestarter(label, value, range, valueText, currentStep, onChange, changed, defaults));
        }
    }

    /**
     * Wraps one option in an elevated container and forwards its changes through onChange.
     */
    public static final void OptionItem(final SettingsOption option, final Function1 onChange, Composer composer, final int changed) {
        option.getClass();
        onChange.getClass();
        composer.startRestartGroup(314278860);
        // The option is compared by its ordinal, so two options with the same position count as
        // unchanged. The skip test expects 2+16 = 18.
        int dirty = (composer.changed(option.ordinal()) ? 4 : 2) | changed | (composer.changedInstance(onChange) ? 32 : 16);
        if (!composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            composer.skipToGroupEnd();
        } else {
            AppComponentsKt.elevatedContainer(null, 8.0f, ComposableLambdas.rememberComposableLambda(-322733205, new OptionItemLambda(option, onChange), composer), composer, 432, 1);
        }
        RestartScope groupState = composer.endRestartGroup();
        if (groupState != null) {
            // The same OptionItemLambda class serves as content and restarter; which constructor
            // is used tells them apart.
            groupState.updateScope(new OptionItemLambda(option, onChange, changed));
        }
    }

    /**
     * Shows a weighted container beside a 110-wide "Hex" text field that keeps its own typed text.
     */
    public static final void HexColorField(final String hex, final Function1 onChange, Composer composer, final int changed) {
        composer.startRestartGroup(1269734414);
        int dirty = (composer.changed(hex) ? 4 : 2) | changed | (composer.changedInstance(onChange) ? 32 : 16);
        if (!composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            composer.skipToGroupEnd();
        } else {
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Empty;
            // A changed hex ((dirty & 14) == 4) recreates the text state, so a new value from the
            // parent replaces anything typed; otherwise typed text survives recomposition.
            if ((dirty & 14) == 4 || remembered == empty) {
                // Structural equality means writing an equal string does not invalidate readers.
                remembered = SnapshotStateKt.mutableStateOf(hex, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(remembered);
            }
            androidx.compose.runtime.MutableState textState = (androidx.compose.runtime.MutableState) remembered;
            Alignment.Vertical vertical = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(LinearArrangements.start, vertical, composer, 48);
            int keyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier base = BaseModifier.instance;
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, base);
            UiNodeSpec.companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater(composer);
            ComposerSetters.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // The container takes weight 1, filling whatever width the fixed 110 field leaves.
            AppComponentsKt.elevatedContainer(new WeightedElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true), 6.0f, ComposableLambdas.rememberComposableLambda(-404061389, new HexFieldLambda(hex, onChange), composer), composer, 432, 0);
            String text = (String) textState.getValue();
            // The input handler is rebuilt when the state object or onChange changes; it captures
            // both.
            boolean handlerChanged = composer.changed(textState) | ((dirty & 112) == 32);
            Object handler = composer.rememberedValue();
            if (handlerChanged || handler == empty) {
                handler = new HexInputHandler(onChange, textState, (byte) 1);
                composer.updateRememberedValue(handler);
            }
            Function1 onValueChange = (Function1) handler;
            Components.outlinedField(3078, 48, composer, SizeModifiers.width(base, 110.0f), "Hex", text, onValueChange, false, false);
            composer.endNode();
        }
        RestartScope groupState = composer.endRestartGroup();
        if (groupState != null) {
            // Byte tag 3 selects the restarter form of HexFieldLambda.
            groupState.updateScope(new HexFieldLambda(hex, onChange, changed, (byte) 3));
        }
    }

    /**
     * Draws a framed preview canvas of the prefs with a "PREVIEW" tag. The modifier is not
     * compared, so its slot bits come only from changed, and the skip test expects 2+16 = 18.
     */
    public static final void PreviewLabel(final MangaReaderPrefs mangaReaderPrefs, final Modifier modifier, Composer composer, final int changed) {
        composer.startRestartGroup(-249907197);
        int dirty = changed | (composer.changedInstance(mangaReaderPrefs) ? 4 : 2);
        if (!composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            composer.skipToGroupEnd();
        } else {
            // FilterMatrices.build may return null; the null check at the changed test relies on
            // this.
            float[] previewMatrixValues = FilterMatrices.build(mangaReaderPrefs);
            // 0.71428573 is 5/7 as width over height: a box 250 wide becomes 350 high.
            Modifier aspectModifier = EffectHost.aspectRatio(modifier, 0.71428573f, false);
            androidx.compose.ui.graphics.Shape shape = ColorSet.roundedShape;
            Modifier framed = AnimationUtils.border(BackgroundModifiers.clip(aspectModifier, shape), 1.0f, ColorPalette.borderColor, shape);
            MeasurePolicy boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int keyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, framed);
            UiNodeSpec.companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater(composer);
            ComposerSetters.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            BoxScopeImpl boxScope = BoxScopeImpl.instance;
            Modifier base = BaseModifier.instance;
            Modifier filled = SizeModifiers.fillMaxSize(base, 1.0f);
            boolean matrixChanged = composer.changedInstance(previewMatrixValues != null ? new FilterMatrix(previewMatrixValues) : null);
            // The drawer is rebuilt when the prefs changed by slot or by instance, or when the
            // matrix check reports a change; it captures prefs and matrix values.
            boolean drawerChanged = ((dirty & 14) == 4 || composer.changedInstance(mangaReaderPrefs)) | matrixChanged;
            Object drawer = composer.rememberedValue();
            if (drawerChanged || drawer == Composer.Empty) {
                drawer = new SwitchLambda2(mangaReaderPrefs, previewMatrixValues, (byte) 0);
                composer.updateRememberedValue(drawer);
            }
            AnimationUtils.canvas(6, composer, filled, (Function1) drawer);
            androidx.compose.ui.text.TextStyle labelStyle = TextStyleSpec.copyOf(StringResources.captionStyle, 0L, CommonUtils.packIntToHighWord(9), null, null, 0L, 0L, null, 16777213);
            long labelColor = ColorValue3.White;
            // Modifier order: align to the corner, 5 outer margin, shaped background, then 5 by 1
            // inner padding so the tag text sits inside its fill.
            ActionButton.Text("PREVIEW", Padding.paddingSymmetric(BackgroundModifiers.background(Padding.padding(boxScope.align(base, Alignments.labelCorner), 5.0f), BackgroundModifiers.colorOf(2348810240L), shape), 5.0f, 1.0f), labelColor, 0L, 0L,
                    null, 0L, 0, false, 0, 0, labelStyle, composer, 390, 0, 131064);
            composer.endNode();
        }
        RestartScope groupState = composer.endRestartGroup();
        if (groupState != null) {
            groupState.updateScope(new PreviewRestarter(mangaReaderPrefs, modifier, changed, (byte) 9));
        }
    }

    /**
     * Builds Page, Text and Navigation cards for ebook settings. compact, defaulting to false via
     * bit 2 of defaults, only changes the card spacing here.
     */
    public static final void PageNavigationRow(final EbookSettings ebookSettings, boolean compact, final Function1 onChange, Composer composer, final int changed, final int defaults) {
        ebookSettings.getClass();
        onChange.getClass();
        composer.startRestartGroup(746486993);
        // Unlike SettingsList, the settings object is compared with changed rather than
        // changedInstance.
        int dirty = changed | (composer.changed(ebookSettings) ? 4 : 2);
        final boolean compactDefault = (defaults & 2) != 0;
        if (compactDefault) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composer.changed(compact) ? 32 : 16;
        }
        dirty |= composer.changedInstance(onChange) ? 256 : 128;
        if (!composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            composer.skipToGroupEnd();
        } else {
            if (compactDefault) {
                compact = false;
            }
            ColumnPolicy columnPolicy = LayoutPolicy.column(Arrangements.spacedBy(compact ? 10.0f : 14.0f), Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, BaseModifier.instance);
            UiNodeSpec.companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater(composer);
            ComposerSetters.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            AppComponentsKt.sectionCard("Page", Assertions2.pageIcon(), null, ComposableLambdas.rememberComposableLambda(1905911530, new ReaderSettingsContent(ebookSettings, onChange, (byte) 0), composer), composer, 3078);
            // The "Outlined.TextFields" icon is built once and cached.
            androidx.compose.ui.graphics.vector.ImageVector textFieldsIcon = DrawInvalidator.textFieldsIcon;
            // The first composition builds the vector on a 24 by 24 viewport; later ones reuse the
            // static field.
            if (textFieldsIcon == null) {
                ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Outlined.TextFields", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                List emptyPath = VectorDefaults.emptyPath;
                SolidBrush brush = new SolidBrush(ColorValue3.Black);
                VectorPathBuilder pathBuilder = new VectorPathBuilder((byte) 1);
                pathBuilder.moveTo(2.5f, 4.0f);
                pathBuilder.verticalLineRelative(3.0f);
                pathBuilder.horizontalLineRelative(5.0f);
                pathBuilder.verticalLineRelative(12.0f);
                pathBuilder.horizontalLineRelative(3.0f);
                pathBuilder.lineTo(10.5f, 7.0f);
                pathBuilder.horizontalLineRelative(5.0f);
                pathBuilder.lineTo(15.5f, 4.0f);
                pathBuilder.horizontalLineRelative(-13.0f);
                pathBuilder.close();
                // Starts the second subpath; both subpaths share one solid black brush.
                MiscUtils.moveThenLines(pathBuilder, 21.5f, 9.0f, -9.0f, 3.0f);
                pathBuilder.horizontalLineRelative(3.0f);
                pathBuilder.verticalLineRelative(7.0f);
                pathBuilder.horizontalLineRelative(3.0f);
                pathBuilder.verticalLineRelative(-7.0f);
                pathBuilder.horizontalLineRelative(3.0f);
                pathBuilder.lineTo(21.5f, 9.0f);
                pathBuilder.close();
                ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.nodes, brush);
                textFieldsIcon = imageVectorBuilder.build();
                // Storing here is what makes later compositions skip the building.
                DrawInvalidator.textFieldsIcon = textFieldsIcon;
            }
            AppComponentsKt.sectionCard("Text", textFieldsIcon, null, ComposableLambdas.rememberComposableLambda(871136289, new ReaderSettingsContent(ebookSettings, onChange, (byte) 1), composer), composer, 3078);
            // The "Outlined.TouchApp" icon is built once and cached.
            androidx.compose.ui.graphics.vector.ImageVector touchAppIcon = DrawInvalidator.touchAppIcon;
            // Same lazy build-and-cache pattern as the text icon, with three closed subpaths.
            if (touchAppIcon == null) {
                ImageVectorBuilder imageVectorBuilder2 = new ImageVectorBuilder("Outlined.TouchApp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                List emptyPath2 = VectorDefaults.emptyPath;
                SolidBrush brush2 = new SolidBrush(ColorValue3.Black);
                VectorPathBuilder pathBuilder2 = new VectorPathBuilder((byte) 1);
                pathBuilder2.moveTo(18.19f, 12.44f);
                pathBuilder2.lineRelative(-3.24f, -1.62f);
                pathBuilder2.curveRelative(1.29f, -1.0f, 2.12f, -2.56f, 2.12f, -4.32f);
                pathBuilder2.curveRelative(0.0f, -3.03f, -2.47f, -5.5f, -5.5f, -5.5f);
                pathBuilder2.smoothCurveRelative(-5.5f, 2.47f, -5.5f, 5.5f);
                pathBuilder2.curveRelative(0.0f, 2.13f, 1.22f, 3.98f, 3.0f, 4.89f);
                pathBuilder2.verticalLineRelative(3.26f);
                pathBuilder2.curveRelative(-2.15f, -0.46f, -2.02f, -0.44f, -2.26f, -0.44f);
                pathBuilder2.curveRelative(-0.53f, 0.0f, -1.03f, 0.21f, -1.41f, 0.59f);
                pathBuilder2.lineTo(4.0f, 16.22f);
                pathBuilder2.lineRelative(5.09f, 5.09f);
                pathBuilder2.curveTo(9.52f, 21.75f, 10.12f, 22.0f, 10.74f, 22.0f);
                pathBuilder2.horizontalLineRelative(6.3f);
                pathBuilder2.curveRelative(0.98f, 0.0f, 1.81f, -0.7f, 1.97f, -1.67f);
                pathBuilder2.lineRelative(0.8f, -4.71f);
                pathBuilder2.curveTo(20.03f, 14.32f, 19.38f, 13.04f, 18.19f, 12.44f);
                pathBuilder2.close();
                pathBuilder2.moveTo(17.84f, 15.29f);
                pathBuilder2.lineTo(17.04f, 20.0f);
                pathBuilder2.horizontalLineRelative(-6.3f);
                pathBuilder2.curveRelative(-0.09f, 0.0f, -0.17f, -0.04f, -0.24f, -0.1f);
                pathBuilder2.lineRelative(-3.68f, -3.68f);
                pathBuilder2.lineRelative(4.25f, 0.89f);
                pathBuilder2.verticalLineTo(6.5f);
                pathBuilder2.curveRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f);
                pathBuilder2.curveRelative(0.28f, 0.0f, 0.5f, 0.22f, 0.5f, 0.5f);
                pathBuilder2.verticalLineRelative(6.0f);
                pathBuilder2.horizontalLineRelative(1.76f);
                pathBuilder2.lineRelative(3.46f, 1.73f);
                pathBuilder2.curveTo(17.69f, 14.43f, 17.91f, 14.86f, 17.84f, 15.29f);
                pathBuilder2.close();
                pathBuilder2.moveTo(8.07f, 6.5f);
                pathBuilder2.curveRelative(0.0f, -1.93f, 1.57f, -3.5f, 3.5f, -3.5f);
                pathBuilder2.smoothCurveRelative(3.5f, 1.57f, 3.5f, 3.5f);
                pathBuilder2.curveRelative(0.0f, 0.95f, -0.38f, 1.81f, -1.0f, 2.44f);
                pathBuilder2.verticalLineTo(6.5f);
                pathBuilder2.curveRelative(0.0f, -1.38f, -1.12f, -2.5f, -2.5f, -2.5f);
                pathBuilder2.curveRelative(-1.38f, 0.0f, -2.5f, 1.12f, -2.5f, 2.5f);
                pathBuilder2.verticalLineRelative(2.44f);
                pathBuilder2.curveTo(8.45f, 8.31f, 8.07f, 7.45f, 8.07f, 6.5f);
                pathBuilder2.close();
                ImageVectorBuilder.addPath(imageVectorBuilder2, pathBuilder2.nodes, brush2);
                touchAppIcon = imageVectorBuilder2.build();
                // Cached so later compositions take the fast path above.
                DrawInvalidator.touchAppIcon = touchAppIcon;
            }
            AppComponentsKt.sectionCard("Navigation", touchAppIcon, null, ComposableLambdas.rememberComposableLambda(-397533790, new ReaderSettingsContent(ebookSettings, onChange, (byte) 2), composer), composer, 3078);
            composer.endNode();
        }
        RestartScope groupState = composer.endRestartGroup();
        if (groupState != null) {
            // Tag 1 distinguishes this restarter from SettingsList's, which uses tag 0.
            groupState.updateScope(new SectionListRestarter(ebookSettings, compact, onChange, changed, defaults, (byte) 1));
        }
    }

}
