/*
 * Bundles many unrelated one-argument lambdas into one Function1 class, with the kind byte fixed
 * at construction choosing which body invoke runs. The bodies cover Compose semantics flags, a
 * dashed accent rectangle, a gradient overlay, string building for map entries, parsing of
 * comma-separated animation kinds into sets, a settings copy and simple predicates. Each case
 * casts its argument to the type it expects, so a wrong type throws ClassCastException. The
 * getClass calls on arguments serve as null checks and throw NullPointerException for null.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import nl.adaptivity.xmlutil.dom2.Attr;
import nl.adaptivity.xmlutil.dom2.impl.AbstractElement;

public final class DispatchFunction implements Function1 {
    public final byte kind;

    public DispatchFunction(byte kind) {
        this.kind = kind;
    }

    public final Object invoke(final Object o) {
        final byte kind = this.kind;
        Object item = null;
        boolean b = false;
        switch (kind) {
            // Reached for any kind outside 0 to 28. It posts a PostTask tagged 4 for the host's
            // target onto the host's handler, so that work runs later on the handler's thread
            // rather than inside this call.
            default: {
                HandlerHost handlerHost = (HandlerHost)o;
                handlerHost.getHandler().post(new PostTask(handlerHost.target, (byte) 4));
                return Unit.INSTANCE;
            }
            // Like kinds 27, 25, 4 and 3, this kind only casts its argument and returns Unit, so
            // it serves as a no-op callback of the right type.
            case 28: {
                final androidx.compose.ui.layout.Placeable.PlacementScope drawScope3 = (androidx.compose.ui.layout.Placeable.PlacementScope)o;
                return Unit.INSTANCE;
            }
            case 27: {
                ((Long)o).longValue();
                return Unit.INSTANCE;
            }
            // Kind 26 marks the semantics receiver with the horizontal page flag, and kind 24 does
            // the same with the vertical flag. Both store Unit as the value, so only the presence
            // of the flag carries meaning.
            case 26: {
                final androidx.compose.ui.semantics.SemanticsPropertyReceiver pageItemHolder = (androidx.compose.ui.semantics.SemanticsPropertyReceiver)o;
                KProperty[] properties = PageAdapter.properties;
                pageItemHolder.set(PageFlags.horizontal, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 25: {
                ((Long)o).longValue();
                return Unit.INSTANCE;
            }
            case 24: {
                final androidx.compose.ui.semantics.SemanticsPropertyReceiver pageItemHolder2 = (androidx.compose.ui.semantics.SemanticsPropertyReceiver)o;
                KProperty[] properties2 = PageAdapter.properties;
                pageItemHolder2.set(PageFlags.vertical, Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            // Kinds 23 and 20 both return the unwrapped PendingValue.
            case 23: {
                return ((PendingValue)o).unwrap();
            }
            // Looks up two composition locals from the map. Only the second, cast to Context,
            // feeds the result, which is that context's Resources. A value that is not a Context
            // throws ClassCastException.
            case 22: {
                final CompositionLocalMap compositionLocalMap = (CompositionLocalMap)o;
                androidx.compose.runtime.ProvidableCompositionLocal main = Dispatchers2.main;
                compositionLocalMap.getClass();
                BackgroundModifiers.provide(compositionLocalMap, main);
                return ((Context) BackgroundModifiers.provide(compositionLocalMap, Dispatchers2.android)).getResources();
            }
            case 21: {
                return (ListEntry) o;
            }
            case 20: {
                return ((PendingValue)o).unwrap();
            }
            // Kinds 19, 18 and 16 return true for any argument that passes their cast.
            case 19: {
                final PlayerOptions playerOptions = (PlayerOptions)o;
                return Boolean.TRUE;
            }
            case 18: {
                return Boolean.TRUE;
            }
            // Returns NaN for every non-null Integer.
            case 17: {
                ((Integer)o).getClass();
                return Float.NaN;
            }
            case 16: {
                item = (ItemStatus)o;
                return Boolean.TRUE;
            }
            // Halves a Float; for example, 3.0 gives 1.5.
            case 15: {
                return ((Float)o).floatValue() / 2.0f;
            }
            // Kinds 14 and 12 both map a non-null ImportItem to its key.
            case 14: {
                item = (ImportItem)o;
                ((ImportItem)item).getClass();
                return ((ImportItem)item).getKey();
            }
            // Draws in the accent color with a stroke 1.5dp wide. The stroke is dashed 10px on and
            // 8px off from phase 0, with pixel lengths that do not scale with density. The 12dp
            // value is converted to pixels by the draw scope before packing, so at a density of 2
            // both halves carry 24f.
            case 13: {
                final DrawScope2 drawScope2 = (DrawScope2)o;
                drawScope2.getClass();
                final long accent = ColorPalette.accent;
                final androidx.compose.ui.graphics.drawscope.DrawStyle stroke = BorderDrawGapsKt.StrokeStyle(drawScope2.dpToPx(1.5f), 0.0f, 0, 0, androidx.compose.ui.graphics.AndroidPathEffect_androidKt.toComposePathEffect(new DashPathEffect(new float[]{10.0f, 8.0f}, 0.0f)), 14);
                final float px = drawScope2.dpToPx(12.0f);
                // px is packed into both 32-bit halves of one long
                DrawScope2.drawRectBrushDefault(drawScope2, accent, 0L, 0L, (long)Float.floatToRawIntBits(px) << 32 | Float.floatToRawIntBits(px) & 0xFFFFFFFFL, stroke, 230);
                return Unit.INSTANCE;
            }
            case 12: {
                item = (ImportItem)o;
                ((ImportItem)item).getClass();
                return ((ImportItem)item).getKey();
            }
            // Combines a download's chapterName and title through concatTwoStrings. Kind 10 does
            // the same with a KeyedValue's name and value.
            case 11: {
                item = (ChapterDownload)o;
                ((ChapterDownload)item).getClass();
                return ValueHelpers.concatTwoStrings(((ChapterDownload)item).chapterName, ((ChapterDownload)item).title);
            }
            case 10: {
                item = (KeyedValue)o;
                ((KeyedValue)item).getClass();
                return ValueHelpers.concatTwoStrings(((KeyedValue)item).name, ((KeyedValue)item).value);
            }
            // Unwraps one ContextWrapper layer. A Context that is not a ContextWrapper yields
            // null.
            case 9: {
                item = (Context)o;
                ((Context)item).getClass();
                return (item instanceof ContextWrapper) ? ((ContextWrapper)item).getBaseContext() : null;
            }
            // Returns the first element of a list as a CharSequence. An empty list throws
            // IndexOutOfBoundsException, and a non-CharSequence element throws ClassCastException.
            // Kind 5 uses this to render each element of an entry's value.
            case 8: {
                item = (List)o;
                ((List<Object>)item).getClass();
                return (CharSequence)((List<Object>)item).get(0);
            }
            // Returns a copy of the settings made by copyWith. The arguments are positional, so
            // they must follow copyWith's parameter order exactly.
            case 7: {
                item = (AppSettings)o;
                ((AppSettings)item).getClass();
                return SettingsStateNamesKt.copyWith(AppSettings.Companion, (AppSettings)item, null, null, null, null, null, null, null, false, false, null, 0L, null, null, null, false, null, null, 524159);
            }
            // Draws the content first so the gradient lands on top of it. The gradient runs from
            // the background color at 35 percent alpha at stop 0, through 85 percent at stop 0.55,
            // to fully opaque at stop 1.0, fading the content into the background toward the end
            // of the gradient.
            case 6: {
                final androidx.compose.ui.graphics.drawscope.ContentDrawScope contentDrawer = (androidx.compose.ui.graphics.drawscope.ContentDrawScope)o;
                contentDrawer.getClass();
                contentDrawer.drawContent();
                Object stop = 0.0f;
                final long background = ColorPalette.background;
                long l = background;
                final Pair[] array = new Pair[3];
                l = ColorValue3.withAlpha(background, 0.35f);
                array[0] = TuplesKt.to(stop, DispatchDrawing.color(l));
                stop = 0.55f;
                l = ColorValue3.withAlpha(background, 0.85f);
                array[1] = TuplesKt.to(stop, DispatchDrawing.color(l));
                stop = 1.0f;
                l = background;
                array[2] = TuplesKt.to(stop, DispatchDrawing.color(l));
                DrawingScope.drawPainter(contentDrawer, DispatchDrawing.verticalGradient(array), 0L, 0L, 0.0f, null, 126);
                return Unit.INSTANCE;
            }
            // Formats an entry as its key followed by its rendered values in parentheses. Each
            // value element must itself be a list, and kind 8 takes its first item. For example,
            // key "A" with value [["x"], ["y"]] gives "A (x, y)". The limit of -1 means nothing is
            // truncated, so "..." never appears.
            case 5: {
                final Map.Entry entry = (Map.Entry)o;
                entry.getClass();
                final StringBuilder sb = new StringBuilder();
                sb.append((String)entry.getKey());
                sb.append(" (");
                sb.append(CollectionsKt.joinToString((List)entry.getValue(), ", ", "", "", -1, "...", new DispatchFunction((byte) 8)));
                sb.append(')');
                return sb.toString();
            }
            case 4: {
                final androidx.compose.ui.semantics.SemanticsPropertyReceiver pageItemHolder3 = (androidx.compose.ui.semantics.SemanticsPropertyReceiver)o;
                return Unit.INSTANCE;
            }
            case 3: {
                final androidx.compose.ui.semantics.SemanticsPropertyReceiver pageItemHolder4 = (androidx.compose.ui.semantics.SemanticsPropertyReceiver)o;
                return Unit.INSTANCE;
            }
            // Splits each group's kinds string on commas, trims each piece and drops repeats
            // within the group, then drops repeated groups. Names are looked up in AnimationKind's
            // byName map, unknown names are skipped, and groups with no known name are omitted.
            // For example, "fade, slide" and "slide,fade" give [fade, slide] and [slide, fade],
            // which distinct keeps apart. If both names are registered, the final toSet merges the
            // two equal kind sets into one.
            case 2: {
                final Iterable groups = (List)o;
                groups.getClass();
                final ArrayList kindLists = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
                for (final AnimationGroup group : (Iterable<AnimationGroup>)groups) {
                    final Iterable parts = StringsKt.split(group.kinds, new String[]{","}, false, 0);
                    final ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                    for (final String part : (Iterable<String>)parts) {
                        names.add(StringsKt.trim(part).toString());
                    }
                    kindLists.add(CollectionsKt.distinct(names));
                }
                final Iterable distinctLists = CollectionsKt.distinct(kindLists);
                final ArrayList result = new ArrayList<>();
                final Iterator iterator = distinctLists.iterator();
                while (iterator.hasNext()) {
                    final Iterable nameList = (List)iterator.next();
                    final ArrayList kinds = new ArrayList<>();
                    for (final String name : (Iterable<String>)nameList) {
                        final AnimationKind.Registry companion = AnimationKind.Companion;
                        Object found;
                        if (name != null) {
                            found = ((LinkedHashMap)companion.byName).get(name);
                        }
                        else {
                            found = null;
                        }
                        final AnimationKind animationKind = (AnimationKind)found;
                        if (animationKind != null) {
                            kinds.add(animationKind);
                        }
                    }
                    Set set = CollectionsKt.toSet(kinds);
                    if (set.isEmpty()) {
                        set = null;
                    }
                    if (set != null) {
                        result.add(set);
                    }
                }
                return CollectionsKt.toSet(result);
            }
            // Returns false only for a non-null status whose code is 2. A null status or any other
            // code gives true.
            case 1: {
                final ItemStatus itemStatus = (ItemStatus)o;
                if (itemStatus != null && itemStatus.code == 2) {
                    b = true;
                }
                return !b;
            }
            case 0: {
                return AbstractElement.a((Attr)o);
            }
        }
    }
}
