/*
 * Gathers many small Compose-style render bodies, modifier factories and two coroutine callback
 * adapters into one three-argument function object, and the kind byte picks which body invoke
 * runs. Each instance holds two captured values, arg1 and arg2, which the chosen branch casts to
 * its own types. The three call arguments are usually a receiver scope or modifier, a composer and
 * an Integer of change flags. Most branches follow one pattern: ask the composer whether to
 * execute, build layout nodes with startReusableNode, the setters and endNode, and otherwise skip
 * to the group end. Kind 17 and the default branch return a Modifier instead of Unit, kinds 3 and
 * 14 forward to ChannelCallbacks, and kind 18 attaches a typeface span to text.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.material3.DrawerValue;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.FlowColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.Shape;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.sync.MutexImpl;

/**
 * Kind values 0 to 19 select a named case in invoke, and any other byte falls through to the
 * default branch, which builds a scroll pointer modifier. All fields are final, so every
 * invocation of one instance sees the same kind and the same captured values.
 */
public final class ComposeLambda2 implements Function3 {

    /**
     * Selects the branch of invoke; kinds 16, 18 and 19 forward to the private helpers below
     * instead of running inline.
     */
    public final byte kind;
    /**
     * First captured value; its type depends on kind, for example the prompt String for kind 16,
     * the Spannable for kind 18 and the loading-state lambda for kind 19.
     */
    public final Object arg1;
    /**
     * Second captured value; for kinds 3, 5 and 16 it is the Function1 that the branch calls or
     * forwards.
     */
    public final Object arg2;

    /**
     * Stores the first argument as arg1 and the second as arg2, the order in which kinds 16 and 18
     * read them. The Function1 constructor at the end of the class stores its arguments the other
     * way round.
     */
    public ComposeLambda2(Object stringPrompt, Object onSearch, byte b) {
        kind = b;
        arg1 = stringPrompt;
        arg2 = onSearch;
    }

