package unnamed

import androidx.compose.ui.Modifier

/** The shelf editors' form widgets: the app's shared components (AppComponentsKt) under the names these screens call. */
object FormWidgets {
    /** A titled row with a subtitle and a switch. */
    @JvmStatic
    fun SwitchRow(changed: Int, default: Int, composer: Composer, modifier: Modifier?, title: String, subtitle: String?,
                  onCheckedChange: Function1<*, *>, checked: Boolean, enabled: Boolean) {
        @Suppress("UNCHECKED_CAST")
        AppComponentsKt.settingRow(changed, default, composer, modifier, title, subtitle,
            onCheckedChange as Function1<Boolean, Unit>, checked, enabled)
    }

    /** The screen's title bar with optional actions. */
    @JvmStatic
    fun Header(title: String, modifier: Modifier?, actions: Function3<*, *, *, *>?, composer: Composer, changed: Int, default: Int) {
        AppComponentsKt.titleBar(title, modifier, actions, composer, changed, default)
    }

    /** The themed slider. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Slider(value: Float, onValueChange: Function1<*, *>, modifier: Modifier?, range: ClosedFloatingPointRange<Float>,
               onFinished: Function0<*>?, activeColor: Long, inactiveColor: Long, thumbColor: Long, composer: Composer, changed: Int,
               default: Int) {
        AppComponentsKt.rangeSlider(value, onValueChange as Function1<Float, Unit>, modifier, range, onFinished as Function0<Unit>?,
            activeColor, inactiveColor, thumbColor, composer, changed, default)
    }
}
