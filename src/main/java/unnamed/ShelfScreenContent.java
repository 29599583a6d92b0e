/*
 * Holds three captured values plus a selector that picks one of seven bodies for invoke. Five
 * bodies are composable content lambdas. One forwards to a channel callback for undelivered select
 * elements, and one writes three integer flags. Each composable body first asks the composer
 * whether to run, from the changed bits, and otherwise skips to the group end. To emit a layout
 * node, a body creates or reuses it, then sets the measure policy, composition locals, key hash
 * and modifier, then emits the children and ends the node. Lambdas handed to children are cached
 * in the composer's remembered slots and rebuilt only when their captured inputs change.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import android.content.Context;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;

// Each selector value is a separate composable body sharing this class.
public final class ShelfScreenContent implements Function3 {
    /**
     * Cases 0 to 5 each have their own body; every other value, negative ones included, runs the
     * default body.
     */
    public final byte selector;
    /**
     * The three captured values are typed only by the selector; each case casts them to what it
     * needs, and the wrong selector for a set of values fails with ClassCastException.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public ShelfScreenContent(Object p0, Object p1, Object p2, byte p3) {
        this.selector = p3;
        this.firstArg = p0;
        this.secondArg = p1;
        this.thirdArg = p2;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        byte selector = this.selector;
        Modifier modifierBase = ModifierFactory.INSTANCE;
        Arrangement.Vertical columnArrangement = Arrangement.INSTANCE.getTop();
        // A remembered slot that holds Composer.Empty has never been written, so each cached
        // lambda is built on first composition.
        Object empty = Composer.Empty;
        // One node factory serves every layout node emitted in this method, column and row alike.
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        Object firstArg = this.firstArg;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        switch (selector) {
            // Selector 0 draws a full-size clickable card that runs a picker action built from the
            // launcher and MIME types. When books exist it shows a compact "Choose more files"
            // row. When the list is empty it shows a larger icon, a title, an explanation and a
            // "Choose files" button.
            case 0: {
                Collection books = (List) firstArg;
                ActivityResultLauncher launcher = (ActivityResultLauncher) secondArg;
                String[] mimeTypes = (String[]) thirdArg;
                ColumnScope scope = (ColumnScope) object;
                Composer composer = (Composer) object2;
                int changed = (Integer) object3;
                scope.getClass();
                // The composer decides from bit 0 and from whether bits 0x11 equal 16 exactly.
                // When it declines, skipToGroupEnd keeps this group's earlier output.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    boolean isEmpty = books.isEmpty();
                    Modifier modifier = ModifierFactory.INSTANCE;
                    Modifier cardModifier = ModifierBlocks.attach(
                            ModifierBlocks.withSurface(SizeModifiers.fillMaxSize(modifier, 1.0F), ColorPalette.cardBackground),
                            new ModifierBlock((byte) 13));
                    // Non-short-circuit | makes both changedInstance calls run; each one records
                    // its argument in a composer slot, so skipping one would shift the slots.
                    boolean argsChanged = composer.changedInstance(launcher) | composer.changedInstance(mimeTypes);
                    Object pickAction = composer.rememberedValue();
                    // The picker lambda, kind 0, is rebuilt only when the launcher or MIME array
                    // instance changes, or on first composition.
                    if (argsChanged || pickAction == empty) {
                        pickAction = new ComposeActionLambda(launcher, mimeTypes, (byte) 0);
                        composer.updateRememberedValue(pickAction);
                    }
                    // The last padding value is 14 when books exist and 36 for the empty prompt;
                    // the other is 16 in both cases.
                    Modifier paddedModifier = Padding.paddingSymmetric(
                            ClickableModifiers.clickable(cardModifier, false, null, null, (Function0) pickAction, 15),
                            16.0F, !isEmpty ? 14.0F : 36.0F);
                    MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(columnArrangement, TextStyles.columnCenter, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier resolvedModifier = ModifierChain.resolveModifier(composer, paddedModifier);
                    ComposerTheme.instance.getClass();
                    // A node is created only while the composer is inserting, on the first
                    // composition at this position; later compositions reuse the existing node.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // The setters are fetched once here and reused for the inner row node in the
                    // non-empty branch.
                    Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    ComposerSetters.set(composer, columnPolicy, setPolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposerSetters.set(composer, locals, setLocals);
                    Integer keyHashValue = keyHash;
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    ComposerSetters.set(composer, keyHashValue, setKeyHash);
                    // The updater step sits between the key hash and the modifier, and every node
                    // body here keeps that order.
                    ComposerSetters.updater(composer);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    ComposerSetters.set(composer, resolvedModifier, setModifier);
                    // Each branch opens a replace group with its own key, so switching between
                    // empty and non-empty replaces the content instead of reusing slots shaped for
                    // the other branch.
                    if (!isEmpty) {
                        composer.startReplaceGroup(-1577518548);
                        Alignment.Vertical rowAlignment = TextStyles.rowCenter;
                        RowMeasurePolicy rowPolicy = BoxLayout.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, composer, 48);
                        int rowKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        // The inner row resolves the plain modifier, so the card's padding and
                        // click handling apply only to the outer column.
                        Modifier rowModifier = ModifierChain.resolveModifier(composer, modifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(composer, rowPolicy, setPolicy);
                        ComposerSetters.set(composer, rowLocals, setLocals);
                        ComposerSetters.set(composer, rowKeyHash, setKeyHash);
                        ComposerSetters.set(composer, rowModifier, setModifier);
                        ImageVector icon = ModifierKt.fileIcon();
                        long iconColor = ColorPalette.accent;
                        ActionButton.Icon(icon, null, SizeModifiers.size(modifier, 20.0F), iconColor, composer, 432, 0);
                        AppContainer2.Spacer(composer, SizeModifiers.width(modifier, 10.0F));
                        TextStyle labelStyle = TypographyTokens.label;
                        TextRenderer.text("Choose more files", null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle,
                                composer, 6, 0, 131066);
                        // Closes the inner row node; the outer column node is closed after both
                        // branches.
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1658117228);
                        ImageVector icon = ModifierKt.fileIcon();
                        long iconColor = ColorPalette.textMuted;
                        ActionButton.Icon(icon, null, SizeModifiers.size(modifier, 30.0F), iconColor, composer, 432, 0);
                        AppContainer2.Spacer(composer, SizeModifiers.height(modifier, 12.0F));
                        TextStyle titleStyle = TypographyTokens.title;
                        TextRenderer.text("Choose books from this phone", null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0,
                                titleStyle, composer, 6, 0, 131066);
                        TextStyle bodyStyle = TypographyTokens.body;
                        long bodyColor = ColorPalette.textSecondary;
                        // Argument 54 differs from the 6 used for the other texts because a
                        // modifier and a text alignment are also passed here.
                        TextRenderer.text("EPUB, PDF, comics (CBZ, CBR, CB7, CBT) and audiobooks (M4B, MP3 and more). You can pick several at once.",
                                Padding.padding(modifier, 0.0F, 6.0F, 0.0F, 0.0F, 13), bodyColor, 0L, 0L,
                                new TextAlignValue(3), 0L, 0, false, 0, 0, bodyStyle, composer, 54, 0, 130040);
                        AppContainer2.Spacer(composer, SizeModifiers.height(modifier, 14.0F));
                        // The button keeps a second cached lambda, kind 1, in its own slot,
                        // checked against the same launcher and MIME types as the card's kind 0
                        // lambda.
                        boolean buttonArgsChanged = composer.changedInstance(launcher) | composer.changedInstance(mimeTypes);
                        Object chooseAction = composer.rememberedValue();
                        if (buttonArgsChanged || chooseAction == empty) {
                            chooseAction = new ComposeActionLambda(launcher, mimeTypes, (byte) 1);
                            composer.updateRememberedValue(chooseAction);
                        }
                        AppComponentsKt.settingsItem("Choose files", (Function0) chooseAction, null, null, false, null,
                                composer, 6, 60);
                        composer.endReplaceGroup();
                    }
                    // Ends the column node opened before the branch, on both paths.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Selector 1 draws a row of two chips spaced 8 apart. The first is labeled with the
            // book count and runs a SwitchFunction2 over the books and the state. The second,
            // "Clear list", runs a ContextAction built from the context.
            case 1: {
                ArrayList books = (ArrayList) firstArg;
                Context context = (Context) secondArg;
                MutableState state = (MutableState) thirdArg;
                ColumnScope scope = (ColumnScope) object;
                Composer composer = (Composer) object2;
                int changed = (Integer) object3;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    RowMeasurePolicy rowPolicy = BoxLayout.rowMeasurePolicy(Arrangements.spacedBy(8.0F),
                            Alignment.Companion.getTop(), composer, 6);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier resolvedModifier = ModifierChain.resolveModifier(composer, modifierBase);
                    ComposerTheme.instance.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(composer);
                    ComposerSetters.set(composer, resolvedModifier, ComposeUiNode.Companion.getSetModifier());
                    // The chip label comes from ValueHelpers.withCount, given the number of books
                    // and a prefix.
                    String bookCount = ValueHelpers.withCount(books.size(), "Shelves for all ");
                    boolean booksChanged = composer.changedInstance(books);
                    Object shelveAction = composer.rememberedValue();
                    // The shelve lambda is rebuilt only when the books list instance changes, or
                    // on first composition.
                    if (booksChanged || shelveAction == empty) {
                        shelveAction = new SwitchFunction2(books, state, (byte) 0);
                        composer.updateRememberedValue(shelveAction);
                    }
                    AppComponentsKt.filterChip(bookCount, (Function0) shelveAction, null, ModifierKt.shelfIcon(), false,
                            false, composer, 0, 52);
                    boolean contextChanged = composer.changedInstance(context);
                    Object clearAction = composer.rememberedValue();
                    // The clear lambda is rebuilt only when the context instance changes.
                    if (contextChanged || clearAction == empty) {
                        clearAction = new ContextAction(context, (byte) 1);
                        composer.updateRememberedValue(clearAction);
                    }
                    AppComponentsKt.filterChip("Clear list", (Function0) clearAction, null, null, false, false,
                            composer, 6, 60);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Selector 2 is row content: an optional leading icon, label text in semibold, and an
            // optional trailing icon, each icon 18 in size and separated from the text by an
            // 8-wide spacer.
            case 2: {
                ImageVector leadingIcon = (ImageVector) firstArg;
                String text = (String) secondArg;
                ImageVector trailingIcon = (ImageVector) thirdArg;
                RowScope scope = (RowScope) object;
                Composer composer = (Composer) object2;
                int changed = (Integer) object3;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // A null leading icon still opens and closes an empty group with its own key,
                    // so slot positions match between the icon and no-icon cases.
                    if (leadingIcon == null) {
                        composer.startReplaceGroup(-274488091);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-274488090);
                        ActionButton.Icon(leadingIcon, null, SizeModifiers.size(modifierBase, 18.0F), 0L, composer, 432, 8);
                        AppContainer2.Spacer(composer, SizeModifiers.width(modifierBase, 8.0F));
                        composer.endReplaceGroup();
                    }
                    TextRenderer.text(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            KeyObject.copy(TypographyTokens.label, 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, 0L, null,
                                    16777211),
                            composer, 0, 0, 131070);
                    // Both trailing branches share the endReplaceGroup after the if, so the group
                    // is closed exactly once either way.
                    if (trailingIcon == null) {
                        composer.startReplaceGroup(-274310523);
                    } else {
                        composer.startReplaceGroup(-274310522);
                        AppContainer2.Spacer(composer, SizeModifiers.width(modifierBase, 8.0F));
                        ActionButton.Icon(trailingIcon, null, SizeModifiers.size(modifierBase, 18.0F), 0L, composer, 432, 8);
                    }
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Selector 3 is a lazy-list item that shows an empty-state card. If the library holds
            // no books, it invites the user to add files and shows a browse footer built from
            // onBrowse. Otherwise books exist but none are listed, and the message depends on the
            // search query.
            case 3: {
                MutableState libraryState = (MutableState) firstArg;
                Function1 onBrowse = (Function1) secondArg;
                MutableState queryState = (MutableState) thirdArg;
                LazyItemScope scope = (LazyItemScope) object;
                Composer composer = (Composer) object2;
                int changed = (Integer) object3;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // The library state must hold a BookLibraryState; only its books list decides
                    // the branch.
                    if (((BookLibraryState) libraryState.getValue()).books.isEmpty()) {
                        composer.startReplaceGroup(-476171822);
                        AppComponentsKt.titledIconCard(ActivityIntents.emptyIcon(), "Your shelves are ready",
                                "Add EPUB, PDF or comic files from this phone. Everything stays on this device and reads offline.",
                                null, ComposableLambdas.rememberComposableLambda(843653057, new ShelfBrowseFooter(onBrowse, (byte) 0), composer),
                                composer, 25008, 8);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-476162497);
                        // A query that is empty or only whitespace gives the generic text;
                        // otherwise the text is built from the query between curly quote marks.
                        AppComponentsKt.titledIconCard(ActivityIntents.emptyIcon(), "Nothing here yet",
                                !StringsKt.isBlank((String) queryState.getValue())
                                ? HashUtil.concatThreeStrings("No books match \u201c", (String) queryState.getValue(), "\u201d.")
                                : "Books you mark or shelve will appear here.", null, null, composer, 48, 24);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Selector 4 is not composable. It passes firstArg, the channel, the select instance
            // and all three invoke arguments to ChannelCallbacks.undeliveredSelect and returns
            // that result. Here the first invoke argument must be a Throwable and the third a
            // CoroutineContext, and the second is passed through untyped.
            case 4: {
                BufferedChannel channel = (BufferedChannel) secondArg;
                SelectInstance instance = (SelectInstance) thirdArg;
                Throwable error = (Throwable) object;
                CoroutineContext context = (CoroutineContext) object3;
                return ChannelCallbacks.undeliveredSelect(firstArg, channel, instance, error, object2, context);
            }
            // Selector 5 stores the three integer arguments in the three Flags2 holders, rotated
            // by one position. For example, invoke(1, 2, 3) sets first to 3, second to 1 and third
            // to 2. Null or non-Integer arguments fail on unboxing.
            case 5: {
                Flags2 first = (Flags2) firstArg;
                Flags2 second = (Flags2) secondArg;
                Flags2 third = (Flags2) thirdArg;
                int firstValue = (Integer) object;
                int secondValue = (Integer) object2;
                first.setIntValue((Integer) object3);
                second.setIntValue(firstValue);
                third.setIntValue(secondValue);
                return Unit.INSTANCE;
            }
            // Any other selector draws a lazy-grid item: a "Continue reading" label above a
            // horizontal LazyRow spaced 12 apart. The row's items come from a ContinueReadingRow
            // built from the books, the manager and onOpen.
            default: {
                ArrayList books = (ArrayList) firstArg;
                MangaDownloadManager manager = (MangaDownloadManager) secondArg;
                Function2 onOpen = (Function2) thirdArg;
                LazyGridItemScope scope = (LazyGridItemScope) object;
                Composer composer = (Composer) object2;
                int changed = (Integer) object3;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // The column lays out its children from the top and aligns them to the start.
                    MeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(columnArrangement, Alignment.Companion.getStart(), composer, 0);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ModifierFactory.INSTANCE;
                    Modifier resolvedModifier = ModifierChain.resolveModifier(composer, modifier);
                    ComposerTheme.instance.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(composer);
                    ComposerSetters.set(composer, resolvedModifier, ComposeUiNode.Companion.getSetModifier());
                    AppComponentsKt.iconLabel("Continue reading", Padding.padding(modifier, 0.0F, 8.0F, 0.0F, 10.0F, 5),
                            null, composer, 54, 4);
                    Arrangement.HorizontalOrVertical spacing = Arrangements.spacedBy(12.0F);
                    // books and manager are compared by instance and onOpen with changed. The |
                    // operator keeps all three checks running so each records its slot.
                    boolean argsChanged = composer.changedInstance(books) | composer.changedInstance(manager) | composer.changed(onOpen);
                    Object rowContent = composer.rememberedValue();
                    if (argsChanged || rowContent == empty) {
                        rowContent = new ContinueReadingRow(books, manager, onOpen, (byte) 29);
                        composer.updateRememberedValue(rowContent);
                    }
                    // The remembered ContinueReadingRow is the LazyRow's content lambda, so its
                    // items are rebuilt only when one of the three inputs changes.
                    androidx.compose.foundation.lazy.LazyDslKt.LazyRow(null, null, null, false, spacing, null, null, false, null, (Function1) rowContent,
                            composer, 24576, 495);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
