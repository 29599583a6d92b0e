package unnamed;

public abstract class LocalConfigs {

    public static final Modifier2 withDefaults(Modifier2 modifier) {
        return modifier.then(new EmptyElement());
    }

    public static final ApiClient LocalConfig;

    static {
        ResponseCallbackLambda defaultFactory = new ResponseCallbackLambda((byte) 2);
        LocalConfig = new ApiClient(defaultFactory);
    }

    /**
     * Returns null when no config is provided. Otherwise the remembered handle is reused until the
     * config changes.
     */
    public static final ConfigHandle rememberLocalConfig(Composer $composer) {
        $composer.a0(282942128);
        ConfigSpec config = (ConfigSpec) $composer.j(LocalConfig);
        ConfigHandle it;
        if (config == null) {
            it = null;
            // p(false) runs on both return paths, matching the single a0 call on entry.
            $composer.p(false);
            return it;
        }
        boolean changed = $composer.f(config);
        Object remembered = $composer.P();
        // A new handle is built when the config changed or nothing has been stored yet.
        if (changed || remembered == ComposeEmptyMarker.EMPTY) {
            remembered = new DefaultConfigHandle(config.first, config.second, config.third, config.fourth);
            $composer.j0(remembered);
        }
        ConfigHandle handle = (ConfigHandle) remembered;
        $composer.p(false);
        return handle;
    }
}
