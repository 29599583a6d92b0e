/*
 * Reads, writes, parses, appends and compares Bundle-stored array arguments of five element types,
 * chosen by kind: 0 boolean, 1 float, 2 int, 3 long and any other value String. Every override
 * switches on the same kind field, so one instance always works with a single array type.
 * parseValue and appendValue build arrays from single strings through the one-element parse
 * helpers. put and get move arrays into and out of a Bundle, and valuesEqual compares them by
 * content.
 */
package unnamed;

import android.os.Bundle;

import kotlin.collections.ArraysKt;

public final class ArrayArgType extends ArgType {
    /**
     * Values outside 0 to 3 fall to the String branch of every switch, so only 0 to 3 select a
     * primitive element type.
     */
    public final byte kind;

    public ArrayArgType(byte kind, boolean nullable) {
        super(nullable);
        this.kind = kind;
    }

    /**
     * Wraps one parsed float in a one-element array; Float.parseFloat throws NumberFormatException
     * for text it cannot read, for example "abc".
     */
    public static float[] parseFloatArray(String str) {
        return new float[]{Float.valueOf(Float.parseFloat(str)).floatValue()};
    }

    /**
     * Parses the text through the shared INT_TYPE, so this accepts the same text as a single int
     * argument, then wraps the result in a one-element array; the long and boolean helpers below
     * work the same way.
     */
    public static int[] parseIntArray(String str) {
        return new int[]{((Number) ArgType.INT_TYPE.parseValue(str)).intValue()};
    }

    public static long[] parseLongArray(String str) {
        return new long[]{((Number) ArgType.LONG_TYPE.parseValue(str)).longValue()};
    }

    public static boolean[] parseBooleanArray(String str) {
        return new boolean[]{((Boolean) ArgType.BOOL_TYPE.parseValue(str)).booleanValue()};
    }

    /**
     * Returns null when the key is missing or when hasNullValue reports its entry as null, which
     * covers the null String that put writes for a null array. If the entry is present and
     * non-null but the typed getter still returns null, for example an int[] read here as float[],
     * it goes to throwMissingSavedState.
     */
    @Override
    public final Object get(Bundle bundle, String str) {
        switch (this.kind) {
            case 0:
                bundle.getClass();
                // The containsKey check comes first, so an absent key yields null without calling
                // the typed getter; only the getter's element type differs between the five
                // branches.
                if (bundle.containsKey(str) && !UiHelpersKt.hasNullValue(bundle, str)) {
                    boolean[] booleanArray = bundle.getBooleanArray(str);
                    if (booleanArray != null) {
                        return booleanArray;
                    }
                    ComposeUtils.throwMissingSavedState(str);
                    throw null;
                }
                return null;
            case 1:
                bundle.getClass();
                if (bundle.containsKey(str) && !UiHelpersKt.hasNullValue(bundle, str)) {
                    float[] floatArray = bundle.getFloatArray(str);
                    if (floatArray != null) {
                        return floatArray;
                    }
                    ComposeUtils.throwMissingSavedState(str);
                    throw null;
                }
                return null;
            case 2:
                bundle.getClass();
                if (bundle.containsKey(str) && !UiHelpersKt.hasNullValue(bundle, str)) {
                    int[] intArray = bundle.getIntArray(str);
                    if (intArray != null) {
                        return intArray;
                    }
                    ComposeUtils.throwMissingSavedState(str);
                    throw null;
                }
                return null;
            case 3:
                bundle.getClass();
                if (bundle.containsKey(str) && !UiHelpersKt.hasNullValue(bundle, str)) {
                    long[] longArray = bundle.getLongArray(str);
                    if (longArray != null) {
                        return longArray;
                    }
                    ComposeUtils.throwMissingSavedState(str);
                    throw null;
                }
                return null;
            default:
                bundle.getClass();
                if (bundle.containsKey(str) && !UiHelpersKt.hasNullValue(bundle, str)) {
                    String[] stringArray = bundle.getStringArray(str);
                    if (stringArray != null) {
                        return stringArray;
                    }
                    ComposeUtils.throwMissingSavedState(str);
                    throw null;
                }
                return null;
        }
    }

    /**
     * Gives the type label for each kind; kind 2 reports integer[] rather than int[].
     */
    @Override
    public final String getName() {
        switch (this.kind) {
            case 0:
                return "boolean[]";
            case 1:
                return "float[]";
            case 2:
                return "integer[]";
            case 3:
                return "long[]";
            default:
                return "string[]";
        }
    }

