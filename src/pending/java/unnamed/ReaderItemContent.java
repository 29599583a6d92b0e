/*
 * Renders one row of a lazy list, picking the row type from a kind byte. Kinds 0 to 5 and the
 * default branch each cast the scope, index, composer and change flags. Each branch derives a
 * dirty mask, then either draws items.get(index) or skips to the group end. The fields first and
 * second carry the branch's collaborators: callbacks, a view model, the reader activity, a
 * download manager or a loading-id holder. Click and toggle handlers are cached in the composer's
 * remembered slots. Layout nodes are built in a fixed order: start the node, create or reuse it,
 * set the measure policy, locals, key hash and modifier, emit the children, then end the node.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import android.content.Context;
import android.graphics.Color;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import top.almedor.plothaven.feature.reader.EbookReaderActivity;

public final class ReaderItemContent implements Function4 {
    /**
     * Chooses the branch in invoke. Values 0 to 5 have their own case, and any other value,
     * negative ones included, falls to the default branch, which draws a source row.
     */
    public final byte kind;
    /**
     * Read only by index in each branch. For kinds 3 and 5 the list is cast to ArrayList, so those
     * kinds need that concrete type or invoke throws ClassCastException.
     */
    public final List items;
    /**
     * Typed per kind: the import select callback (0), the view model (1), the open callback (2),
     * the activity (3), the dismiss callback (4) and the download manager (5 and default).
     */
    public final Object first;
    /**
     * Typed per kind: the import handler (0), a Function0 (1), the book key (2), the dismiss
     * callback (3), the activity (4), the open callback (5) and the loading-id holder (default).
     */
    public final Object second;

    /**
     * The kind comes last in the argument list but is stored first; the order of the fields does
     * not matter to invoke.
     */
    public ReaderItemContent(List items, Object first, Object second, byte kind) {
        this.kind = kind;
        this.items = items;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        // These values are hoisted once before the switch so that every branch shares the same
        // arrangements, root modifier, node factory and Empty marker.
        byte kind = this.kind;
        Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
        Modifier modifier = Modifier.Companion;
        Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        List items = this.items;
        Object first = this.first;
        // A remembered slot equal to this marker has never been filled, so each branch treats that
        // the same as changed inputs and builds a new handler.
        Object empty = Composer.Empty;
        Object second = this.second;
        // Each kind renders one type of lazy list item.
        switch (kind) {
            case 0:
                {
                    ItemScope scope = (ItemScope) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    Composer composer = (Composer) composerArg;
                    int changedFlags = ((Number) changedArg).intValue();
                    int dirty;
                    // When the caller leaves bits 1 to 2 of the flags at zero, the scope is
                    // compared and 4 (changed) or 2 (same) is added. Otherwise the caller's bits
                    // are kept and the scope is not compared.
                    if ((changedFlags & 6) == 0) {
                        dirty = changedFlags | (composer.changed(scope) ? 4 : 2);
                    } else {
                        dirty = changedFlags;
                    }
                    // The index gets the same treatment in bits 4 to 5: 32 if it changed, 16 if
                    // not, and only when the caller left that field at zero.
                    if ((changedFlags & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    // The second argument to shouldExecute is false only when dirty & 0x93 equals
                    // 146. For example, flags 128 with the scope and index unchanged give 128|2|16
                    // = 146. Flags 0 with the index changed give 34, and 34 & 0x93 = 2.
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                        ImportItem item = (ImportItem) items.get(index);
                        composer.startReplaceGroup(-451730062);
                        Function1 onSelect = (Function1) first;
                        // The click handler is rebuilt only when the item instance differs from
                        // the last composition or the slot is still Empty. Otherwise the stored
                        // handler is reused.
                        boolean invalid = composer.changedInstance(item);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            // The handler captures the item and the import handler held in second.
                            // The byte 4 picks its behaviour inside ItemClickAction.
                            onClick = new ItemClickAction(item, (ImportHandler) second, (byte) 4);
                            composer.updateRememberedValue(onClick);
                        }
                        // The select callback from first is passed through as is, while the click
                        // handler comes from the remembered slot.
                        ReaderEffects.importItemRow(item, onSelect, (Function0) onClick, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ItemScope scope = (ItemScope) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    Composer composer = (Composer) composerArg;
                    int changedFlags = ((Number) changedArg).intValue();
                    // The view model is read once and shared by the row click handler and the
                    // delete handler below.
                    ReaderViewModel viewModel = (ReaderViewModel) first;
                    int dirty;
                    if ((changedFlags & 6) == 0) {
                        dirty = changedFlags | (composer.changed(scope) ? 4 : 2);
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                        Bookmark bookmark = (Bookmark) items.get(index);
                        composer.startReplaceGroup(-1859744266);
                        Modifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                        // Both the view model and the bookmark are compared by instance. A change
                        // in either replaces the cached click handler.
                        boolean invalid = composer.changedInstance(viewModel) | composer.changedInstance(bookmark);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            onClick = new ReaderAction(viewModel, bookmark, (Function0) second, (byte) 0);
                            composer.updateRememberedValue(onClick);
                        }
                        // The chain is built inside out: full width, then clickable with the
                        // cached handler, then padding of 20 and 12 around the result.
                        Modifier rowModifier = PaddingModifier.symmetricPadding(
                                ClickModifier.clickableDefaults(fullWidth, false, null, null, (Function0) onClick, 15), 20.0F, 12.0F);
                        MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(start, Alignment.Companion.getCenterVertically(), composer, 48);
                        // The key hash, locals and materialized modifier are read before startNode
                        // so they can be written into the node once it is created or reused.
                        int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        composer.startNode();
                        // While inserting, a new node is made from the shared factory. Otherwise
                        // the existing node at this position is reused and only its properties are
                        // set again.
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        // The setters are applied in the order policy, locals, key hash, updater,
                        // then modifier. The nested column below reuses these same setter
                        // functions.
                        ComposerSetters.set(composer, rowPolicy, setPolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        ComposerSetters.set(composer, locals, setLocals);
                        Integer keyHashValue = keyHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        ComposerSetters.set(composer, keyHashValue, setKeyHash);
                        ComposerSetters.updater(composer);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposerSetters.set(composer, materialized, setModifier);
                        // coerceAtMost(1.0F, Float.MAX_VALUE) yields 1.0, so the text column takes
                        // weight 1 with fill true. This leaves room in the row for the delete
                        // button.
                        Modifier weight = LayoutWeight.weight(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
                        MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(top, Alignment.Companion.getStart(), composer, 0);
                        int columnKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, weight);
                        // The nested column gets its own node, key hash and locals, read after the
                        // row node was started.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, columnPolicy, setPolicy);
                        ComposerSetters.set(composer, columnLocals, setLocals);
                        ComposerSetters.set(composer, columnKeyHash, setKeyHash);
                        ComposerSetters.set(composer, columnModifier, setModifier);
                        String label = bookmark.label;
                        // Only a null label falls back to "Bookmark". An empty or blank label is
                        // shown as it is, unlike in kind 2.
                        String title = label == null ? "Bookmark" : label;
                        FontSpec titleStyle = TypeScale.titleStyle;
                        TextViews.text(title, null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066);
                        // The (int) cast truncates: progress 0.456 gives 45.6, then 45, which is
                        // passed to TextJoin.numberWith with "% through".
                        String progressText = TextJoin.numberWith((int) (bookmark.progress * 100.0F), "% through");
                        FontSpec captionStyle = TypeScale.captionStyle;
                        TextViews.text(progressText, null, ColorPalette.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
                        composer.endNode();
                        VectorIcon deleteIcon = IconSet.delete();
                        // The delete handler has its own remembered slot, read after the click
                        // slot, with the same two inputs. It captures the view model and bookmark
                        // with byte 5.
                        boolean deleteInvalid = composer.changedInstance(viewModel) | composer.changedInstance(bookmark);
                        Object onDelete = composer.rememberedValue();
                        if (deleteInvalid || onDelete == empty) {
                            onDelete = new ItemClickAction(viewModel, bookmark, (byte) 5);
                            composer.updateRememberedValue(onDelete);
                        }
                        Widgets.iconButton(deleteIcon, "Delete bookmark", (Function0) onDelete, 40.0F, false, composer, 3120, 16);
                        composer.endNode();
                        // The divider is emitted after the row node has ended, so it sits below
                        // the row rather than inside it.
                        Controls.divider(PaddingModifier.symmetricPaddingDefaults(modifier, 20.0F, 0.0F, 2), composer, 6, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ItemScope scope = (ItemScope) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    Composer composer = (Composer) composerArg;
                    int changedFlags = ((Number) changedArg).intValue();
                    String bookKey = (String) second;
                    Function2 onOpen = (Function2) first;
                    int dirty;
                    if ((changedFlags & 6) == 0) {
                        // The operands of the OR are swapped here, but the resulting mask is the
                        // same as in the other branches.
                        dirty = (composer.changed(scope) ? 4 : 2) | changedFlags;
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                        Bookmark bookmark = (Bookmark) items.get(index);
                        composer.startReplaceGroup(1347670532);
                        Modifier base = Modifier.Companion;
                        // The card is given full width and padding of 4 on one axis, then clipped
                        // to the card shape, filled with the card background and given a 1.0
                        // border in the same shape.
                        Modifier padded = PaddingModifier.symmetricPaddingDefaults(SizeModifiers.fillMaxWidth(base, 1.0F), 0.0F, 4.0F, 1);
                        RoundedShape cardShape = Shapes.card;
                        Modifier clipped = Graphics.clip(padded, cardShape);
                        long cardBackground = ColorPalette.cardBackground;
                        UiShape rectangle = ModifierChain.rectangle;
                        Modifier bordered = BorderModifier.border(BackgroundModifiers.background(clipped, cardBackground, rectangle), 1.0F, ColorPalette.borderColor, cardShape);
                        // The callback and key are compared by value with changed, and the
                        // bookmark by instance. A change in any of them rebuilds the handler.
                        boolean invalid = composer.changed(onOpen) | composer.changed(bookKey) | composer.changedInstance(bookmark);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            onClick = new ReaderAction(onOpen, bookKey, bookmark);
                            composer.updateRememberedValue(onClick);
                        }
                        // Clickable is applied to the bordered card, and padding of 12 is then
                        // added on all sides around it.
                        Modifier cardModifier = PaddingModifier.allPadding(
                                ClickModifier.clickableDefaults(bordered, false, null, null, (Function0) onClick, 15), 12.0F);
                        MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(top, Alignment.Companion.getStart(), composer, 0);
                        int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        ComposerSetters.set(composer, columnPolicy, setPolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        ComposerSetters.set(composer, locals, setLocals);
                        Integer keyHashValue = keyHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        ComposerSetters.set(composer, keyHashValue, setKeyHash);
                        ComposerSetters.updater(composer);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposerSetters.set(composer, materialized, setModifier);
                        // listOfNotNull drops a null chapter title. For example, title null,
                        // progress 0.5 and any date leave two parts, which are passed with the " ·
                        // " separator to CollectionsKt.l.
                        String[] parts = new String[3];
                        parts[0] = bookmark.chapterTitle;
                        parts[1] = TextJoin.numberWith((int) (bookmark.progress * 100.0F), "%");
                        // Style 2 is DateFormat.MEDIUM in the default locale, and createdAt is
                        // read as milliseconds since the epoch.
                        parts[2] = DateFormat.getDateInstance(2).format(new Date(bookmark.createdAt));
                        String summary = CollectionsKt.l(CollectionsKt.listOfNotNull(parts), " \u00b7 ", null, null, null, 62);
                        FontSpec captionStyle = TypeScale.captionStyle;
                        TextViews.text(summary, null, ColorPalette.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
                        String label = bookmark.label;
                        // A blank label is set to null, so labels that are null, empty or only
                        // spaces all take the empty branch below.
                        if (label == null || StringsKt.isBlank(label)) {
                            label = null;
                        }
                        if (label == null) {
                            // Each branch opens a group with its own key and closes it, so the
                            // group calls stay balanced whichever branch runs.
                            composer.startReplaceGroup(2134067933);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(2134067934);
                            // This is the label row: a 3 by 38 colour strip, a spacer of width 8,
                            // then the label text, all inside one row node.
                            Modifier labelModifier = PaddingModifier.sidePaddingDefaults(base, 0.0F, 6.0F, 0.0F, 0.0F, 13);
                            MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(start, Alignments.alignTop, composer, 0);
                            int rowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, labelModifier);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            ComposerSetters.set(composer, rowPolicy, setPolicy);
                            ComposerSetters.set(composer, rowLocals, setLocals);
                            ComposerSetters.set(composer, rowKeyHash, setKeyHash);
                            ComposerSetters.set(composer, rowModifier, setModifier);
                            // bookmark.color must be a string that Color.parseColor accepts, such
                            // as "#RRGGBB"; otherwise parseColor throws IllegalArgumentException
                            // and the row cannot be drawn.
                            BoxLayout.box(BackgroundModifiers.background(SizeModifiers.height(SizeModifiers.width(base, 3.0F), 38.0F),
                                    Graphics.colorOf(Color.parseColor(bookmark.color)), rectangle), composer, 0);
                            UiHelpersKt.Spacer(composer, SizeModifiers.width(base, 8.0F));
                            FontSpec bodyStyle = TypeScale.bodyStyle;
                            TextViews.text(label, null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 2, false, 4, 0, bodyStyle, composer, 0, 24960, 110586);
                            composer.endNode();
                            composer.endReplaceGroup();
                        }
                        String note = bookmark.note;
                        // A note that is null, empty or blank is skipped. Otherwise it is drawn in
                        // the accent colour below the label.
                        if (note == null || StringsKt.isBlank(note)) {
                            note = null;
                        }
                        // Both branches open a group here and share the single endReplaceGroup
                        // after the if.
                        if (note == null) {
                            composer.startReplaceGroup(2134428401);
                        } else {
                            composer.startReplaceGroup(2134428402);
                            FontSpec bodyStyle = TypeScale.bodyStyle;
                            long accent = ColorPalette.accent;
                            TextViews.text(note, PaddingModifier.sidePaddingDefaults(base, 0.0F, 6.0F, 0.0F, 0.0F, 13), accent, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer,
                                    48, 0, 131064);
                        }
                        composer.endReplaceGroup();
                        // This closes the card column started above. The outer endReplaceGroup
                        // then closes the item group.
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    ItemScope scope = (ItemScope) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    Composer composer = (Composer) composerArg;
                    int changedFlags = ((Number) changedArg).intValue();
                    Function0 onDismiss = (Function0) second;
                    EbookReaderActivity activity = (EbookReaderActivity) first;
                    int dirty;
                    if ((changedFlags & 6) == 0) {
                        dirty = changedFlags | (composer.changed(scope) ? 4 : 2);
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                        // The cast requires items to be an ArrayList for this kind.
                        Bookmark bookmark = (Bookmark) ((ArrayList) items).get(index);
                        composer.startReplaceGroup(-177098508);
                        // The dismiss callback is compared by value, and the activity and bookmark
                        // by instance. The handler built from them uses byte 4.
                        boolean invalid = composer.changed(onDismiss) | composer.changedInstance(activity) | composer.changedInstance(bookmark);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            onClick = new ReaderAction(onDismiss, activity, bookmark, (byte) 4);
                            composer.updateRememberedValue(onClick);
                        }
                        Function0 onBookmarkClick = (Function0) onClick;
                        // Drawing the row is left to the activity's bookmarkRow, which receives
                        // the cached click handler.
                        activity.bookmarkRow(bookmark, onBookmarkClick, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ItemScope scope = (ItemScope) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    Composer composer = (Composer) composerArg;
                    int changedFlags = ((Number) changedArg).intValue();
                    // Compared with kind 3, first and second swap roles here: first is the dismiss
                    // callback and second is the activity.
                    EbookReaderActivity activity = (EbookReaderActivity) second;
                    Function0 onDismiss = (Function0) first;
                    int dirty;
                    if ((changedFlags & 6) == 0) {
                        dirty = changedFlags | (composer.changed(scope) ? 4 : 2);
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                        SearchResult result = (SearchResult) items.get(index);
                        composer.startReplaceGroup(646326987);
                        Modifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                        boolean invalid = composer.changed(onDismiss) | composer.changedInstance(activity) | composer.changedInstance(result);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            // The handler captures the dismiss callback, the activity and the
                            // search result, with byte 5.
                            onClick = new ReaderAction(onDismiss, activity, result, (byte) 5);
                            composer.updateRememberedValue(onClick);
                        }
                        Modifier itemModifier = PaddingModifier.symmetricPadding(
                                ClickModifier.clickableDefaults(fullWidth, false, null, null, (Function0) onClick, 15), 20.0F, 10.0F);
                        MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(top, Alignment.Companion.getStart(), composer, 0);
                        int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, itemModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        ComposerSetters.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        ComposerSetters.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                        ComposerSetters.updater(composer);
                        ComposerSetters.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                        String chapterTitle = result.chapterTitle;
                        Excerpt excerpt = result.excerpt;
                        // With no chapter title, an empty group is opened and closed, and no
                        // caption line is drawn.
                        if (chapterTitle == null) {
                            composer.startReplaceGroup(843779313);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(843779314);
                            FontSpec captionStyle = TypeScale.captionStyle;
                            TextViews.text(chapterTitle, null, ColorPalette.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
                            composer.endReplaceGroup();
                        }
                        // Builds "…before" + highlighted match + "after…".
                        StringBuilder builder = new StringBuilder(16);
                        // spanRanges keeps every range that was opened, while styleStack holds
                        // only the ones still open. The highlight range is pushed on both.
                        ArrayList styleStack = new ArrayList<>();
                        ArrayList spanRanges = new ArrayList<>();
                        new ArrayList<>();
                        String before = excerpt.before;
                        String emptyText = "";
                        // A null before text becomes "" before the two StringsKt calls. The result
                        // is prefixed with "…".
                        builder.append("\u2026" + StringsKt.p0(StringsKt.m0(before == null ? "" : before)).toString());
                        TextSpanStyle highlight = new TextSpanStyle(ColorPalette.accent, 0L, FontWeights.emphasis, null, null, null, null, 0L, null, null, null, 0L, null, null,
                                65530);
                        // The highlight starts at the current builder length. If the prefix built
                        // so far is "…abc", the range starts at 4.
                        SpanRange range = new SpanRange(highlight, builder.length(), 0, 12);
                        styleStack.add(range);
                        spanRanges.add(range);
                        styleStack.size();
                        // A null match becomes "". After it is appended, the open range is popped
                        // and its end is set to the new length. With match "word" the range
                        // becomes 4 to 8.
                        String match = excerpt.match;
                        builder.append(match == null ? "" : match);
                        if (styleStack.isEmpty()) {
                            ErrorHelper.illegalState("Nothing to pop.");
                        }
                        ((SpanRange) styleStack.remove(styleStack.size() - 1)).end = builder.length();
                        String after = excerpt.after;
                        // At most the first 60 characters of the after text, or "" when it is
                        // null, are passed to StringsKt.n0, and "…" is appended.
                        builder.append(StringsKt.n0(StringsKt.take(after != null ? after : emptyText, 60)).toString() + "\u2026");
                        String text = builder.toString();
                        // Each collected range is turned into a final range, with the full text
                        // length passed in.
                        ArrayList ranges = new ArrayList<>(spanRanges.size());
                        int rangeCount = spanRanges.size();
                        for (int rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
                            ranges.add(((SpanRange) spanRanges.get(rangeIndex)).toRange(builder.length()));
                        }
                        AnnotatedText annotated = new AnnotatedText(text, ranges);
                        FontSpec bodyStyle = TypeScale.bodyStyle;
                        // The annotated excerpt is drawn in body style with the primary text
                        // colour and a limit of 3 passed to annotatedText.
                        TextViews.annotatedText(annotated, null, ColorPalette.textPrimary, 0L, 0L, 0L, 0, false, 3, 0, null, null, bodyStyle, composer, 0);
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    ItemScope scope = (ItemScope) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    Composer composer = (Composer) composerArg;
                    int changedFlags = ((Number) changedArg).intValue();
                    Function2 onOpen = (Function2) second;
                    MangaDownloadManager manager = (MangaDownloadManager) first;
                    int dirty;
                    if ((changedFlags & 6) == 0) {
                        dirty = changedFlags | (composer.changed(scope) ? 4 : 2);
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                        // For this kind, items must be an ArrayList, as the cast requires.
                        Series series = (Series) ((ArrayList) items).get(index);
                        composer.startReplaceGroup(-956764222);
                        // The cover request is computed fresh on every run of this branch, outside
                        // the remembered slot.
                        Object coverRequest = MangaDownloadManager.coverRequest(series);
                        // The open callback is compared by value, and the series and manager by
                        // instance. The handler built from them uses byte 1.
                        boolean invalid = composer.changed(onOpen) | composer.changedInstance(series) | composer.changedInstance(manager);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            onClick = new SeriesAction(onOpen, series, manager, (byte) 1);
                            composer.updateRememberedValue(onClick);
                        }
                        Function0 onSeriesClick = (Function0) onClick;
                        SeriesViews.seriesCard(series, coverRequest, onSeriesClick, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ItemScope scope = (ItemScope) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    Composer composer = (Composer) composerArg;
                    int changedFlags = ((Number) changedArg).intValue();
                    // A value holder whose getValue() must return a Set. It is read twice below,
                    // once for the status text and once for the spinner.
                    ObservableValue loadingIds = (ObservableValue) second;
                    MangaDownloadManager manager = (MangaDownloadManager) first;
                    int dirty;
                    if ((changedFlags & 6) == 0) {
                        dirty = changedFlags | (composer.changed(scope) ? 4 : 2);
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                        SourceInfo source = (SourceInfo) items.get(index);
                        composer.startReplaceGroup(1911719278);
                        Modifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                        // The row click handler is cached against the manager and source
                        // instances, with byte 10.
                        boolean invalid = composer.changedInstance(manager) | composer.changedInstance(source);
                        Object onClick = composer.rememberedValue();
                        if (invalid || onClick == empty) {
                            onClick = new ItemClickAction(manager, source, (byte) 10);
                            composer.updateRememberedValue(onClick);
                        }
                        Modifier rowModifier = PaddingModifier.symmetricPadding(
                                ClickModifier.clickableDefaults(fullWidth, false, null, null, (Function0) onClick, 15), 20.0F, 10.0F);
                        MeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(start, Alignment.Companion.getCenterVertically(), composer, 48);
                        int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        ComposerSetters.set(composer, rowPolicy, setPolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        ComposerSetters.set(composer, locals, setLocals);
                        Integer keyHashValue = keyHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        ComposerSetters.set(composer, keyHashValue, setKeyHash);
                        ComposerSetters.updater(composer);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        ComposerSetters.set(composer, materialized, setModifier);
                        String iconUrl = source.iconUrl;
                        ContentRating rating = source.rating;
                        String sourceId = source.id;
                        // The icon is sized to 34, clipped to the icon shape and filled with the
                        // icon background, then loaded with center alignment and crop scaling.
                        Modifier iconModifier = BackgroundModifiers.background(Graphics.clip(SizeModifiers.size(modifier, 34.0F), Shapes.icon), ColorPalette.iconBackground, ModifierChain.rectangle);
                        Alignment center = Alignment.Companion.getCenter();
                        // A loader handle is requested for the current Context read from the
                        // composition, and the image model carries the equality delegate read from
                        // the composition too.
                        ImageLoaderHandle loader = ImageLoaders.forContext((Context) composer.consume(AndroidLocals.context));
                        ImageViews.image(new ImageModel(iconUrl, (ImageModelEqualityDelegate) composer.consume(ImageLocals.equalityDelegate), loader), iconModifier, ImageDefaults.defaultTransform, center, ContentScaling.crop, composer, 48, 0);
                        UiHelpersKt.Spacer(composer, SizeModifiers.width(modifier, 12.0F));
                        // Weight 1 with fill true lets the name and details column take the space
                        // left between the icon and the trailing controls.
                        Modifier weight = LayoutWeight.weight(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
                        MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(top, Alignment.Companion.getStart(), composer, 0);
                        int columnKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, weight);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, columnPolicy, setPolicy);
                        ComposerSetters.set(composer, columnLocals, setLocals);
                        ComposerSetters.set(composer, columnKeyHash, setKeyHash);
                        ComposerSetters.set(composer, columnModifier, setModifier);
                        String name = source.name;
                        // The name uses the title style with its weight replaced by the emphasis
                        // weight.
                        FontSpec nameStyle = FontSpec.copyWith(TypeScale.titleStyle, 0L, 0L, FontWeights.emphasis, null, 0L, 0L, null, 16777211);
                        TextViews.text(name, null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, nameStyle, composer, 0, 0, 131066);
                        String language = ModifierChain.displayName(source.language);
                        // The loading check wins first. Otherwise an installed source reads
                        // "Update ready" or "On this phone" depending on hasUpdate, and a source
                        // that is not installed reads "Loads when turned on".
                        String status = ((Set) loadingIds.getValue()).contains(sourceId) ? "Loading\u2026"
                                : source.installed ? source.hasUpdate ? "Update ready" : "On this phone" : "Loads when turned on";
                        // Ordinal 1 adds "May include adult content", ordinal 2 adds "Adult", and
                        // any other ordinal adds null, which listOfNotNull drops.
                        int ordinal = rating.ordinal();
                        String details = CollectionsKt.l(CollectionsKt.listOfNotNull(new String[]{language, status,
                                ordinal != 1 ? ordinal != 2 ? null : "Adult" : "May include adult content"}),
                                " \u00b7 ", null, null, null, 62);
                        FontSpec captionStyle = TypeScale.captionStyle;
                        // Only the NSFW rating switches the details text to the warning colour.
                        // Every other rating uses the secondary text colour.
                        TextViews.text(details, null, rating == ContentRating.NSFW ? ColorPalette.warning : ColorPalette.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0,
                                131066);
                        composer.endNode();
                        // The spinner appears only while the source id is in the loading set. The
                        // other branch opens an empty group, and both share the endReplaceGroup
                        // below.
                        if (((Set) loadingIds.getValue()).contains(sourceId)) {
                            composer.startReplaceGroup(-765111115);
                            ProgressIndicators.circular(PaddingModifier.sidePaddingDefaults(SizeModifiers.size(modifier, 18.0F), 0.0F, 0.0F, 12.0F, 0.0F, 11), ColorPalette.progress, 2.0F, 0L, 0, 0.0F, composer,
                                    390, 56);
                        } else {
                            composer.startReplaceGroup(2051460118);
                        }
                        composer.endReplaceGroup();
                        boolean enabled = source.enabled;
                        // The toggle handler has its own remembered slot, read after the click
                        // slot, keyed on the same manager and source instances, with byte 5.
                        boolean toggleInvalid = composer.changedInstance(manager) | composer.changedInstance(source);
                        Object onToggle = composer.rememberedValue();
                        if (toggleInvalid || onToggle == empty) {
                            onToggle = new SourceToggleAction(manager, source, (byte) 5);
                            composer.updateRememberedValue(onToggle);
                        }
                        // The switch shows source.enabled and passes the new value to the cached
                        // Function1.
                        Controls.toggle(enabled, (Function1) onToggle, false, composer, 0, 4);
                        // This closes the row. The divider after it is emitted outside the row, as
                        // in kind 1.
                        composer.endNode();
                        Controls.divider(PaddingModifier.symmetricPaddingDefaults(modifier, 20.0F, 0.0F, 2), composer, 6, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
