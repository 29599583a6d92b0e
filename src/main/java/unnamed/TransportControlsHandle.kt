package unnamed

import android.media.session.MediaController

/** A media controller's framework transport controls, as the compat controller hands them out. */
open class TransportControlsHandle(@JvmField val controls: MediaController.TransportControls, @JvmField val kind: Byte)

/** The SDK 29+ flavour of the transport controls. */
class TransportControlsApi29(controls: MediaController.TransportControls, kind: Byte) : TransportControlsHandle(controls, kind)