    /**
     * Appends one parsed element to the current array, or starts a new one-element array when the
     * current value is null. Example for kind 2: obj {1, 2} with "3" gives a new {1, 2, 3}, and
     * obj null with "3" gives {3}. The String kind appends the text unparsed.
     */
    @Override
    public final Object appendValue(Object obj, String str) {
        switch (this.kind) {
            case 0:
                boolean[] booleans = (boolean[]) obj;
                booleans = booleans != null ? ArraysKt.plus(booleans, parseBooleanArray(str)) : null;
                return booleans == null ? parseBooleanArray(str) : booleans;
            case 1:
                float[] floats = (float[]) obj;
                floats = floats != null ? ArraysKt.plus(floats, parseFloatArray(str)) : null;
                return floats == null ? parseFloatArray(str) : floats;
            case 2:
                int[] ints = (int[]) obj;
                ints = ints != null ? ArraysKt.plus(ints, parseIntArray(str)) : null;
                return ints == null ? parseIntArray(str) : ints;
            case 3:
                long[] longs = (long[]) obj;
                longs = longs != null ? ArraysKt.plus(longs, parseLongArray(str)) : null;
                return longs == null ? parseLongArray(str) : longs;
            default:
                String[] strings = (String[]) obj;
                strings = strings != null ? ArraysKt.plus(strings, new String[]{str}) : null;
                return strings == null ? new String[]{str} : strings;
        }
    }

    /**
     * Turns a single string into a one-element array of this kind's type; appendValue builds
     * longer arrays one element at a time from the same helpers.
     */
    @Override
    public final Object parseValue(String str) {
        switch (this.kind) {
            case 0:
                return parseBooleanArray(str);
            case 1:
                return parseFloatArray(str);
            case 2:
                return parseIntArray(str);
            case 3:
                return parseLongArray(str);
            default:
                return new String[]{str};
        }
    }

    /**
     * A null value is written as a null String entry under the key, so the key stays present with
     * a null value instead of being absent.
     */
    @Override
    public final void put(Bundle bundle, String str, Object obj) {
        switch (this.kind) {
            case 0:
                boolean[] booleans = (boolean[]) obj;
                str.getClass();
                if (booleans != null) {
                    bundle.putBooleanArray(str, booleans);
                    return;
                } else {
                    bundle.putString(str, null);
                    return;
                }
            case 1:
                float[] floats = (float[]) obj;
                str.getClass();
                if (floats != null) {
                    bundle.putFloatArray(str, floats);
                    return;
                } else {
                    bundle.putString(str, null);
                    return;
                }
            case 2:
                int[] ints = (int[]) obj;
                str.getClass();
                if (ints != null) {
                    bundle.putIntArray(str, ints);
                    return;
                } else {
                    bundle.putString(str, null);
                    return;
                }
            case 3:
                long[] longs = (long[]) obj;
                str.getClass();
                if (longs != null) {
                    bundle.putLongArray(str, longs);
                    return;
                } else {
                    bundle.putString(str, null);
                    return;
                }
            default:
                String[] strings = (String[]) obj;
                str.getClass();
                if (strings != null) {
                    bundle.putStringArray(str, strings);
                    return;
                } else {
                    bundle.putString(str, null);
                    return;
                }
        }
    }

    /**
     * Boxes primitive arrays into Object arrays so that one contentDeepEquals call can compare
     * them element by element. Two null arrays are equal, and a null array against a non-null one
     * is not. Boxed floats compare with Float.equals, so NaN equals NaN while 0.0f and -0.0f
     * differ.
     */
    @Override
    public final boolean valuesEqual(Object obj, Object other) {
        // Stays null when other is null, and contentDeepEquals then treats it as a null array.
        Object[] otherTyped = null;
        switch (this.kind) {
            case 0:
                boolean[] booleans = (boolean[]) obj;
                boolean[] otherBooleans = (boolean[]) other;
                Object[] typedBooleans = booleans != null ? ArraysKt.toTypedArray(booleans) : null;
                if (otherBooleans != null) {
                    otherTyped = ArraysKt.toTypedArray(otherBooleans);
                }
                return ArraysKt.contentDeepEquals(typedBooleans, otherTyped);
            case 1:
                float[] floats = (float[]) obj;
                float[] otherFloats = (float[]) other;
                Object[] typedFloats = floats != null ? ArraysKt.toTypedArray(floats) : null;
                if (otherFloats != null) {
                    otherTyped = ArraysKt.toTypedArray(otherFloats);
                }
                return ArraysKt.contentDeepEquals(typedFloats, otherTyped);
            case 2:
                int[] ints = (int[]) obj;
                int[] otherInts = (int[]) other;
                Object[] typedInts = ints != null ? ArraysKt.toTypedArray(ints) : null;
                if (otherInts != null) {
                    otherTyped = ArraysKt.toTypedArray(otherInts);
                }
                return ArraysKt.contentDeepEquals(typedInts, otherTyped);
            case 3:
                long[] longs = (long[]) obj;
                long[] otherLongs = (long[]) other;
                Object[] typedLongs = longs != null ? ArraysKt.toTypedArray(longs) : null;
                if (otherLongs != null) {
                    otherTyped = ArraysKt.toTypedArray(otherLongs);
                }
                return ArraysKt.contentDeepEquals(typedLongs, otherTyped);
            default:
                return ArraysKt.contentDeepEquals((String[]) obj, (String[]) other);
        }
    }
}
