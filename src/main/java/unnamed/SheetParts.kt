package unnamed

import androidx.compose.runtime.Composer as RealComposer

/** A reader sheet's title row, as the form sheets draw it. */
object SheetParts {
    @JvmStatic
    fun title(title: String, subtitle: String?, composer: RealComposer, changed: Int, default: Int) =
        FormControls.header(title, subtitle, composer, changed, default)
}
