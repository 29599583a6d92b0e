/*
 * Helpers for web URIs, WebView provider loading, XML parsing and ViewModel lookup. parseWebUri
 * splits off the query and fragment, parses the rest leniently through Lock, then reattaches them,
 * percent-encoding each with prefixEncodedChar if the plain join fails. File and java.net.URI
 * inputs go through fromFile and javaURItoWebUri, which give file URIs an empty authority. The XML
 * helpers read the parser's current event and attributes without advancing it.
 */
package unnamed

import android.net.Uri
import android.os.Build
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.net.URI
import kotlin.reflect.KClass
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Only a string that starts with [char] changes: the rest is encoded while keeping the characters
 * in the allow set, so "?a b" becomes "?a%20b". Empty and other strings return unchanged.
 */
internal fun String.prefixEncodedChar(char: Char): String = takeIf { it.startsWith(char) }?.let {
    char + Uri.encode(it.removePrefix(char.toString()), "$&+,/:;=?@%")
} ?: this

// Before API 28 the class loader is taken from the provider returned by WebView's hidden getFactory().
@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
/**
 * Each reflection failure on the old path is passed to CoroutineFinisher.handleException and gives
 * null. Failures in loading or invoking the support-library class below propagate to the caller.
 */
internal fun loadProviderFactory(): InvocationHandler? {
    val classLoader: ClassLoader? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ClassLoaderHolder.webViewClassLoader()
        else {
            val providerOld: Any? = try {
                WebView::class.java
                    .getDeclaredMethod("getFactory")
                    .apply { isAccessible = true }
                    .invoke(null)
            } catch (e: NoSuchMethodException) {
                CoroutineFinisher.handleException(e)
                return null
            } catch (e: InvocationTargetException) {
                CoroutineFinisher.handleException(e)
                return null
            } catch (e: IllegalAccessException) {
                CoroutineFinisher.handleException(e)
                return null
            }
            providerOld!!::class.java.classLoader
        }
    // Passing false loads the class without running its static initializer. The static
    // createWebViewProviderFactory is then invoked with no receiver.
    return Class.forName(
        "org.chromium.support_lib_glue.SupportLibReflectionUtil", false, classLoader
    )
        .getDeclaredMethod("createWebViewProviderFactory")
        .invoke(null) as InvocationHandler?
}

/**
 * Parses [url] as is; failing that, retries with a leniently parsed prefix, first with the
 * query and fragment unchanged, then with them percent-encoded.
 *
 * @return `null` if the part before the query or fragment can't be parsed.
 */
internal fun parseWebUri(url: String): Entry2? {
    // A URL that parses unchanged is returned without any splitting.
    Lock.parse(url)?.let {
        return it
    }
    val urlEndsWithQueryParameters: Int = url.indexOfFirst { s ->
        s == '?' || s == '#'
    }
    val urlPrefix: String
    var queryParameters: String
    if (urlEndsWithQueryParameters < 0) {
        urlPrefix = url
        queryParameters = ""
    } else {
        urlPrefix = url.substring(0, urlEndsWithQueryParameters)
        queryParameters = url.substring(urlEndsWithQueryParameters)
    }
    // Only the prefix is parsed leniently; if even that fails, the whole URL is rejected.
    val suggestedUrl = Lock.parseLenient(urlPrefix) ?: return null
    val gurl: Entry2? = Lock.parse("$suggestedUrl$queryParameters")
    if (gurl != null) {
        return gurl
    }
    // Splitting again at '#' lets the query and the fragment each be encoded after its own
    // separator, which turns the example tail into "?q=x%20y#f%20g".
    val hasFragment = queryParameters.indexOfFirst {
        it == '#'
    }
    val queryParameters2: String
    val fragmentIncludingSeparator: String
    if (hasFragment < 0) {
        queryParameters2 = queryParameters
        fragmentIncludingSeparator = ""
    } else {
        queryParameters2 = queryParameters.substring(0, hasFragment)
        fragmentIncludingSeparator = queryParameters.substring(hasFragment)
    }
    queryParameters = queryParameters2.prefixEncodedChar('?') + fragmentIncludingSeparator.prefixEncodedChar('#')
    // If the encoded tail still doesn't parse, the leniently parsed prefix is returned with the
    // query and fragment dropped.
    return Lock.parse("$suggestedUrl$queryParameters") ?: suggestedUrl
}

