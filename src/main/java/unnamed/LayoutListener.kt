package unnamed

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor

/** A window layout callback of one activity, run on its own executor. */
class LayoutListener(
	@JvmField val activity: Activity,
	@JvmField val executor: Executor,
	@JvmField val callback: Consumer<WindowLayoutInfo>,
) {
	@JvmField var lastLayout: WindowLayoutInfo? = null
}