    /**
     * Kind 16: draws one clickable row offering to search sources for the prompt, made of a search
     * icon, the label and a trailing arrow. When the composer says not to execute, skipToGroupEnd
     * keeps the earlier output. Returns Unit either way.
     */
    private final Object renderSearchPrompt(Object rowScope, Object composer, Object changedFlags) {
        Function1 onSearch = (Function1) arg2;
        String stringPrompt = (String) arg1;
        RowScope row = (RowScope) rowScope;
        Composer composerx = (Composer) composer;
        int flags = (Integer) changedFlags;
        // getClass on a null scope throws NullPointerException, so a missing scope fails before
        // any composer work starts.
        row.getClass();
        // Bit 0 of flags is the first argument; the second is false only when bit 4 is set and bit
        // 0 is clear. For flags 16, 16 & 0x11 is 16, so the second argument is false; for flags 17
        // the result is 17 and it is true.
        if (composerx.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
            // DefaultSpacing.EMPTY is the starting modifier that every size, padding and spacer
            // chain in this method extends.
            Modifier defaultSpacing = DefaultSpacing.EMPTY;
            // Order in the chain matters: full width first, then padding with 12 as its second
            // value, then the clip to rowShape, so the click handler added below is wrapped by
            // that clip.
            Modifier background = BackgroundModifiers.clip(
                    Padding.padding(SizeModifiers.fillMaxWidth(defaultSpacing, 1.0F), 0.0F, 12.0F, 0.0F, 0.0F, 13),
                    ColorSet.rowShape);
            // Using | rather than || makes both changed calls run on every pass, so each value is
            // compared regardless of the other result.
            boolean changed = composerx.changed(onSearch) | composerx.changed(stringPrompt);
            Object onClick = composerx.rememberedValue();
            // The click action is rebuilt when either captured value changed or nothing was stored
            // yet (the Composer.Empty sentinel), so the stored action always holds the current
            // prompt and callback.
            if (changed || onClick == Composer.Empty) {
                onClick = new SearchClickAction((byte) 7, stringPrompt, onSearch);
                composerx.updateRememberedValue(onClick);
            }
            // The symmetric padding comes after clickable in the chain, so the 12-unit vertical
            // padding lies inside the tap area.
            Modifier clickable = Padding.paddingSymmetric(
                    ClickableModifiers.clickable(background, false, null, null, (Function0) onClick, 15), 0.0F, 12.0F, 1);
            Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
            // Start arrangement with centred vertical alignment; the row's children are placed in
            // the order they are emitted below.
            RowMeasurePolicy rowPolicy = BoxLayout.rowPolicy(Arrangement.INSTANCE.getStart(), alignment, composerx, 48);
            // The composer's long key hash is folded to an int with Long.hashCode, which XORs the
            // upper and lower 32 bits, and is stored on the node by a setter.
            int hash = Long.hashCode(composerx.compositeKeyHashCode);
            CompositionLocalMap locals = composerx.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composerx, clickable);
            ComposeUiNode.Companion.getConstructor().getClass();
            // Node protocol: startReusableNode, then createNode when inserting or useNode to reuse
            // the existing node, then the setters, then the children, and endNode last. Every
            // startReusableNode needs exactly one endNode on the same path.
            composerx.startReusableNode();
            // When composer.inserting is true there is no earlier node to reuse, so the
            // constructor supplied by ComposeUiNode builds one.
            if (composerx.inserting) {
                composerx.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composerx.useNode();
            }
            // The measure policy, composition locals, key hash and materialized modifier are
            // pushed onto the node in this order.
            ComposerSetters.set(composerx, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composerx, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composerx, hash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            // ComposerSetters.updater is called after the hash setter and before the modifier
            // setter, the same position it has in the other outer nodes in this class.
            ComposerSetters.updater(composerx);
            ComposerSetters.set(composerx, rowModifier, ComposeUiNode.Companion.getSetModifier());
            // Children of the row in order: a 20-unit search icon tinted iconTint, a 12-unit gap,
            // the weighted label and an 18-unit arrow.
            ImageVector searchIcon = SearchIcons.searchIcon();
            long tint = ColorPalette.iconTint;
            ActionButton.Icon(searchIcon, null, SizeModifiers.size(defaultSpacing, 20.0F), tint, composerx, 432, 0);
            UiHelpersKt.Spacer(composerx, SizeModifiers.width(defaultSpacing, 12.0F));
            // For a prompt of moon the label reads Search comics & manga sources for “moon”; a
            // null prompt is concatenated as the text null.
            String text = "Search comics & manga sources for \u201c" + stringPrompt + "\u201d";
            TextStyle style = StringResources.LABEL;
            long textColor = ColorPalette.textPrimary;
            // coerceAtMost returns the smaller of its two arguments, so WeightedElement gets 1.0
            // with the flag true; the label sits between the icons with that weight.
            ActionButton.render(text, new WeightedElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true),
                    textColor, 0L, 0L, null, 0L, 0, false, 0, 0, style, composerx, 0, 0, 131064);
            // The trailing arrow uses the secondary text colour, unlike the search icon, which
            // uses the icon tint.
            ImageVector arrow = ComposableLambdas.arrowIcon();
            long arrowColor = ColorPalette.textSecondary;
            ActionButton.Icon(arrow, null, SizeModifiers.size(defaultSpacing, 18.0F), arrowColor, composerx, 432, 0);
            // Closes the row node opened above; both icons, the spacer and the label are its
            // children.
            composerx.endNode();
        } else {
            // The composer reported nothing to redo, so the row emitted earlier stays as it is.
            composerx.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 18: resolves a Typeface for one span style and attaches it to the captured Spannable
     * over the given range. arg2 supplies the font resolver and a typeface chain that this method
     * may extend. Returns Unit.
     */
    private final Object applyTypefaceSpan(Object spanStyle, Object int_index, Object int_size) {
        Spannable spannable = (Spannable) arg1;
        SpanTarget spanTarget = (SpanTarget) arg2;
        BrushValue style = (BrushValue) spanStyle;
        int index = (Integer) int_index;
        int size = (Integer) int_size;
        // The family is passed as is, including null; only weight, style and synthesis get
        // defaults below.
        FontFamily family = style.fontFamily;
        FontWeight weight = style.fontWeight;
        // A null font weight falls back to the normal weight.
        FontWeight contentcolor = weight == null ? FontWeight.Companion.getNormal() : weight;
        FontStyleValue fontstylevalue = style.fontStyle;
        // A missing font style is passed to resolve as 0, and a missing synthesis value as 65535.
        int styleValue = fontstylevalue != null ? fontstylevalue.value : 0;
        TextDecorationValue textDecorationValue = style.fontSynthesis;
        int synthesisValue = textDecorationValue != null ? textDecorationValue.value : 65535;
        TypefaceCacheArgs typefaceCacheArgs = (TypefaceCacheArgs) spanTarget.cache;
        // Resolution uses the resolver held in the span target's cache; the result is either a
        // FontLoaded with a ready typeface or another result handled in the first branch.
        FontResult fontResult = ((FontFamilyResolverImpl) typefaceCacheArgs.resolver)
                .resolve(family, contentcolor, styleValue, synthesisValue);
        Typeface value;
        // For any result that is not FontLoaded, a new TypefaceChain is linked in front of the
        // previous cachedTypeface and stored back, so each such call adds one link; that link's
        // cache field is then used as the Typeface.
        if (!(fontResult instanceof FontLoaded)) {
            TypefaceChain cachedTypedAttributes = typefaceCacheArgs.cachedTypeface;
            Object cache = (typefaceCacheArgs.cachedTypeface = new TypefaceChain(fontResult, cachedTypedAttributes)).cache;
            // getClass throws NullPointerException if the new link holds no cached object, so a
            // null never reaches the span.
            cache.getClass();
            value = (Typeface) cache;
        } else {
            // A loaded result carries its typeface directly, and getClass rejects a null the same
            // way.
            Object typeface = ((FontLoaded) fontResult).typeface;
            typeface.getClass();
            value = (Typeface) typeface;
        }
        // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
        // range does not take this typeface. The parameter named size is used as the end offset:
        // index 4 and size 9 cover characters 4 to 8.
        spannable.setSpan(new androidx.compose.ui.text.android.style.TypefaceSpan(value), index, size, 33);
        return Unit.INSTANCE;
    }

    /**
     * Kind 19: collects the view model's uiState and chooses what to draw: the arg1 lambda while
     * loading, the arg2 lambda on success, and ChipContent for the empty and error states. Any
     * other state type reaches throwNoWhenBranch.
     */
    private final Object renderStateValue(Object boxwithconstraintsscope, Object composer, Object changedFlags) {
        ComposableLambda3 composablelambda = (ComposableLambda3) arg1;
        ComposableLambda3 composablelambda2 = (ComposableLambda3) arg2;
        WrappedSubcomposeScope boxwithconstraintsscopeimpl = (WrappedSubcomposeScope) boxwithconstraintsscope;
        Composer composer2 = (Composer) composer;
        int changedFlags2 = (Integer) changedFlags;
        // When bits 1 and 2 are both clear the caller left the scope's change state open, so it is
        // compared here: 4 marks changed, 2 marks unchanged.
        if ((changedFlags2 & 0x6) == 0) {
            changedFlags2 |= composer2.changed(boxwithconstraintsscopeimpl) ? 4 : 2;
        }
        // Mask 0x13 checks bits 0, 1 and 4, and the second argument is false only for 0x12. For
        // example, flags 0x10 become 0x12 with an unchanged scope, giving false, or 0x14 with a
        // changed one, giving true.
        if (composer2.shouldExecute(changedFlags2 & 0x1, (changedFlags2 & 0x13) != 0x12)) {
            // The collected state's current value decides the branch; the instanceof chain below
            // must cover every UiState type, or the final else is reached.
            UiState uiState = (UiState) ActivityIntents
                    .collectAsState(boxwithconstraintsscopeimpl.viewModel.uiState, composer2).getValue();
            if (uiState instanceof UiStateLoading) {
                // Each branch opens groups under its own keys, and every path leaves exactly one
                // group open for the shared endReplaceGroup after the chain. Loading opens
                // 1576397282, closes it, then opens 1624022037.
                composer2.startReplaceableGroup(1576397282);
                // Passes the scope's change bits (mask 0xE) plus 0x40 to the lambda; for example,
                // flags 0x14 give 0x04 | 0x40 = 0x44.
                composablelambda.invoke(boxwithconstraintsscopeimpl, uiState, composer2,
                        Integer.valueOf((changedFlags2 & 0xE) | 0x40));
                Unit unit = Unit.INSTANCE;
                composer2.endReplaceGroup();
                // Key 1624022037 is the group that stays open after both the loading and success
                // lambdas, and the shared endReplaceGroup closes it.
                composer2.startReplaceableGroup(1624022037);
            } else if (uiState instanceof UiStateEmpty) {
                // Empty opens and closes group 1623788917, then leaves 1576407562 open around
                // ChipContent; the error branch uses that same key.
                composer2.startReplaceableGroup(1623788917);
                composer2.endReplaceGroup();
                composer2.startReplaceableGroup(1576407562);
                // ChipContent gets the scope, all other optional values null or zero, and the
                // scope's change bits only.
                ChipContent.render(boxwithconstraintsscopeimpl, null, null, null, null, null, 0.0F,
                        null, false, composer2, changedFlags2 & 0xE);
            } else if (uiState instanceof UiStateSuccess) {
                // Success mirrors loading, with its own first key and the arg2 lambda.
                composer2.startReplaceableGroup(1576403106);
                composablelambda2.invoke(boxwithconstraintsscopeimpl, uiState, composer2,
                        Integer.valueOf((changedFlags2 & 0xE) | 0x40));
                Unit unit = Unit.INSTANCE;
                composer2.endReplaceGroup();
                composer2.startReplaceableGroup(1624022037);
            } else if (uiState instanceof UiStateError) {
                // Error opens 1576407562 and leaves it open for the shared close, drawing the same
                // ChipContent call as the empty state.
                composer2.startReplaceableGroup(1576407562);
                ChipContent.render(boxwithconstraintsscopeimpl, null, null, null, null, null, 0.0F,
                        null, false, composer2, changedFlags2 & 0xE);
            } else {
                // Reached only for a UiState outside the four types checked above.
                NoOpConsumer.throwNoWhenBranch();
                return null;
            }
            // Closes the one group each of the four branches left open.
            composer2.endReplaceGroup();
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reads the shared constants once, then dispatches on kind. For composable kinds the arguments
     * are the receiver scope or modifier, the composer and the Integer change flags; kinds 3 and
     * 14 take a Throwable, a value and a CoroutineContext instead.
     */
    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        byte kind = this.kind;
        // The arrangements, the Empty sentinel, the node factory and the base modifier are fetched
        // before the switch so that every branch can share them.
        Arrangement.Vertical topArrangement = Arrangement.INSTANCE.getTop();
        Arrangement.Horizontal startArrangement = Arrangement.INSTANCE.getStart();
        Object composeEmptyState = Composer.Empty;
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        Modifier defaultSpacing = DefaultSpacing.EMPTY;
        Object object2final = arg2;
        Object object1final = arg1;
        switch (kind) {
            // Kind 0: a column header with the brand mark, then the library sidebar given the Pair
            // from arg1 and the callback from arg2.
            case 0: {
                Pair pair = (Pair) object1final;
                Function1 function1 = (Function1) object2final;
                ColumnScope lazyItemScope = (ColumnScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                // Null check on the scope, before its change bits are worked out.
                lazyItemScope.getClass();
                // Bits 1 and 2 clear means the caller did not say whether the scope changed, so
                // the composer is asked: 4 for changed, 2 for the same.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(lazyItemScope) ? 4 : 2;
                }
                // Mask 19 (0x13) yields 18 only for an unchanged scope with bit 4 set and bit 0
                // clear, the one case in which the second argument is false.
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    // LEADING_ELEMENT is appended to the base modifier before the padding;
                    // brandMark then receives 32 and 21 along with that padded modifier.
                    Modifier padding = ComposeLambda2ModifiersH1.padding(ComposeLambda2ModifiersH1.then(defaultSpacing, ComposeLambda2ModifiersH1.LEADING_ELEMENT),
                            18.0F, 14.0F, 0.0F, 10.0F, 4);
                    AppComponentsKt.brandMark(padding, 32.0F, 21.0F, composer, 432, 0);
                    // A weight of 1.0 with the flag true becomes the sidebar's modifier, since
                    // coerceAtMost keeps the smaller of 1.0 and Float.MAX_VALUE.
                    WeightedElement weightedElement = new WeightedElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
                    NavigationScreensKt.LibrarySidebar(pair, function1, weightedElement, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 1: the app shell. It classifies the available width, remembers a saved state, a
            // controller, a coroutine scope and the current route, then provides the window size
            // and a navigate callback to the content built by ProvideContentLambda.
            case 1: {
                AppNavController library = (AppNavController) object1final;
                ComposableLambda3 composablelambda3 = (ComposableLambda3) object2final;
                BoxWithConstraintsScopeImpl boxWithConstraintsScopeImpl = (BoxWithConstraintsScopeImpl) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                boxWithConstraintsScopeImpl.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(boxWithConstraintsScopeImpl) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    WindowSize windowSize;
                    // Width classes by maxWidth: 840 or more is EXPANDED, 600 up to below 840 is
                    // MEDIUM, and anything smaller is COMPACT. For example, 700 fails the first
                    // compare and passes the second, giving MEDIUM.
                    if (Dp.compare(boxWithConstraintsScopeImpl.maxWidth(), 840.0F) >= 0) {
                        windowSize = WindowSize.EXPANDED;
                    } else if (Dp.compare(boxWithConstraintsScopeImpl.maxWidth(), 600.0F) >= 0) {
                        windowSize = WindowSize.MEDIUM;
                    } else {
                        windowSize = WindowSize.COMPACT;
                    }
                    // rememberSaved gets an empty input array and a factory that is itself
                    // remembered once, so no inputs are there to change and reset the state.
                    Object[] objects = new Object[0];
                    Object rememberedValue = composer.rememberedValue();
                    // Remembered slots are read without keys, so these remember steps must keep
                    // the same order on every pass and must not become conditional.
                    if (rememberedValue == composeEmptyState) {
                        rememberedValue = new RouteStateInitH1((byte) 26);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    MutableState mutableState = (MutableState) ShelfRuleHelpers.rememberSaved(objects,
                            (Function0) rememberedValue, composer, 48);
                    DrawerValue machineState = DrawerValue.Closed;
                    StateMachineController stateMachineController = StateMachineFactory.rememberController(composer);
                    Object cachedValue = composer.rememberedValue();
                    if (cachedValue == composeEmptyState) {
                        // The coroutine scope is created once with EmptyCoroutineContext and
                        // reused on later passes, so the callbacks built below share it.
                        cachedValue = EffectHelpers.createScope(EmptyCoroutineContext.INSTANCE, composer);
                        composer.updateRememberedValue(cachedValue);
                    }
                    CoroutineScope coroutineScope = (CoroutineScope) cachedValue;
                    // The current back-stack entry flow is collected as state; a null entry or a
                    // null destination gives a null route.
                    State state = ComposeLambda2States.collectFlowAsState(
                            library.getCurrentBackStackEntryFlow(), null, null, composer, 48, 2);
                    NavBackStackEntry listItem = (NavBackStackEntry) state.getValue();
                    NavDestination destination;
                    String str;
                    if (listItem != null && (destination = listItem.getDestination()) != null) {
                        str = (String) destination.getRoute();
                    } else {
                        str = null;
                    }
                    // The state is read again for the arguments, which are null when there is no
                    // entry.
                    NavBackStackEntry listItem2 = (NavBackStackEntry) state.getValue();
                    Bundle arguments = listItem2 != null ? listItem2.getArguments() : null;
                    // The route and its arguments travel together as one Pair into the content
                    // lambda.
                    Pair pair = TuplesKt.to(str, arguments);
                    // The navigation callback is rebuilt when the scope, the controller or the
                    // library instance changes; | makes all three checks run every pass.
                    boolean keysChanged = composer.changedInstance(coroutineScope) | composer.changed(stateMachineController)
                            | composer.changedInstance(library);
                    Object cachedValue2 = composer.rememberedValue();
                    if (keysChanged || cachedValue2 == composeEmptyState) {
                        cachedValue2 = new SwitchFunction2(coroutineScope, library, stateMachineController, (byte) 2);
                        composer.updateRememberedValue(cachedValue2);
                    }
                    Function1 function1 = (Function1) cachedValue2;
                    // The window size just computed is provided through LocalWindowSize, so the
                    // content below reads it rather than measuring again.
                    androidx.compose.runtime.ProvidedValue windowSizeEntry = NavigationScreensKt.LocalWindowSize.provides(windowSize);
                    androidx.compose.runtime.ProvidableCompositionLocal navigateLocal = NavigationLocals.LOCAL_NAVIGATE;
                    // The LOCAL_NAVIGATE value is a lambda over mutableState, rebuilt only when
                    // mutableState changes.
                    boolean changed = composer.changed(mutableState);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed || rememberedValue2 == composeEmptyState) {
                        rememberedValue2 = new MutableStateLambda(mutableState, (byte) 7);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    // rememberComposableLambda with key 248291791 wraps the content; it captures
                    // the window size, controller, scope, route Pair, callback, library, saved
                    // state and the arg2 lambda.
                    ModifierOps.provide(
                            new androidx.compose.runtime.ProvidedValue[]{windowSizeEntry, navigateLocal.provides((Function1) rememberedValue2)},
                            ComposableLambdas.rememberComposableLambda(248291791, new ProvideContentLambda(windowSize,
                                    stateMachineController,
                                    coroutineScope, pair, function1, library, mutableState,
                                    composablelambda3), composer), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 2: a button label with an optional leading icon. A null icon draws only the
            // text; otherwise an 18-unit icon and an 8-unit gap come first.
            case 2: {
                ImageVector icon = (ImageVector) object1final;
                String str = (String) object2final;
                RowScope actionDialogScope = (RowScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                actionDialogScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // Separate group keys for the two icon branches keep the icon's slots apart
                    // from the text when the icon appears or disappears.
                    if (icon == null) {
                        composer.startReplaceableGroup(-375509885);
                    } else {
                        composer.startReplaceableGroup(-375509884);
                        ActionButton.Icon(icon, null, SizeModifiers.size(defaultSpacing, 18.0F), 0L, composer, 432, 8);
                        UiHelpersKt.Spacer(composer, SizeModifiers.width(defaultSpacing, 8.0F));
                    }
                    composer.endReplaceGroup();
                    // The label text comes from arg2 and uses the LABEL style.
                    ActionButton.render(str, null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0,
                            StringResources.LABEL, composer, 0, 24960, 110590);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 3 is a coroutine callback rather than a composable. arg2 is the Function1 and
            // arg1 the value, forwarded with the Throwable, the second argument and the
            // CoroutineContext to ChannelCallbacks.undelivered.
            case 3:
                return ChannelCallbacks.undelivered((Function1) object2final, object1final, (Throwable) object, object2,
                        (CoroutineContext) object3);
            // Kind 4: a book row built as three nested nodes: the outer row, a 34-unit-wide box
            // holding the cover, and, after a 10-unit gap, a column with the title and author
            // line.
            case 4: {
                Context context = (Context) object1final;
                Book book = (Book) object2final;
                FlowColumnScope flowColumnScope = (FlowColumnScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                flowColumnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    Modifier defaultSpacing3 = DefaultSpacing.EMPTY;
                    Modifier padding3 = Padding.padding(defaultSpacing3, 0.0F, 14.0F, 0.0F, 6.0F, 5);
                    RowMeasurePolicy rowPolicy = BoxLayout.rowPolicy(startArrangement, Alignment.Companion.getCenterVertically(), composer, 48);
                    int rowHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, padding3);
                    ComposeUiNode.Companion.getConstructor().getClass();
                    // The outer row node stays open until the last endNode, so the box, the spacer
                    // and the column become its children.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // The four setter functions are fetched once and reused for all three nodes in
                    // this branch.
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    ComposerSetters.set(composer, rowPolicy, setMeasurePolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposerSetters.set(composer, rowLocals, setLocals);
                    Integer rowHashValue = rowHash;
                    Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    ComposerSetters.set(composer, rowHashValue, setHash);
                    ComposerSetters.updater(composer);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    ComposerSetters.set(composer, rowModifier, setModifier);
                    // Cover box node: a box policy with coverAlignment, 34 units wide.
                    Modifier sizeModifier = SizeModifiers.width(defaultSpacing3, 34.0F);
                    MeasurePolicy measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.coverAlignment, false);
                    int hashCodeBox = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap compositionLocalMapBox = composer.getCurrentCompositionLocalMap();
                    Modifier modifierBox = ComposedModifierKt.materializeModifier(composer, sizeModifier);
                    // The inner nodes follow the same create-or-reuse step as the row, nested
                    // inside it.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, measurePolicy, setMeasurePolicy);
                    ComposerSetters.set(composer, compositionLocalMapBox, setLocals);
                    ComposerSetters.set(composer, hashCodeBox, setHash);
                    ComposerSetters.set(composer, modifierBox, setModifier);
                    // The cover request is derived from the book, with the title passed alongside
                    // it, and the image fills the box width.
                    CoverImage.render(BookCoversH1.request(book), book.title,
                            SizeModifiers.fillMaxWidth(defaultSpacing3, 1.0F), null, composer, 384, 8);
                    // Closes the cover box; the spacer after it is a sibling inside the row.
                    composer.endNode();
                    UiHelpersKt.Spacer(composer, SizeModifiers.width(defaultSpacing3, 10.0F));
                    // Column node for the text, with top arrangement and start alignment, on the
                    // bare base modifier.
                    LayoutMeasure columnMeasure = LayoutPolicy.columnPolicy(topArrangement, Alignment.Companion.getStart(),
                            composer, 0);
                    int columnHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap colIntr = composer.getCurrentCompositionLocalMap();
                    Modifier modifierCol = ComposedModifierKt.materializeModifier(composer, defaultSpacing3);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, columnMeasure, setMeasurePolicy);
                    ComposerSetters.set(composer, colIntr, setLocals);
                    ComposerSetters.set(composer, columnHash, setHash);
                    ComposerSetters.set(composer, modifierCol, setModifier);
                    // The title in TITLE style comes first, then the author line in CAPTION style,
                    // stacked in the column.
                    String title = book.title;
                    TextStyle keyObject = StringResources.TITLE;
                    ActionButton.render(title, null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 2, false, 1, 0,
                            keyObject, composer, 0, 24960, 110586);
                    String author = book.getAuthorLine();
                    TextStyle style2 = StringResources.CAPTION;
                    ActionButton.render(author, null, ColorPalette.textSecondary,
                            0L, 0L, null, 0L, 0, false, 1, 0, style2, composer, 0, 24576, 114682);
                    // The first endNode closes the column and the second closes the outer row,
                    // which matches the three startReusableNode calls together with the box's
                    // close above.
                    composer.endNode();
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 5: fills a content registry with the arg2 callback and renders its entries for
            // the arg1 key.
            case 5: {
                Function1 function1 = (Function1) object2final;
                ContentKey contentKey = (ContentKey) object1final;
                LazyItemScope itemScope = (LazyItemScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // The registry is created once and kept across passes.
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == composeEmptyState) {
                        rememberedValue = new ContentRegistry();
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ContentRegistry contentRegistry = (ContentRegistry) rememberedValue;
                    // Cleared before each fill so entries from the previous pass do not pile up;
                    // the callback then adds the current ones.
                    contentRegistry.contents.clear();
                    function1.invoke(contentRegistry);
                    // Rendering runs after the callback, so it sees only the entries added on this
                    // pass.
                    contentRegistry.renderContents(contentKey, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 6: a fixed 116 by 162 card, clipped and outlined with cardShape, that runs the
            // arg1 action when clicked and takes its label from the results' loading flag.
            case 6: {
                Function0 function0 = (Function0) object1final;
                SourceResults results = (SourceResults) object2final;
                RowScope row = (RowScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                row.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // Width 116 first, then height 162, both on the base modifier.
                    Modifier sized = SizeModifiers.height(SizeModifiers.width(defaultSpacing, 116.0F), 162.0F);
                    Shape cardShape = ColorSet.cardShape;
                    // Chain order: size, clip, a 1-unit outline in the outline colour with the
                    // same shape, then clickable, so the click handler sits inside the clipped
                    // card.
                    Modifier buttonModifier = ClickableModifiers.clickable(
                            LayoutHelpers.outline(BackgroundModifiers.clip(sized, cardShape), 1.0F, ColorPalette.outline,
                                    cardShape), false, null, null, function0, 15);
                    // A box policy with buttonAlignment positions the single label inside the
                    // card.
                    MeasurePolicy boxMeasure = BoxPolicies.boxMeasurePolicy(Alignments.buttonAlignment, false);
                    int boxHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, buttonModifier);
                    ComposeUiNode.Companion.getConstructor().getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, boxMeasure, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer, compositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer, boxHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(composer);
                    ComposerSetters.set(composer, boxModifier, ComposeUiNode.Companion.getSetModifier());
                    // results.loading true shows Loading…, false shows More results; the click
                    // handler stays attached in both cases.
                    String sourceResultsButtonText = results.loading ? "Loading…" : "More results";
                    TextStyle buttonStyle = StringResources.LABEL;
                    ActionButton.render(sourceResultsButtonText, null, ColorPalette.accent, 0L, 0L, null, 0L, 0, false, 0, 0,
                            buttonStyle, composer, 0, 0, 131066);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 7: an empty state shown when no sources are on for the chosen language. If
            // displayName returns French, the body reads: No sources are on for French. Turn some
            // on, or pick another language.
            case 7: {
                MangaPrefs mangaPrefs = (MangaPrefs) object1final;
                MutableState state = (MutableState) object2final;
                ColumnScope columnScope = (ColumnScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    ImageVector iconLabelHolder = SourceIcons.sourcesIcon();
                    String language = UiFunctions.displayName(mangaPrefs.language);
                    String string = MiscUtils.concatThreeStrings("No sources are on for ", language,
                            ". Turn some on, or pick another language.");
                    // The action slot is a remembered composable under key 1220715884 that wraps
                    // arg2's MutableState in ActionButtonContent kind 11.
                    AppComponentsKt.emptyState(iconLabelHolder, "Choose where to search", string,
                            null, ComposableLambdas.rememberComposableLambda(1220715884, new ActionButtonContent(state, (byte) 11),
                                    composer), composer, 24624, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 8: an empty state for a search with no results; the current query from arg1 is
            // quoted in the title, so a query of cat gives No results for “cat”.
            case 8: {
                State searchQuery = (State) object1final;
                MutableState state = (MutableState) object2final;
                ColumnScope columnScope = (ColumnScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    ImageVector noResultsIcon = ResourceUrls.noResultsIcon();
                    // The query is read from the State on each execution, so the title follows the
                    // current value.
                    String string2 = MiscUtils.concatThreeStrings("No results for “", (String) searchQuery.getValue(), "”");
                    // The action content wraps arg2 the same way as kind 7, but with
                    // ActionButtonContent kind 10 and its own key.
                    AppComponentsKt.emptyState(noResultsIcon, string2,
                            "Try another title or language, or turn on more sources.", null,
                            ComposableLambdas.rememberComposableLambda(-233903046, new ActionButtonContent(state, (byte) 10),
                                    composer), composer, 24960, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 9: a grid header line counting the titles in arg1, with a note added while arg2
            // reports refreshing.
            case 9: {
                List list = (List) object1final;
                State isRefreshing = (State) object2final;
                LazyGridItemScope headerScope = (LazyGridItemScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                headerScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // Singular only for exactly one: 1 gives 1 title and 0 gives 0 titles; with
                    // three items while refreshing the line reads 3 titles · checking for new
                    // chapters….
                    String text2 = list.size() + " " + (list.size() == 1 ? "title" : "titles")
                            + (((Boolean) isRefreshing.getValue()).booleanValue()
                            ? " \u00B7 checking for new chapters…" : "");
                    TextStyle keyObject2 = StringResources.CAPTION;
                    ActionButton.render(text2, null, ColorPalette.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0,
                            keyObject2, composer, 0, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 10: the Chapters header row: the label, the chapter count, a weighted spacer
            // and, while refreshing, a 16-unit progress indicator at the end.
            case 10: {
                Series series = (Series) object1final;
                State isRefreshing = (MutableState) object2final;
                // The scope is kept as a plain Object and only null-checked.
                Object columnScope = object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    Modifier defaultSpacing2 = DefaultSpacing.EMPTY;
                    Modifier padding10 = Padding.padding(defaultSpacing2, 0.0F, 22.0F, 0.0F, 10.0F, 5);
                    // Unlike the other rows, this one aligns its children with headerRowAlignment
                    // instead of centring them.
                    RowMeasurePolicy rowPolicy = BoxLayout.rowPolicy(startArrangement, Alignments.headerRowAlignment,
                            composer, 48);
                    int rowHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier chapterHeaderModifier = ComposedModifierKt.materializeModifier(composer, padding10);
                    ComposeUiNode.Companion.getConstructor().getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer, rowHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(composer);
                    ComposerSetters.set(composer, chapterHeaderModifier, ComposeUiNode.Companion.getSetModifier());
                    TextStyle keyObject3 = StringResources.HEADER;
                    ActionButton.render("Chapters", null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0,
                            keyObject3, composer, 6, 0, 131066);
                    UiHelpersKt.Spacer(composer, SizeModifiers.width(defaultSpacing2, 6.0F));
                    // The count is the size of series.chapters as plain digits, for example 42.
                    String countText = String.valueOf(series.chapters.size());
                    TextStyle style4 = StringResources.CAPTION;
                    long countColor = ColorPalette.textSecondary;
                    // The count gets extra padding with 3.0 as its fourth value to sit against the
                    // larger header text.
                    ActionButton.render(countText, Padding.padding(defaultSpacing2, 0.0F, 0.0F, 0.0F, 3.0F, 7),
                            countColor, 0L, 0L, null, 0L, 0, false, 0, 0, style4, composer, 48, 0, 131064);
                    // The weight-1 spacer takes the remaining width, which moves the indicator to
                    // the end of the row.
                    WeightedElement weightedElement = new WeightedElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
                    UiHelpersKt.Spacer(composer, weightedElement);
                    // Separate group keys for the indicator and the empty branch let refreshing
                    // toggle without disturbing the other slots.
                    if ((Boolean) isRefreshing.getValue()) {
                        composer.startReplaceableGroup(-1512330114);
                        ProgressIndicator.render(SizeModifiers.size(defaultSpacing2, 16.0F),
                                ColorPalette.iconTint, 2.0F, 0L, 0, 0.0F, composer,
                                390, 56);
                    } else {
                        composer.startReplaceableGroup(362487448);
                    }
                    composer.endReplaceGroup();
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 11: a series row with a 56-unit cover box and a column holding the title and
            // the source name. arg1, the download manager, is only null-checked, since coverImage
            // is called statically.
            case 11: {
                MangaDownloadManager mangaDownloadManager = (MangaDownloadManager) object1final;
                Series series1 = (Series) object2final;
                ColumnScope columnScope = (ColumnScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // Symmetric padding with 0 and 10 on the base modifier wraps the whole row.
                    Modifier padding10 = Padding.paddingSymmetric(defaultSpacing, 0.0F, 10.0F, 1);
                    RowMeasurePolicy rowPolicy = BoxLayout.rowPolicy(startArrangement, Alignment.Companion.getCenterVertically(), composer, 48);
                    int rowHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier wideModifier = ComposedModifierKt.materializeModifier(composer, padding10);
                    ComposeUiNode.Companion.getConstructor().getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    ComposerSetters.set(composer, rowPolicy, setMeasurePolicy);
                    Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposerSetters.set(composer, rowLocals, setLocals);
                    Integer rowHashValue = rowHash;
                    Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    ComposerSetters.set(composer, rowHashValue, setHash);
                    ComposerSetters.updater(composer);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    ComposerSetters.set(composer, wideModifier, setModifier);
                    Modifier coverLinkModifier = SizeModifiers.width(defaultSpacing, 56.0F);
                    // Same three-node nesting as kind 4: row, cover box, text column, closed from
                    // the inside out.
                    MeasurePolicy coverMeasure = BoxPolicies.boxMeasurePolicy(Alignments.coverAlignment, false);
                    int coverHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap coverLocals = composer.getCurrentCompositionLocalMap();
                    Modifier artWorkModifier = ComposedModifierKt.materializeModifier(composer, coverLinkModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, coverMeasure, setMeasurePolicy);
                    ComposerSetters.set(composer, coverLocals, setLocals);
                    ComposerSetters.set(composer, coverHash, setHash);
                    ComposerSetters.set(composer, artWorkModifier, setModifier);
                    mangaDownloadManager.getClass();
                    CoverImage.render(MangaDownloadManager.coverImage(series1), series1.title,
                            SizeModifiers.fillMaxWidth(defaultSpacing, 1.0F), null, composer, 384, 8);
                    composer.endNode();
                    UiHelpersKt.Spacer(composer, SizeModifiers.width(defaultSpacing, 12.0F));
                    LayoutMeasure metaMeasure = LayoutPolicy.columnPolicy(topArrangement, Alignment.Companion.getStart(),
                            composer, 0);
                    int metaHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap metaLocals = composer.getCurrentCompositionLocalMap();
                    Modifier metaModifier = ComposedModifierKt.materializeModifier(composer, defaultSpacing);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, metaMeasure, setMeasurePolicy);
                    ComposerSetters.set(composer, metaLocals, setLocals);
                    ComposerSetters.set(composer, metaHash, setHash);
                    ComposerSetters.set(composer, metaModifier, setModifier);
                    // The title in TITLE style is followed by the source name in CAPTION style.
                    String title2 = series1.title;
                    TextStyle keyObject4 = StringResources.TITLE;
                    ActionButton.render(title2, null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 0, false, 2, 0,
                            keyObject4, composer, 0, 24576, 114682);
                    String sourceLabel = series1.sourceName;
                    TextStyle style5 = StringResources.CAPTION;
                    ActionButton.render(sourceLabel, null, ColorPalette.textSecondary,
                            0L, 0L, null, 0L, 0, false, 0, 0, style5, composer, 0, 0, 131066);
                    // The first endNode closes the column and the second the row.
                    composer.endNode();
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 12: a row showing arg1's series, an arrow described as to, and arg2's series,
            // or, when arg2 is null, an equal-weight spacer.
            case 12: {
                Series series2 = (Series) object1final;
                Series target = (Series) object2final;
                ColumnScope columnScope = (ColumnScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // The row is capped at 520 units wide after 12-unit vertical padding.
                    Modifier rowModifier = SizeModifier.maxWidth(Padding.paddingSymmetric(defaultSpacing, 0.0F, 12.0F, 1), 520.0F);
                    RowMeasurePolicy rowPolicy = BoxLayout.rowPolicy(startArrangement, Alignment.Companion.getCenterVertically(), composer, 48);
                    int rowHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                    ComposeUiNode.Companion.getConstructor().getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer, rowHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(composer);
                    ComposerSetters.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                    Modifier member = ActionDialogScope.weightModifier();
                    Series.Companion seriesCompanion = Series.Companion;
                    // The source series takes weightModifier, as does whatever fills the target
                    // side.
                    ShelfRuleHelpers.seriesRow(series2, member, composer, 0);
                    ImageVector arrow = ComposableLambdas.arrowIcon();
                    long arrowColor = ColorPalette.textTertiary;
                    ActionButton.Icon(arrow, "to", Padding.paddingSymmetric(defaultSpacing, 10.0F, 0.0F, 2),
                            arrowColor, composer, 432, 0);
                    // The spacer uses the same weightModifier the target row would, so the source
                    // row and the arrow keep their place whether or not a target exists.
                    if (target != null) {
                        composer.startReplaceableGroup(-1515985980);
                        ShelfRuleHelpers.seriesRow(target, ActionDialogScope.weightModifier(), composer, 0);
                    } else {
                        composer.startReplaceableGroup(-1515984800);
                        UiHelpersKt.Spacer(composer, ActionDialogScope.weightModifier());
                    }
                    composer.endReplaceGroup();
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 13: a summary of a Preview. It shows a row of count chips for matched, missing,
            // uncertain and additional entries, each only when its list is non-empty, then a
            // clickable Chapter differences label that toggles arg2.
            case 13: {
                Preview preview = (Preview) object1final;
                MutableState expandedState = (MutableState) object2final;
                FlowColumnScope flowColumnScope = (FlowColumnScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                flowColumnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    Modifier padding10 = Padding.padding(defaultSpacing, 0.0F, 12.0F, 0.0F, 0.0F, 13);
                    Dispatch dispatch = new Dispatch((byte) 23);
                    // Row spacing comes from a SizeSpec of 8.0 with a Dispatch of kind 23 instead
                    // of plain start arrangement.
                    RowMeasurePolicy rowPolicy = BoxLayout.rowPolicy(new SizeSpec(8.0F, dispatch), Alignment.Companion.getCenterVertically(),
                            composer, 54);
                    int rowHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, padding10);
                    ComposeUiNode.Companion.getConstructor().getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer, rowHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(composer);
                    ComposerSetters.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                    ArrayList matched = preview.getMatches();
                    ArrayList additional = preview.getExtra();
                    ArrayList uncertain = preview.getAmbiguous();
                    ArrayList missing = preview.missing;
                    // Each chip has its own pair of group keys for shown and hidden, so one list
                    // turning empty does not shift the slots of the others. For example, 5 matched
                    // and 0 missing gives a matched chip and no missing chip.
                    if (!matched.isEmpty()) {
                        composer.startReplaceableGroup(1050435951);
                        AppComponentsKt.chip(StringFormat.countWith(preview.getMatches().size(), " matched"),
                                null, false, null, null, composer, 0, 30);
                    } else {
                        composer.startReplaceableGroup(-1796186406);
                    }
                    composer.endReplaceGroup();
                    if (!missing.isEmpty()) {
                        composer.startReplaceableGroup(1050438959);
                        AppComponentsKt.chip(StringFormat.countWith(missing.size(), " missing"), null, false, null, null,
                                composer, 0, 30);
                    } else {
                        composer.startReplaceableGroup(-1796093158);
                    }
                    composer.endReplaceGroup();
                    if (!uncertain.isEmpty()) {
                        composer.startReplaceableGroup(1050442035);
                        AppComponentsKt.chip(StringFormat.countWith(uncertain.size(), " uncertain"), null, false, null,
                                null, composer, 0, 30);
                    } else {
                        composer.startReplaceableGroup(-1795993958);
                    }
                    composer.endReplaceGroup();
                    if (!additional.isEmpty()) {
                        composer.startReplaceableGroup(1050445104);
                        AppComponentsKt.chip(StringFormat.countWith(additional.size(), " additional"), null, false, null,
                                null, composer, 0, 30);
                    } else {
                        composer.startReplaceableGroup(-1795901702);
                    }
                    composer.endReplaceGroup();
                    // Closes the chip row before the label, so the label is a sibling of the row
                    // rather than one of the chips.
                    composer.endNode();
                    TextStyle headerStyle = StringResources.LABEL;
                    long headerColor = ColorPalette.accent;
                    Modifier modifierHeader = BackgroundModifiers.clip(
                            Padding.padding(defaultSpacing, 0.0F, 8.0F, 0.0F, 0.0F, 13), ColorSet.cardShape);
                    // The toggle is remembered without a change check, so it keeps the
                    // expandedState passed on the first pass.
                    Object toggle = composer.rememberedValue();
                    if (toggle == composeEmptyState) {
                        toggle = new ListItemLambda(expandedState, (byte) 26);
                        composer.updateRememberedValue(toggle);
                    }
                    // The padding comes after clickable, so the 6-unit vertical padding is inside
                    // the tap area of the clipped label.
                    ActionButton.render("Chapter differences", Padding.paddingSymmetric(ClickableModifiers.clickable(modifierHeader,
                            false, null, null, (Function0) toggle, 15), 0.0F, 6.0F, 1), headerColor, 0L, 0L,
                            null, 0L, 0, false, 0, 0, headerStyle, composer, 6, 0, 131064);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kind 14 is a coroutine callback: arg1 is the MutexImpl and arg2 a value, forwarded
            // with the Throwable, the second argument and the context to ChannelCallbacks.unlock.
            case 14:
                return ChannelCallbacks.unlock((MutexImpl) object1final, object2final, (Throwable) object, object2,
                        (CoroutineContext) object3);
            // Kind 15: a full-width bordered chip box with background chipStyle.color and
            // chipShape, laid out as a column, whose content is the arg2 lambda.
            case 15: {
                ChipStyle chipStyle = (ChipStyle) object1final;
                ComposableLambda3 composablelambda = (ComposableLambda3) object2final;
                ColumnScope columnScope = (ColumnScope) object;
                Composer composer = (Composer) object2;
                int intValue = ((Integer) object3).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 0x1, (intValue & 17) != 16)) {
                    // Chain: full width, a 2-unit border, the background with colour and shape,
                    // CONTENT_ELEMENT, then 8 by 6 padding inside.
                    Modifier chipModifier = ComposeLambda2ModifiersH1.paddingXY(ComposeLambda2ModifiersH1.then(ComposeLambda2ModifiersH1.background(
                            ComposeLambda2ModifiersH1.border(SizeModifiers.fillMaxWidth(defaultSpacing, 1.0F), 2.0F, null, 30),
                            chipStyle.color, UiFunctions.chipShape), ComposeLambda2ModifiersH1.CONTENT_ELEMENT), 8.0F, 6.0F);
                    LayoutMeasure rowMeasure = LayoutPolicy.columnPolicy(topArrangement, Alignment.Companion.getStart(),
                            composer, 0);
                    int columnHash = Long.hashCode(composer.compositeKeyHashCode);
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, chipModifier);
                    ComposeUiNode.Companion.getConstructor().getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(composer, rowMeasure, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposerSetters.set(composer, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposerSetters.set(composer, columnHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposerSetters.updater(composer);
                    ComposerSetters.set(composer, rowModifier, ComposeUiNode.Companion.getSetModifier());
                    // The content is called while the node is open, with flags 0, so everything it
                    // emits becomes the column's children.
                    composablelambda.invoke(composer, Integer.valueOf(0));
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Kinds 16, 18 and 19 each run a private helper with the same three arguments.
            case 16:
                return renderSearchPrompt(object, object2, object3);
            // Kind 17 returns a Modifier: it animates a colour read from the arg1 source and hands
            // a reader for the animated value to the arg2 factory. The flags argument is only
            // null-checked.
            case 17: {
                Function0 colorSource = (Function0) object1final;
                Function1 modifierFactory = (Function1) object2final;
                Modifier modifier = (Modifier) object;
                Composer composer = (Composer) object2;
                ((Integer) object3).getClass();
                // The whole body sits in replaceable group 759876635, which is closed just before
                // the modifier is returned.
                composer.startReplaceableGroup(759876635);
                Object rememberedValue7 = composer.rememberedValue();
                if (rememberedValue7 == composeEmptyState) {
                    // derivedStateOf over the colour source is created once and kept.
                    rememberedValue7 = RememberedState.derivedStateOf(colorSource);
                    composer.updateRememberedValue(rememberedValue7);
                }
                State readableState = (State) rememberedValue7;
                Object rememberedValue42 = composer.rememberedValue();
                if (rememberedValue42 == composeEmptyState) {
                    // The animatable starts at the colour current on first composition, using
                    // ColorDefaults' converter and a threshold wrapped as a ColorValue.
                    ColorValue initialValue = (ColorValue) readableState.getValue();
                    long packed = initialValue.packedValue;
                    androidx.compose.animation.core.TwoWayConverter converter = ColorDefaults.converter;
                    long threshold = ColorDefaults.threshold;
                    ColorValue thresholdValue = new ColorValue(threshold);
                    rememberedValue42 = new ColorAnimatableH1(initialValue, converter, thresholdValue, 8);
                    composer.updateRememberedValue(rememberedValue42);
                }
                ColorAnimatableH1 animatableState = (ColorAnimatableH1) rememberedValue42;
                // The effect is keyed on Unit, so no key change restarts it; the coroutine it runs
                // reads readableState and drives animatableState.
                Unit key1 = Unit.INSTANCE;
                // The coroutine body is rebuilt only if the animatable instance changes, which
                // after the first pass it does not, since that too is remembered.
                boolean changed = composer.changedInstance(animatableState);
                Object rememberedValue22 = composer.rememberedValue();
                if (changed || rememberedValue22 == composeEmptyState) {
                    rememberedValue22 = new ColorFollowCoroutineH1(readableState, animatableState, null, (byte) 23);
                    composer.updateRememberedValue(rememberedValue22);
                }
                EffectHelpers.launchedEffect(composer, key1, (Function2) rememberedValue22);
                // The factory gets a Function0 reading the animation state, rebuilt when that
                // state object changes.
                State animation = animatableState.animation;
                boolean changed22 = composer.changed(animation);
                Object rememberedValue3 = composer.rememberedValue();
                if (changed22 || rememberedValue3 == composeEmptyState) {
                    rememberedValue3 = new AnimatedColorLambda(animation, (byte) 1);
                    composer.updateRememberedValue(rememberedValue3);
                }
                Modifier animatedColorModifier = (Modifier) modifierFactory.invoke((Function0) rememberedValue3);
                composer.endReplaceGroup();
                return animatedColorModifier;
            }
            case 18:
                return applyTypefaceSpan(object, object2, object3);
            case 19:
                return renderStateValue(object, object2, object3);
            // Any kind not listed above: returns a Modifier that adds pointer input bound to
            // arg2's ScrollState, passing arg1's EventBus through rememberUpdatedState.
            default: {
                EventBus eventBus = (EventBus) object1final;
                ScrollState scrollState = (ScrollState) object2final;
                Modifier composed = (Modifier) object;
                Composer composer = (Composer) object2;
                ((Integer) object3).getClass();
                // All remember steps sit inside group -102778667, closed before returning.
                composer.startReplaceableGroup(-102778667);
                Object rememberedValue6 = composer.rememberedValue();
                if (rememberedValue6 == composeEmptyState) {
                    rememberedValue6 = EffectHelpers.createScope(EmptyCoroutineContext.INSTANCE, composer);
                    composer.updateRememberedValue(rememberedValue6);
                }
                CoroutineScope coroutineScope = (CoroutineScope) rememberedValue6;
                Object rememberedValue5 = composer.rememberedValue();
                if (rememberedValue5 == composeEmptyState) {
                    // A mutable state with structural equality that starts as null; the disposable
                    // effect and the pointer handler share it.
                    rememberedValue5 = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                    composer.updateRememberedValue(rememberedValue5);
                }
                MutableState isDraggingState = (MutableState) rememberedValue5;
                // rememberUpdatedState keeps the same State object while updating its value, so
                // the handler below sees the latest EventBus without being rebuilt when only the
                // bus changes.
                State isDraggingState2 = SnapshotStateKt.rememberUpdatedState(eventBus, composer, 0);
                boolean scrollStateChanged = composer.changed(scrollState);
                Object rememberedValue = composer.rememberedValue();
                if (scrollStateChanged || rememberedValue == composeEmptyState) {
                    rememberedValue = new ReadableStateLambda(isDraggingState, scrollState, (byte) 16);
                    composer.updateRememberedValue(rememberedValue);
                }
                // The disposable effect is keyed on scrollState, and its remembered body is
                // rebuilt only when scrollState changes.
                EffectHelpers.disposableEffect(scrollState, (Function1) rememberedValue, composer);
                // The pointer handler is rebuilt when the scope, scrollState or the updated-state
                // holder changes; | evaluates all three checks.
                boolean compositeChanged = composer.changedInstance(coroutineScope) | composer.changed(scrollState)
                        | composer.changed(isDraggingState2);
                Object rememberedValue2 = composer.rememberedValue();
                if (compositeChanged || rememberedValue2 == composeEmptyState) {
                    rememberedValue2 = new PointerLambda(coroutineScope, isDraggingState, scrollState, isDraggingState2);
                    composer.updateRememberedValue(rememberedValue2);
                }
                // pointerInput is keyed on scrollState and applied to the base modifier with the
                // remembered handler.
                Modifier pointerModifier = PointerModifiers.pointerInput(defaultSpacing, scrollState,
                        (PointerInputEventHandler) rememberedValue2);
                composer.endReplaceGroup();
                return pointerModifier;
            }
        }
    }

    /**
     * Alternate constructor taking the Function1 first: it stores the function as arg2 and the
     * value as arg1, the reverse of its parameter order. A call whose first argument is statically
     * a Function1 resolves here, because this overload is more specific.
     */
    public ComposeLambda2(Function1 function, Object value, byte b) {
        kind = b;
        arg2 = function;
        arg1 = value;
    }
}
