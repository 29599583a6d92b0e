package unnamed

import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.net.URI
import kotlin.reflect.KClass

object ClassLoaderHolder {
    /** The class loader of the WebView provider (API 28+). */
    fun webViewClassLoader(): ClassLoader = WebView.getWebViewClassLoader()
}

object DefaultFactories {
    /** The factory used when neither a factory nor an owner default is given: no-argument constructors. */
    val instance: ViewModelProvider.Factory by lazy { ViewModelProvider.NewInstanceFactory() }
}

/** RFC 3986 normalization: scheme lower-cased, dot segments removed. */
fun Entry2.normalized(): Entry2 = Entry2(android.net.Uri.parse(URI(toString()).normalize().toString()).normalizeScheme())

fun <VM : ViewModel> ViewModelProvider.getViewModel(modelClass: KClass<VM>, key: String): VM = get(key, modelClass)
