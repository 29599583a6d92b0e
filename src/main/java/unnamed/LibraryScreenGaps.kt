package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** The text styles under the type-scale names the library screens read (the app's StringResources styles). */
object TypeScale {
    @JvmField val headerStyle: TextStyle = StringResources.headerStyle
    @JvmField val titleStyle: TextStyle = StringResources.titleStyle
    @JvmField val bodyStyle: TextStyle = StringResources.bodyStyle
    @JvmField val labelStyle: TextStyle = StringResources.labelStyle
    @JvmField val captionStyle: TextStyle = StringResources.captionStyle
}

/** The import sheet's close click: closes the sheet through its caller's callback. */
class CloseClickAction(@JvmField val closeAfterFiles: Boolean, @JvmField val onCloseClick: () -> Unit, @JvmField val kind: Byte) : () -> Unit {
    override fun invoke() = onCloseClick()
}

/** The friend request card (no kept file holds it): name and state, then the request's actions in a row. */
object FriendRequestCards {
    @JvmStatic
    fun card(title: String, subtitle: String, actions: ComposableLambda3, composer: androidx.compose.runtime.Composer) = composer.emit {
        androidx.compose.foundation.layout.Row(
            androidx.compose.ui.Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.weight(1f)) {
                androidx.compose.material3.Text(title)
                androidx.compose.material3.Text(subtitle, style = StringResources.captionStyle)
            }
            composedBlock<Function3<Any?, Any?, Any?, Any?>>(actions)(this, androidx.compose.runtime.currentComposer, 0)
        }
    }
}

/**
 * A friend request card's actions: kind 1 (incoming) accepts it (DeferredAction2's friend added), kind 0 (outgoing)
 * cancels it; how it went lands in [state].
 */
class FriendRequestItem(
    @JvmField val kind: Byte, @JvmField val request: FriendRequest, @JvmField val state: androidx.compose.runtime.MutableState<Any?>,
    @JvmField val repository: CommentRepository, @JvmField val context: android.content.Context,
    @JvmField val scope: kotlinx.coroutines.CoroutineScope,
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, composer: Any?, changed: Any?): Any? {
        val notice = state as androidx.compose.runtime.MutableState<String?>
        val c = Composer.of(composer as androidx.compose.runtime.Composer)
        if (kind == 1.toByte()) {
            AppComponentsKt.filterChip("Accept", DeferredAction2(request.sender, repository, request, scope, context, notice), null, null,
                false, false, c, 0, 60)
        } else {
            AppComponentsKt.filterChip("Cancel", {
                launchWithMessage(scope, context, notice, "Request cancelled.") {
                    CommentRepository.execute(SocialApiAction(repository, request.id, 3))
                }
            }, null, null, false, false, c, 0, 60)
        }
        return Unit
    }
}
