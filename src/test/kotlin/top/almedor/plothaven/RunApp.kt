package top.almedor.plothaven

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.ImportItem
import unnamed.ImportState
import unnamed.StreamWriter

/**
 * Not a test: the README's run command. Starts the app (PlotHavenApp) under Robolectric, opens
 * -Dactivity (a class name under top.almedor.plothaven) with -Dextras (k=v,k=v; a number becomes a
 * Long), lets it settle, writes -Dshot (default target/shot.png) and prints the visible text.
 * -Dimport=FILE first imports that file into the library, as the import screen does, and passes
 * the new book's id as the extra "book" (to MainActivity as the route "open=book/<id>"). An activity
 * that the opened one starts (the home opening a book in its reader) is followed.
 */
@RunWith(AppRunner::class)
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
        System.getProperty("import")?.let { path ->
            val file = File(path)
            val library = (ApplicationProvider.getApplicationContext<PlotHavenApp>()).container.library
            settle()
            library.booksFlow.update { it + ImportItem(file.name, file.name, ImportState.COPYING, null, null) }
            runBlocking { library.importFile(file.name, file.name, StreamWriter { it.write(file.readBytes()) }) }
            val id = library.snapshot().books.first().id
            if (cls == MainActivity::class.java) intent.putExtra("open", "book/$id") else intent.putExtra("book", id)
        }
        @Suppress("UNCHECKED_CAST")
        var controller = Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        settle()
        val app = shadowOf(ApplicationProvider.getApplicationContext<PlotHavenApp>())
        var started = app.nextStartedActivity
        val deadline = System.currentTimeMillis() + if (System.getProperty("import") != null) 60_000 else 0
        while (started?.component == null && System.currentTimeMillis() < deadline) { settle(1); started = app.nextStartedActivity }
        if (started?.component?.className?.startsWith("top.almedor.plothaven") == true) {
            @Suppress("UNCHECKED_CAST")
            controller = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup()
            settle()
        }
        val activity = controller.get()
        val root = activity.window.decorView
        repeat(2) { layOut(root); settle(1) }
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val shot = File(System.getProperty("shot", "target/shot.png"))
        shot.parentFile?.mkdirs()
        shot.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SHOT ${shot.path} ${root.width}x${root.height} finishing=${activity.isFinishing}")
        visibleText(root).forEach { println("TEXT $it") }
    }
}