internal fun findAttributeValue(parser: XmlPullParser, name: String): String? =
    (0.until(parser.attributeCount)).firstNotNullOfOrNull {
        if (parser.getAttributeName(it) == name) parser.getAttributeValue(it) else null
    }

/**
 * The exact lookup runs first. On a miss, or when the stored value is null, every key is scanned
 * and compared by normalized(), so this costs time linear in the map size.
 */
internal fun Map<Entry2, Any?>.getByNormalizedKey(key: Entry2) = this[key]
    ?: keys.find { it.normalized() == key.normalized() }?.let { get(it) }

@Throws(XmlPullParserException::class)
internal fun XmlPullParser.isStartTagNamed(name: String): Boolean {
    return (eventType == XmlPullParser.START_TAG) && (this.name == name)
}

@Throws(XmlPullParserException::class)
internal fun XmlPullParser.isEndTagNamed(name: String): Boolean {
    return (eventType == XmlPullParser.END_TAG) && (this.name == name)
}

/**
 * Characters from space through DEL pass the character check, but java.net.URI still throws on
 * some of them, such as a space, which gives false.
 */
internal fun isValidUri(uriString: String): Boolean {
    return (!uriString.isBlank() &&
        uriString.all { c -> c in (' '..127.toChar()) } &&
        runCatching {
            URI(uriString)
        }.isSuccess)
}

/**
 * A failed require, or an exception from ResourceUrls, is caught by runCatching and turned into
 * null.
 */
internal fun Uri.parseUriOrNull(): ResourceUrls? {
    return runCatching {
        require(isAbsolute)
        require(isHierarchical)
        ResourceUrls(this)
    }.getOrNull()
}

/**
 * Creates a model file object from an absolute [File].
 *
 * Throws if [file] is a relative File.
 */
internal fun fromFile(file: File): ResourceUrls {
    // A relative file throws IllegalArgumentException here. A null parse result below throws
    // IllegalStateException from checkNotNull.
    require(file.isAbsolute)
    val uri = Uri.Builder()
        .scheme("file")
        .authority("")
        .path(file.path)
        .build()
    // Files must be absolute and hierarchical
    return checkNotNull(uri.parseUriOrNull())
}

internal fun javaURItoWebUri(uri: URI): Entry2 {
    var uri = Uri.parse(uri.toString())
    // The scheme is lowercased, so "FILE:/x" is handled like "file:/x". Such a URI has no "//", so
    // its authority is null and it gets an empty one.
    val schemeLC = uri.scheme?.lowercase()
    if (schemeLC == "file" && uri.authority == null) {
        uri = uri.buildUpon().authority("").build()
    }
    return Lock.fromUri(uri)
}

@Composable
internal fun <VM : ViewModel> obtainViewModel2(
    modelClass: KClass<VM>,
    owner: ViewModelStoreOwner,
    providedFactory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): VM {
    // The factory is chosen in this order: the one passed in, then the owner's default, then
    // DefaultFactories.instance.
    val factory: ViewModelProvider.Factory =
        providedFactory ?: if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else DefaultFactories.instance
    val viewModelProvider = ViewModelProvider(
        store = owner.viewModelStore,
        factory = factory,
        defaultCreationExtras = extras
    )
    // Local and anonymous classes have no qualified name, so requireNotNull throws for them. For
    // any other class the key is the same on every request for that class in a given store.
    val qualifiedName = requireNotNull(modelClass.qualifiedName) { "Local and anonymous classes can not be ViewModels" }
    return viewModelProvider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName")
}
