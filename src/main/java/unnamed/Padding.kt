package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.util.Log
import java.util.Locale

/** Foundation's padding with dp as plain floats; a mask bit set means that side takes its default, 0. */
object Padding {
    /** MainActivity's content: the app's root frame and route host. */
    @JvmField val mainContent: Function2<Any?, Any?, Any?> = AppRoot

    /** The gap NodeSetter kind 15's Spacer takes: the 10 dp its onboarding column spaces items by. */
    @JvmField val gap: Modifier = Modifier.size(10.dp)

    /** The status and navigation bar paddings the import sheet's panel takes. */
    @JvmField val topInsets: Modifier = Modifier.statusBarsPadding()
    @JvmField val bottomInsets: Modifier = Modifier.navigationBarsPadding()

    /** The metadata sheet's candidate details (CandidateDetails.show). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun candidateDetails(book: Book, candidate: MetadataCandidate, onBack: Function0<*>, onApply: Function1<*, *>, composer: androidx.compose.runtime.Composer, changed: Int) =
        CandidateDetails.show(book, candidate, { onBack() }, onApply as (Set<MetadataField>) -> Unit, composer)

    /**
     * The app's alert dialog (MaterialDialogs.alertDialog) as its restart lambda, TextFieldRenderer,
     * calls it again; the options are the dialog's properties, as Defaults.f reads them.
     */
    @JvmStatic
    fun compose(
        onDismiss: Function0<*>, confirmButton: ComposableLambda3, modifier: Modifier, dismissButton: Function2<*, *, *>?,
        title: Function2<*, *, *>?, text: Function2<*, *, *>?, shape: ShapeSpec, containerColor: Long, iconColor: Long,
        titleColor: Long, textColor: Long, options: RequestOptions, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Short,
    ) = MaterialDialogs.alertDialog(
        onDismiss, confirmButton, modifier, dismissButton, title, text, shape, containerColor, iconColor, titleColor, textColor,
        androidx.compose.ui.window.DialogProperties(options.enabled, options.showAll, options.mode, options.includeNsfw, options.includeBrowsable),
        composer, changed, defaults.toInt(),
    )

    @JvmStatic
    fun withInsets(modifier: Modifier, insets: Modifier): Modifier = modifier.then(insets)

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(
            if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp,
            if (mask and 4 != 0) 0.dp else end.dp, if (mask and 8 != 0) 0.dp else bottom.dp,
        )

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(if (mask and 1 != 0) 0.dp else horizontal.dp, if (mask and 2 != 0) 0.dp else vertical.dp)

    /** [padding] under the name the start screen calls. */
    @JvmStatic
    fun padSides(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        padding(modifier, start, top, end, bottom, mask)

    /** [padding] under the name the compiled Java blocks call. */
    @JvmStatic
    fun each(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        padding(modifier, start, top, end, bottom, mask)

    /** [paddingSymmetric] under the name the start screen calls. */
    @JvmStatic
    fun padSymmetric(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        paddingSymmetric(modifier, horizontal, vertical, mask)

    @JvmStatic
    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    // media3's and media-compat's Util/Log helpers, which the shrunk build merged into this class.
    @JvmStatic fun toUpperInvariant(text: String): String = text.uppercase(Locale.US)
    @JvmStatic fun logError(tag: String, message: String, throwable: Throwable?) { Log.e(tag, message, throwable) }
    @JvmStatic fun logWarning(tag: String, message: String, throwable: Throwable?) { Log.w(tag, message, throwable) }
    @JvmStatic fun error(tag: String, message: String, throwable: Throwable?) { Log.e(tag, message, throwable) }
    @JvmStatic fun logWarning(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun warn(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun warn(tag: String, message: String, throwable: Throwable?) { Log.w(tag, message, throwable) }
}
