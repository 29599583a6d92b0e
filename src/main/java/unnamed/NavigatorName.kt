package unnamed

/** Navigation's Navigator.Name: the name a navigator is registered under. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NavigatorName(val value: String)
