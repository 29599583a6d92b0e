/*
 * Each argument type reads and writes one Bundle entry and parses route text. Scalar covers int,
 * long and boolean, choosing its behaviour by a kind byte in every method, and StringType covers
 * strings. The array constants are built by ArrayArgType with a kind byte and true. Callers look
 * up one of the shared constants and pass it the Bundle and key.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

/**
 * The type of a navigation argument: how its value is read from and written to a Bundle and
 * parsed from a route string. The scalar types parse as navigation's NavType does.
 */
public abstract class ArgType {
    /**
     * The kind bytes 0, 1 and 2 pick the switch branch in every Scalar method.
     */
    public static final ArgType INT_TYPE = new Scalar((byte) 0);
    public static final ArgType LONG_TYPE = new Scalar((byte) 1);
    public static final ArgType BOOL_TYPE = new Scalar((byte) 2);
    public static final ArgType stringType = new StringType();
    /**
     * Every array type passes true, so it allows null.
     */
    public static final ArgType boolArrayType = new ArrayArgType((byte) 0, true);
    public static final ArgType floatArrayType = new ArrayArgType((byte) 1, true);
    public static final ArgType intArrayType = new ArrayArgType((byte) 2, true);
    public static final ArgType longArrayType = new ArrayArgType((byte) 3, true);
    public static final ArgType stringArrayType = new ArrayArgType((byte) 4, true);

    /**
     * Scalar sets this to false and StringType sets it to true.
     */
    public final boolean isNullableAllowed;

    public ArgType(boolean isNullableAllowed) {
        this.isNullableAllowed = isNullableAllowed;
    }

    public abstract Object get(Bundle bundle, String key);

    public abstract String getName();

    public abstract Object parseValue(String value);

    public abstract void put(Bundle bundle, String key, Object value);

    /**
     * Parses value where an earlier value for the same argument may already exist.
     */
    public Object appendValue(Object previous, String value) {
        // The previous value is ignored, so if an argument is given more than once, the last one
        // wins.
        return parseValue(value);
    }

    public boolean valuesEqual(Object value, Object other) {
        // Objects.equals treats two nulls as equal, and compares arrays by reference unless a
        // subclass overrides this.
        return Objects.equals(value, other);
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * kind 0 int, 1 long, 2 boolean; none of them takes null.
     */
    static final class Scalar extends ArgType {
        final byte kind;

        Scalar(byte kind) {
            super(false);
            this.kind = kind;
        }

        @Override
        public Object get(Bundle bundle, String key) {
            // Bundle returns 0, 0L or false for a missing key, so a scalar read never yields null.
            switch (kind) {
                case 0:
                    return bundle.getInt(key);
                case 1:
                    return bundle.getLong(key);
                // Kind 2, and any other byte, falls through to the boolean branch.
                default:
                    return bundle.getBoolean(key);
            }
        }

        @Override
        public String getName() {
            switch (kind) {
                case 0:
                    return "integer";
                case 1:
                    return "long";
                default:
                    return "boolean";
            }
        }

        @Override
        public Object parseValue(String value) {
            switch (kind) {
                case 0:
                    // "0x1F" drops its prefix and parses as hex 31. "-0x1F" and "0X1F" do not
                    // match the prefix, so parseInt throws NumberFormatException.
                    return value.startsWith("0x") ? Integer.parseInt(value.substring(2), 16) : Integer.parseInt(value);
                case 1: {
                    // A trailing L is allowed, as in a Kotlin long literal.
                    String digits = value.endsWith("L") ? value.substring(0, value.length() - 1) : value;
                    // "0x10L" loses the L, then the prefix, and parses as 16.
                    return digits.startsWith("0x") ? Long.parseLong(digits.substring(2), 16) : Long.parseLong(digits);
                }
                default:
                    // The match is exact and case-sensitive, so "True" goes on to the exception.
                    if (value.equals("true")) {
                        return true;
                    }
                    if (value.equals("false")) {
                        return false;
                    }
                    throw new IllegalArgumentException("A boolean NavType only accepts \"true\" or \"false\" values.");
            }
        }

        @Override
        public void put(Bundle bundle, String key, Object value) {
            switch (kind) {
                case 0:
                    // The value is cast and unboxed, so null or a value of another boxed type
                    // throws.
                    bundle.putInt(key, (Integer) value);
                    return;
                case 1:
                    bundle.putLong(key, (Long) value);
                    return;
                default:
                    bundle.putBoolean(key, (Boolean) value);
            }
        }
    }

    /** A string argument; the text "null" reads as null. */
    static final class StringType extends ArgType {
        StringType() {
            super(true);
        }

        @Override
        public Object get(Bundle bundle, String key) {
            return bundle.getString(key);
        }

        @Override
        public String getName() {
            return "string";
        }

        @Override
        public Object parseValue(String value) {
            // Only the exact text "null" maps to null; an empty string is returned as it is.
            return value.equals("null") ? null : value;
        }

        @Override
        public void put(Bundle bundle, String key, Object value) {
            // A null value is stored as a null string, which this type permits.
            bundle.putString(key, (String) value);
        }
    }
}
