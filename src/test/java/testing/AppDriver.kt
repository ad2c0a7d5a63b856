package testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.ContentServer
import java.io.File
import java.time.Duration

/**
 * Drives the app as its host does: starts the launcher activity of the manifest, presses keys on
 * the window in front, and reads or draws what the windows show.
 */
class AppDriver(data: JsonObject = ContentServer.defaultData()) {
    /** The stand-in content API that the app is pointed at. */
    val server = ContentServer(data)

    lateinit var activity: Activity

    fun start(): AppDriver {
        val context = RuntimeEnvironment.getApplication()
        // A TV has no touch mode: its windows open with their default focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        context.getSharedPreferences("app_config", 0).edit().putString("endpoint_override", server.url()).commit()
        // The video platform's stand-in asks the same server for its videos.
        System.setProperty("brightcove.playback.url", server.url() + "playback/v1/")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val info = checkNotNull(context.packageManager.resolveActivity(launch, 0)) { "No launcher activity" }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.activityInfo.name) as Class<Activity>
        val controller = Robolectric.buildActivity(type, launch.setClassName(context, info.activityInfo.name)).setup()
        activity = controller.get()
        running = controller
        idle()
        return this
    }

    /** Keeps the windows out of touch mode, as a TV's are. */
    private fun leaveTouchMode() {
        for (window in windows()) {
            val root = View::class.java.getMethod("getViewRootImpl").invoke(window) ?: continue
            root.javaClass.getDeclaredMethod("ensureTouchMode", Boolean::class.javaPrimitiveType)
                .apply { isAccessible = true }.invoke(root, false)
        }
    }

    /** Lets the main thread and the frame clock run for a while. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun idle(millis: Long = 1500) {
        leaveTouchMode()
        val looper = shadowOf(Looper.getMainLooper())
        repeat((millis / 100).toInt()) { looper.idleFor(Duration.ofMillis(100)) }
        // As a frame on a screen would: Compose measures and places what it has only marked as
        // changed.
        windows().flatMap { composeRoots(it) }.forEach { it.measureAndLayoutForTest() }
        hostActivities()
    }

    /** Starts, as the system does, the activities the app asked for, and ends those that finished. */
    private fun hostActivities() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // An intent for another app, such as the store's, stays for whoever reads it.
        while (app.peekNextStartedActivity()?.component != null) {
            val intent = app.nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            started += Robolectric.buildActivity(type, intent).setup()
        }
        started.filter { it.get().isFinishing }.forEach {
            it.pause().stop().destroy()
            started.remove(it)
        }
    }

    /**
     * Lets the app run, network answers included, until [done] holds; fails after [seconds] of
     * real time.
     */
    fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out; the screen shows ${texts()}" }
            idle(100)
            Thread.sleep(20)
        }
    }

    /** The root views of the app's windows, the one in front last. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val views = (field.get(instance) as List<View>).filter { it.isAttachedToWindow }
        val params = views.map { it.layoutParams as WindowManager.LayoutParams }
        val activities = params.filter { it.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION }.map { it.token }
        // As the window manager stacks them: a later activity above an earlier one, and an
        // activity's dialogs above its own window.
        return views.indices.sortedWith(compareBy({ activities.indexOf(params[it].token) }, { params[it].type })).map { views[it] }
    }

    /** Presses and releases a key, named as in KeyEvent without its KEYCODE_ prefix. */
    fun press(name: String) {
        val code = KeyEvent.keyCodeFromString("KEYCODE_$name")
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "Unknown key $name" }
        val target = windows().last()
        val time = SystemClock.uptimeMillis()
        if (!target.dispatchKeyEvent(KeyEvent(time, time, KeyEvent.ACTION_DOWN, code, 0))) navigate(target, code)
        target.dispatchKeyEvent(KeyEvent(time, time + 50, KeyEvent.ACTION_UP, code, 0))
        idle()
    }

    /**
     * What the window does with an arrow key that no view took: moves focus to the next view in
     * that direction, or gives focus to the window's default view when none has it.
     */
    private fun navigate(root: View, code: Int) {
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> return
        }
        val focused = root.findFocus()
        if (focused == null) {
            root.restoreDefaultFocus()
        } else {
            FocusFinder.getInstance().findNextFocus(root as ViewGroup, focused, direction)?.requestFocus(direction)
        }
    }

    /** The texts that the composed screens show, in every window. */
    fun texts(): List<String> = windows().flatMap { root ->
        viewTexts(root) + composeRoots(root).flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun viewTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun composeRoots(view: View): List<ViewRootForTest> = buildList {
        if (view is ViewRootForTest) add(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) addAll(composeRoots(view.getChildAt(i)))
    }

    /** Draws every window of the app, in front of each other, into a PNG file. */
    fun screenshot(file: File) {
        val bitmap = draw()
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun draw(): Bitmap {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in windows()) {
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    internal companion object {
        var running: ActivityController<out Activity>? = null
        val started = mutableListOf<ActivityController<out Activity>>()
    }
}

/**
 * Destroys, after each test, the activity that it started: a frame that it left waiting would hold
 * up every screen of the next test.
 */
class FinishActivity : ExternalResource() {
    override fun after() {
        (AppDriver.started.reversed() + listOfNotNull(AppDriver.running)).forEach { it.pause().stop().destroy() }
        AppDriver.started.clear()
        AppDriver.running = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
