package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How a paginated reader turns its pages: a plain slide or a page curl. */
@Serializable
@SerialName("top.almedor.plothaven.data.settings.PageTurnAnimation")
enum class PageTurnAnimation {
    @SerialName("simple") SIMPLE,
    @SerialName("lifelike") LIFELIKE,
}
