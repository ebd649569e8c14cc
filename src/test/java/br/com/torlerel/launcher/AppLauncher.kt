package br.com.torlerel.launcher

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app the way the launcher would: the Application from the manifest, then the activity
 * whose intent filter is MAIN/LAUNCHER. Prints the view tree and writes a PNG of the screen.
 * Not a test (its name matches no Surefire pattern): RunApp runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val activityName = System.getProperty("activity")?.takeIf { it.isNotBlank() } ?: intent.component!!.className
        println("Launching: $activityName")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(activityName) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, Intent(intent).setClassName(app, activityName)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val root = activity.window.decorView

        println("View tree:")
        dump(root, activity.resources, 1)

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot", "target/screenshots/${cls.simpleName}.png")).absoluteFile
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $out (${bitmap.width}x${bitmap.height})")
        controller.pause().stop().destroy()
        org.koin.core.context.stopKoin()
    }

    private fun dump(v: View, res: Resources, depth: Int) {
        if (v.visibility == View.GONE) return
        val id = if (v.id != View.NO_ID) try { " @" + res.getResourceEntryName(v.id) } catch (e: Resources.NotFoundException) { "" } else ""
        val text = if (v is TextView && v.text.isNotEmpty()) " \"${v.text}\"" else ""
        val vis = if (v.visibility == View.INVISIBLE) " (invisible)" else ""
        println("  ".repeat(depth) + v.javaClass.name + id + text + " [${v.left},${v.top}-${v.right},${v.bottom}]" + vis)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), res, depth + 1)
    }
}
