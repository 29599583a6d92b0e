package unnamed

import android.view.View

/** The composition context a view was given through its tag. */
object ViewCompositions {
    @JvmStatic
    fun contextOf(view: View): Any? = view.getTag(androidx.compose.ui.R.id.androidx_compose_ui_view_composition_context)
}
