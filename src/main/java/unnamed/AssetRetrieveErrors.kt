package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DraggableState
import androidx.media.MediaSessionManager

/** Why an asset could not be retrieved: a scheme or format that cannot be opened, or a failed read. */
sealed class AssetFailure(message: String, cause: TreeNode?) : NamedNode(message, cause)

class UnsupportedAsset(message: String, cause: TreeNode?) : AssetFailure(message, cause)

class AssetReadFailure(@JvmField val cause: TreeNode?) : AssetFailure("An error occurred while attempting to read the asset.", cause)

/** Why a resource's format could not be resolved. */
sealed class ResolveFailure(message: String, cause: TreeNode?) : NamedNode(message, cause)

class UnsupportedFormat(message: String, @JvmField val reason: TreeNode?) : ResolveFailure(message, reason)

class ReadFailure(@JvmField val cause: TreeNode?) : ResolveFailure("An error occurred while attempting to read the resource.", cause)

/** A fetch failed because no fetcher handles the URL's scheme. */
class ErrorResult2(@JvmField val scheme: String) : NamedNode("Url scheme $scheme is not supported.", null)

typealias RemoteCaller = MediaSessionManager.RemoteUserInfo

typealias DragPriority = MutatePriority

typealias DragController = DraggableState
