package top.almedor.plothaven

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the README's run command. Starts the app (PlotHavenApp) under Robolectric, opens
 * -Dactivity (a class name under top.almedor.plothaven) with -Dextras (k=v,k=v; a number becomes a
 * Long), lets it settle, writes -Dshot (default target/shot.png) and prints the visible text.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun run() {
        val name = System.getProperty("activity", "MainActivity")
        val cls = Class.forName(if (name.contains('.') && !name.startsWith("feature.")) name else "top.almedor.plothaven.$name")
        val intent = Intent(ApplicationProvider.getApplicationContext(), cls)
        System.getProperty("extras", "").split(',').filter { it.contains('=') }.forEach {
            val (k, v) = it.split('=', limit = 2)
            v.toLongOrNull()?.let { n -> intent.putExtra(k, n) } ?: intent.putExtra(k, v)
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        val activity = controller.get()
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val shot = File(System.getProperty("shot", "target/shot.png"))
        shot.parentFile?.mkdirs()
        shot.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SHOT ${shot.path} ${root.width}x${root.height} finishing=${activity.isFinishing}")
        printText(root)
    }

    private fun printText(view: View) {
        when (view) {
            is ComposeView -> {}
            is TextView -> if (view.isShown && view.text.isNotEmpty()) println("TEXT ${view.text}")
        }
        if (view.javaClass.name.contains("AndroidComposeView")) {
            val owner = view as androidx.compose.ui.node.RootForTest
            printSemantics(owner.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printText(view.getChildAt(i))
    }

    private fun printSemantics(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("TEXT $it") }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("DESC $it") }
        node.children.forEach { printSemantics(it) }
    }
}
