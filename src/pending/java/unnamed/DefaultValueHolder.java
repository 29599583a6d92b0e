/*
 * Holds one ValueGetter, built from SettingsDefaults.value when the holder is created.
 */
package unnamed;

public final class DefaultValueHolder {
   public final ValueGetter cache = new ValueGetter(SettingsDefaults.value);
}
