/*
 * Implements a two-argument function whose behaviour is chosen by kind. Kinds 0 to 24 take a
 * Composer and an int of change flags. Each asks shouldExecute whether to run, and then either
 * emits text, icons or layout nodes or calls skipToGroupEnd so the group is skipped. Kinds 25 to
 * 28 take a ComposeDefaultKeys node and apply a modifier, composition locals, a measure policy or
 * an Integer to it. Every listed kind returns Unit.INSTANCE; any other kind returns an immutable
 * pair of the two arguments.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutAwareModifierNode;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;

public final class NodeSetter implements Function2 {
    /**
     * Fixed at construction, so a given instance always runs the same branch of invoke.
     */
    public final byte kind;

    public NodeSetter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object invoke, Object value) {
        byte kind = this.kind;
        // Fetched on every call but used only by cases 13 and 14, which pass it to createNode when
        // the composer is inserting a new node.
        Function0 makeNode = ComposeUiNode.Companion.getConstructor();
        // Base modifier for the layout nodes in cases 13 and 14; case 14 extends it with full
        // width and a background.
        Modifier defaultSpacing = DefaultSpacing.defaultSpacing;
        // Never set to true, so each expression (flags & 3) != 2 ? true : booleanValue reduces to
        // (flags & 3) != 2.
        boolean booleanValue = false;

        switch (kind) {
            case 0: {
                Composer makeNode2 = (Composer) invoke;
                int glEnable = (Integer) value;
                // The first argument is bit 0 of the flags, and the second is false only when the
                // low two bits equal 2. Flags of 2 give (0, false), 3 gives (1, true), and 0 or 1
                // gives (0 or 1, true). When shouldExecute returns false, skipToGroupEnd runs
                // instead of emitting the icon.
                if (makeNode2.shouldExecute(glEnable & 1, (glEnable & 3) != 2 ? true : booleanValue)) {
                    // Close icon from the filled Material icon set, with a null content
                    // description and no explicit tint.
                    ActionButton.Icon(androidx.compose.material.icons.filled.CloseKt.getClose(androidx.compose.material.icons.Icons.Filled.INSTANCE), null, null, 0L, makeNode2, 48, 12);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                if (makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    // Cases 1, 7 and 8 emit a plain label with no explicit colour or style and
                    // share the same trailing arguments; only the string differs.
                    ActionButton.Text("Sign out", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, makeNode2, 6, 0, 262142);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer makeNode2 = (Composer) invoke;
                int glEnable = (Integer) value;
                if (makeNode2.shouldExecute(glEnable & 1, (glEnable & 3) != 2 ? true : booleanValue)) {
                    ActionButton.Icon(PainterDrawer.getClockIcon(), null, null, 0L, makeNode2, 48, 12);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer makeNode2 = (Composer) invoke;
                int glEnable = (Integer) value;
                if (makeNode2.shouldExecute(glEnable & 1, (glEnable & 3) != 2 ? true : booleanValue)) {
                    // The title texts in cases 3, 4, 5, 18 and 20 all use titleStyle with
                    // identical trailing arguments and differ only in the string.
                    ActionButton.Text("Restore this backup?", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.titleStyle, makeNode2, 6, 0, 131070);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer makeNode2 = (Composer) invoke;
                int reset = (Integer) value;
                if (makeNode2.shouldExecute(reset & 1, (reset & 3) != 2 ? true : booleanValue)) {
                    ActionButton.Text("Backup restored", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.titleStyle, makeNode2, 6, 0, 131070);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer makeNode2 = (Composer) invoke;
                int reset = (Integer) value;
                if (makeNode2.shouldExecute(reset & 1, (reset & 3) != 2 ? true : booleanValue)) {
                    ActionButton.Text("Remove this book?", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.titleStyle, makeNode2, 6, 0, 131070);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                if (makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    TextStyle bodyStyle = StringResources.bodyStyle;
                    // Unlike the titles, this body text passes an explicit colour, secondaryColor,
                    // with bodyStyle, and its last argument is 131066 instead of 131070.
                    ActionButton.Text("They'll be removed from this device with their reading positions.", null, ColorPalette.secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, makeNode2, 6, 0, 131066);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                if (makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    ActionButton.Text("Go to page…", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, makeNode2, 6, 0, 262142);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                if (makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    ActionButton.Text("Close", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, makeNode2, 6, 0, 262142);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer makeNode2 = (Composer) invoke;
                int glEnable = (Integer) value;
                if (makeNode2.shouldExecute(glEnable & 1, (glEnable & 3) != 2 ? true : booleanValue)) {
                    // Cases 9 and 19 both draw StateMerger's close icon; case 19 adds a "Close"
                    // description and tints it with errorColor.
                    ActionButton.Icon(StateMerger.getCloseIcon(), null, null, 0L, makeNode2, 48, 12);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                // Cases 10, 11, 23 and 24 emit no content: they only call skipToGroupEnd when
                // shouldExecute returns false, and otherwise return at once.
                if (!makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                if (!makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                if (makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    TextStyle titleStyle = StringResources.titleStyle;
                    // Heading text drawn in primaryColor with titleStyle.
                    ActionButton.Text("Find your first series", null, ColorPalette.primaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, makeNode2, 6, 0, 131066);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer makeNode2 = (Composer) invoke;
                int reset = (Integer) value;
                if (makeNode2.shouldExecute(reset & 1, (reset & 3) != 2 ? true : booleanValue)) {
                    // The column uses 10-unit gaps between children and start alignment. Its
                    // measure policy, locals map, key hash and resolved modifier are all computed
                    // before startNode opens the node.
                    Arrangement.HorizontalOrVertical spec = Arrangements.spacedBy(10.0f);
                    MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(spec, Alignment.Companion.getStart(), makeNode2, 6);
                    // The composer's 64-bit composite key is folded to an int by Long.hashCode,
                    // which XORs the high and low 32 bits.
                    int keyHash = Long.hashCode(makeNode2.compositeKeyHashCode);
                    CompositionLocalMap localMap = makeNode2.getCurrentCompositionLocalMap();
                    Modifier modifier = AtomicFieldUpdater.modifierOf(makeNode2, defaultSpacing);
                    ComposeUiNode.Companion composeNodes = ComposeUiNode.Companion;
                    // The result is unused; the call only fails if the companion is null.
                    composeNodes.getClass();
                    makeNode2.startNode();
                    // A new node is built through makeNode only while inserting; otherwise the
                    // node already at this position is reused.
                    if (makeNode2.inserting) {
                        makeNode2.createNode(makeNode);
                    } else {
                        makeNode2.useNode();
                    }
                    // Each set call pushes one value into the current node through the matching
                    // ComposeUiNode setter; updater runs between the key hash and the modifier.
                    ComposerSetters.set(makeNode2, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(makeNode2, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(makeNode2, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(makeNode2);
                    ComposerSetters.set(makeNode2, modifier, ComposeUiNode.Companion.getSetModifier());
                    TextStyle bodyStyle = StringResources.bodyStyle;
                    long mutedColor = ColorPalette.mutedColor;
                    // Both texts are emitted between startNode and endNode, so they become content
                    // of this column; they share mutedColor and bodyStyle.
                    ActionButton.Text("Search across sources to find comics and manga. Sources control where your results come from, and they load on this phone when you turn them on.", null, mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, makeNode2, 6, 0, 131066);
                    ActionButton.Text("Use our recommended English sources to get started. Adult-only sources are never included.", null, mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, makeNode2, 6, 0, 131066);
                    // Closes the node opened by startNode. Both calls happen only in the executing
                    // branch, so the skip branch opens no node.
                    makeNode2.endNode();
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer variantValue = (Composer) invoke;
                int changed = (Integer) value;
                // Passes (changed & 3) != 2 directly, the same value the other cases get through
                // the ternary.
                if (variantValue.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Full-width modifier with a surfaceColor background in defaultShape, built on
                    // defaultSpacing.
                    Modifier filled = SizeModifiers.fillMaxWidth(defaultSpacing, 1.0f);
                    Modifier modifier = BorderModifier.withBackground(filled, ColorPalette.surfaceColor, AtomicFieldUpdater.defaultShape);
                    // A box measure policy aligned top-start, with false passed as its second
                    // argument.
                    MeasurePolicy measurePolicyResolve = BoxPolicies.boxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int reusing = Long.hashCode(variantValue.compositeKeyHashCode);
                    CompositionLocalMap persistentCompositionLocalMapOf = variantValue.getCurrentCompositionLocalMap();
                    Modifier modifierResolve = AtomicFieldUpdater.modifierOf(variantValue, modifier);
                    ComposeUiNode.Companion composeNodes = ComposeUiNode.Companion;
                    composeNodes.getClass();
                    variantValue.startNode();
                    if (variantValue.inserting) {
                        variantValue.createNode(makeNode);
                    } else {
                        variantValue.useNode();
                    }
                    ComposerSetters.set(variantValue, measurePolicyResolve, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(variantValue, persistentCompositionLocalMapOf, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(variantValue, reusing, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(variantValue);
                    ComposerSetters.set(variantValue, modifierResolve, ComposeUiNode.Companion.getSetModifier());
                    // The box's only content comes from ChannelUtils.content with 0, emitted
                    // inside the node before endNode.
                    ChannelUtils.content(0, variantValue);
                    variantValue.endNode();
                } else {
                    variantValue.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                if (makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    // A spacer sized by Padding.gap, with nothing else emitted.
                    androidx.compose.foundation.layout.SpacerKt.Spacer(Padding.gap, makeNode2, 6);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Composer makeNode2 = (Composer) invoke;
                int glEnable = (Integer) value;
                if (makeNode2.shouldExecute(glEnable & 1, (glEnable & 3) != 2 ? true : booleanValue)) {
                    // A label in tertiaryColor with no style; its last argument is 262138, where
                    // the uncoloured labels pass 262142.
                    ActionButton.Text("Manage categories…", null, ColorPalette.tertiaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, makeNode2, 6, 0, 262138);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Composer makeNode2 = (Composer) invoke;
                int glEnable = (Integer) value;
                if (makeNode2.shouldExecute(glEnable & 1, (glEnable & 3) != 2 ? true : booleanValue)) {
                    // A folder icon tinted outlineColor; the tinted icons here pass 4 as the final
                    // argument, where the untinted ones pass 12.
                    ActionButton.Icon(ActivityIntents.getFolderIcon(), null, null, ColorPalette.outlineColor, makeNode2, 48, 4);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                if (makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    ActionButton.Text("Migrate without a working page?", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.titleStyle, makeNode2, 6, 0, 131070);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                if (makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    ActionButton.Icon(StateMerger.getCloseIcon(), "Close", null, ColorPalette.errorColor, makeNode2, 48, 4);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Composer makeNode2 = (Composer) invoke;
                int reset = (Integer) value;
                if (makeNode2.shouldExecute(reset & 1, (reset & 3) != 2 ? true : booleanValue)) {
                    ActionButton.Text("One-time permission", null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.titleStyle, makeNode2, 6, 0, 131070);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Composer makeNode2 = (Composer) invoke;
                int reset = (Integer) value;
                if (makeNode2.shouldExecute(reset & 1, (reset & 3) != 2 ? true : booleanValue)) {
                    TextStyle bodyStyle = StringResources.bodyStyle;
                    ActionButton.Text("Android asks once before PlotHaven can install its own updates. On the next screen, turn on “Allow from this source”, then go back and the update continues.", null, ColorPalette.secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, makeNode2, 6, 0, 131066);
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Composer makeNode2 = (Composer) invoke;
                int reset = (Integer) value;
                if (makeNode2.shouldExecute(reset & 1, (reset & 3) != 2 ? true : booleanValue)) {
                    TextStyle headline = StringResources.headlineStyle;
                    // The headline passes 0 as its second-to-last int argument, where the other
                    // texts in this case pass 6 and 54.
                    ActionButton.Text("PlotHaven 1.0.0-beta.4", null, ColorPalette.primaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, headline, makeNode2, 0, 0, 131066);
                    TextStyle body = StringResources.bodyStyle;
                    long bodyColor = ColorPalette.secondaryColor;
                    Modifier spacing = DefaultSpacing.defaultSpacing;
                    // The body text is wrapped by Padding.padSides over defaultSpacing with the
                    // values 0, 6, 0, 12 and 5, and passes 54 and 131064.
                    ActionButton.Text("Your private library for books, comics and manga. Everything works on this phone; a PlotHaven account is optional.", Padding.padSides(spacing, 0.0f, 6.0f, 0.0f, 12.0f, 5), bodyColor, 0L, 0L, null, 0L, 0, false, 0, 0, body, makeNode2, 54, 0, 131064);
                    AppComponentsKt.sectionHeader("Open-source credits", null, makeNode2, 6, 2);
                    // One Text is emitted per credit, in list order, each in captionStyle with
                    // accentColor and symmetric padding of 3.
                    Iterator it = CollectionsKt.listOf(new String[]{"Readium Kotlin Toolkit — BSD 3-Clause", "Extension source contract derived from Mihon — Apache License 2.0", "Lora typeface — SIL Open Font License 1.1", "OkHttp, Coil, Jsoup, Kotlin libraries — Apache License 2.0 / MIT"}).iterator();
                    while (it.hasNext()) {
                        // An entry "X" becomes "• X".
                        String versionString = ValueHelpers.concatTwoStrings("• ", (String) it.next());
                        TextStyle caption = StringResources.captionStyle;
                        long captionColor = ColorPalette.accentColor;
                        ActionButton.Text(versionString, Padding.padSymmetric(spacing, 0.0f, 3.0f, 1), captionColor, 0L, 0L, null, 0L, 0, false, 0, 0, caption, makeNode2, 48, 0, 131064);
                    }
                } else {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Composer makeNode2 = (Composer) invoke;
                int reset = (Integer) value;
                if (!makeNode2.shouldExecute(reset & 1, (reset & 3) != 2 ? true : booleanValue)) {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                Composer makeNode2 = (Composer) invoke;
                int changed = (Integer) value;
                if (!makeNode2.shouldExecute(changed & 1, (changed & 3) != 2 ? true : booleanValue)) {
                    makeNode2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                ComposeNodes nodes = (ComposeNodes) invoke;
                Modifier modifier = (Modifier) value;
                ComposeDefaultKeys node = (ComposeDefaultKeys) nodes;
                // Replaces the node's modifier. A node of any other type fails the cast above with
                // ClassCastException.
                node.setModifier(modifier);
                return Unit.INSTANCE;
            }
            case 26: {
                ComposeNodes nodes = (ComposeNodes) invoke;
                CompositionLocalMap locals = (CompositionLocalMap) value;
                ComposeDefaultKeys node = (ComposeDefaultKeys) nodes;
                // The new locals map is stored first, and the density, layout direction and view
                // configuration are then read from it through BackgroundModifiers.read.
                node.localMap = locals;
                ComposeDefaultKeys.NodeChain chain = node.nodes;

                androidx.compose.runtime.ProvidableCompositionLocal densityKey = LookupTimeouts.densityKey;
                androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density) BackgroundModifiers.read((CompositionLocalMap) locals, densityKey);
                // Density is applied on every call, with no change check here.
                node.setDensity(density);

                androidx.compose.runtime.ProvidableCompositionLocal directionKey = LookupTimeouts.layoutDirectionKey;
                androidx.compose.ui.unit.LayoutDirection direction = (androidx.compose.ui.unit.LayoutDirection) BackgroundModifiers.read((CompositionLocalMap) locals, directionKey);
                // Layout work runs only when the direction actually changes, so applying locals
                // with the same direction again skips the invalidation below.
                if (node.layoutDirection != direction) {
                    node.layoutDirection = direction;
                    node.invalidateLayout();
                    // A node with a parent marks that parent dirty; a node without one invalidates
                    // its owner instead, if an owner is set.
                    ComposeDefaultKeys parent = node.getParent();
                    if (parent != null) {
                        parent.markDirty();
                    } else {
                        NodeOwner owner = node.owner;
                        if (owner != null) {
                            owner.invalidate();
                        }
                    }
                    node.remeasure();
                    // After remeasure, each modifier node in the chain, from the head along its
                    // child links, is told the layout changed.
                    for (ModifierNode current = chain.head; current != null; current = current.child) {
                        current.onLayoutChanged();
                    }
                }
                // View configuration, like density, is applied on every call.
                node.setViewConfiguration((androidx.compose.ui.platform.ViewConfiguration) BackgroundModifiers.read((CompositionLocalMap) locals, LookupTimeouts.viewConfigurationKey));
                ModifierNode element = chain.head;
                // Visits every node flagged with 0x8000, descending into delegating nodes.
                if ((element.aggregateChildKindSet & 0x8000) != 0) {
                    for (; element != null; element = element.child) {
                        // Only elements whose own kindSet has the bit are expanded; the rest are
                        // passed over.
                        if ((element.kindSet & 0x8000) != 0) {
                            ModifierNode current = element;
                            ComposeList pending = null;
                            // current and pending act as a work list: current is the node being
                            // handled, and pending holds further flagged nodes found inside
                            // delegating nodes.
                            while (current != null) {
                                if (current instanceof LayoutAwareModifierNode) {
                                    ModifierNode target = current.node;
                                    // Attached targets are invalidated now; detached ones are only
                                    // flagged with needsUpdate.
                                    if (target.isAttached) {
                                        NodeInvalidation.invalidate(target);
                                    } else {
                                        target.needsUpdate = true;
                                    }
                                } else if ((current.kindSet & 0x8000) != 0 && current instanceof BaseViewModel) {
                                    ModifierNode delegate = ((BaseViewModel) current).delegate;
                                    int count = 0;
                                    // Counts the flagged delegates along the child links. Example:
                                    // for delegates A (flagged), B (not) and C (flagged), A
                                    // becomes current. At C the count reaches 2, so pending is
                                    // created with room for 16, A is moved into it, current is
                                    // cleared, and C is added.
                                    for (; delegate != null; delegate = delegate.child) {
                                        if ((delegate.kindSet & 0x8000) != 0) {
                                            if (++count == 1) {
                                                current = delegate;
                                            } else {
                                                if (pending == null) {
                                                    pending = new ComposeList(new ModifierNode[16]);
                                                }
                                                if (current != null) {
                                                    pending.add(current);
                                                    current = null;
                                                }
                                                pending.add(delegate);
                                            }
                                        }
                                    }
                                    // With exactly one flagged delegate the loop goes straight
                                    // into it without touching pending; with none or several, the
                                    // next node comes from pending.
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                current = NodeTraversal.pop(pending);
                            }
                        }
                        // Stops once no node from this element onward carries the bit, so the rest
                        // of the chain is not walked.
                        if ((element.aggregateChildKindSet & 0x8000) == 0) break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 27: {
                ComposeNodes composeNodes = (ComposeNodes) invoke;
                MeasurePolicy measurePolicy = (MeasurePolicy) value;
                ComposeDefaultKeys node = (ComposeDefaultKeys) composeNodes;
                // Replaces the node's measure policy, with the same cast rule as case 25.
                node.setMeasurePolicy(measurePolicy);
                return Unit.INSTANCE;
            }
            case 28: {
                // The casts and getClass() calls below throw ClassCastException or
                // NullPointerException for a wrong or null argument; nothing else happens.
                ComposeNodes nodes = (ComposeNodes) invoke;
                // The value is checked but not applied.
                ((Integer) value).getClass();
                ((ComposeDefaultKeys) nodes).getClass();
                return Unit.INSTANCE;
            }
            default: {
                // Any kind not handled above, negative bytes included, returns the two arguments
                // as an immutable key-value pair instead of Unit.
                return new java.util.AbstractMap.SimpleImmutableEntry<>(invoke, value);
            }
        }
    }
}
