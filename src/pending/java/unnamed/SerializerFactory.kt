/*
 * Builds one value per call, chosen by the kind byte. It can return list or map serializers for
 * several item types, enum, descriptor and module serializers, constant flags and stable states.
 * It can also return runtime objects: a random UUID, an HTTP client provider, a settings store, a
 * path measure wrapper or the IO dispatcher. Kind 27 and every kind above 28 return null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.PathMeasure
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import okhttp3.OkHttpClient
import kotlin.coroutines.EmptyCoroutineContext

class SerializerFactory(val kind: Byte) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> ListSerializer(ItemSerializer)
            1 -> ListSerializer(LocalModelSerializer)
            2 -> ListSerializer(DownloadItemSerializer)
            3 -> ListSerializer(String.serializer())
            4 -> ListSerializer(CategoryOpSerializer)
            5 -> MapSerializer(String.serializer(), SeriesSerializer)
            // Kinds 6 and 7 both give a serializer for lists of Long.
            6 -> ListSerializer(Long.serializer())
            7 -> ListSerializer(Long.serializer())
            8 -> false
            9 -> NoValue
            10 -> Unit
            11 -> true.asStableState()
            12 -> null.asStableState()
            // A new random UUID on every call, so this kind never yields a constant.
            13 -> UUID.randomUUID()
            14 -> buildClassSerialDescriptor(
                "kotlinx.datetime.MonthBased",
                builderAction = SerialBuilderAction(7)
            )
            15 -> InstantSerializer()
            16 -> {
                val builder = ModuleBuilder(2)
                builder.register(BooleanExpression::class, SerialBuilderAction(10))
                builder.build()
            }
            // The scope is cancelled before it is returned, so coroutines launched in it are
            // cancelled at once.
            17 -> CoroutineScope(EmptyCoroutineContext)
                .apply(CoroutineScope::cancel)
            18 -> HexColorSerializer
            19 -> UnitSerializer
            20 -> {
                // Each call creates its own OkHttpClient, so results of separate calls share no
                // connection pool or cache.
                val client = OkHttpClient()
                HttpClientProvider(client)
            }
            21 -> DataStoreBackedSettings()
            // Serial names pair with PageTurn.values() by position, and no constant carries
            // annotations.
            22 -> createAnnotatedEnumSerializer(
                "top.almedor.plothaven.data.settings.PageTurn",
                PageTurn.values(),
                arrayOf<String?>("off", "simple", "lifelike"),
                arrayOf<Array<Annotation>?>(null, null, null),
                null
            )
            23 -> AndroidPathMeasure(PathMeasure())
            24 -> AppAccentColors.serializer()
            25 -> AppLanguages.serializer()
            26 -> ScrollAxis.serializer()
            // Kind 27 and out-of-range kinds both give null, so a null result does not tell them
            // apart.
            27 -> null
            28 -> Dispatchers.IO
            else -> null
        }
    }
}
