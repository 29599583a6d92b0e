package unnamed

import android.content.Context

/** The app's container, as the library tab's screens reach it from their context. */
fun UiSupport.appGraph(context: Context): AppContainer = getAppContainer(context)
