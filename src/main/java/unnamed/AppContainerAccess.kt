package unnamed

import android.content.Context
import top.almedor.plothaven.PlotHavenApp

/** The process's container, built by PlotHavenApp.onCreate. */
fun getAppContainer(context: Context): AppContainer = (context.applicationContext as PlotHavenApp).container
