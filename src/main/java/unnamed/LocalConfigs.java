/*
 * Compose helpers: a modifier that appends EmptyElement, a composition local whose default comes
 * from a ResponseCallbackLambda factory, and a reader that turns the current ConfigSpec into a
 * remembered ConfigHandle.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public abstract class LocalConfigs {

    public static final Modifier withDefaults(Modifier modifier) {
        return modifier.then(new EmptyElement());
    }

    public static final ApiClient LocalConfig;

    static {
        ResponseCallbackLambda defaultFactory = new ResponseCallbackLambda((byte) 2);
        LocalConfig = new ApiClient(defaultFactory);
    }

    public static final ConfigHandle rememberLocalConfig(Composer $composer) {
        // The replace group opened here is closed on both return paths, so the composer's group
        // stack stays balanced.
        $composer.startReplaceGroup(282942128);
        ConfigSpec config = (ConfigSpec) $composer.consume(LocalConfig);
        ConfigHandle it;
        if (config == null) {
            it = null;
            $composer.endReplaceGroup();
            return it;
        }
        boolean changed = $composer.changed(config);
        Object remembered = $composer.rememberedValue();
        // A new handle is built only when the config differs from the last composition or nothing
        // is remembered yet.
        if (changed || remembered == Composer.Empty) {
            remembered = new DefaultConfigHandle(config.first, config.second, config.third, config.fourth);
            $composer.updateRememberedValue(remembered);
        }
        ConfigHandle handle = (ConfigHandle) remembered;
        $composer.endReplaceGroup();
        return handle;
    }
}
