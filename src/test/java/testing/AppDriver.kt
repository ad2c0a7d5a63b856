package testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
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
 * the window in front, or with [touch] taps it as on a phone's screen, and reads or draws what the
 * windows show.
 */
class AppDriver(data: JsonObject = ContentServer.defaultData(), private val touch: Boolean = false) {
    /** The stand-in content API that the app is pointed at. */
    val server = ContentServer(data)

    lateinit var activity: Activity

    fun start(): AppDriver {
        val context = RuntimeEnvironment.getApplication()
        // A TV has no touch mode: its windows open with their default focus; a phone's open in
        // touch mode.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(touch)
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
        if (!touch) leaveTouchMode()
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

    /** Taps the middle of [view] as a finger does, once [reach] has brought it on the screen. */
    fun tap(view: View) {
        val box = reach(view)
        touch(view.rootView, box.centerX(), box.centerY())
    }

    /**
     * Swipes the scroll view that holds [view] until it lies on the screen and returns its place;
     * fails if it has no size, lies off the screen or under a view that would take its touch.
     */
    fun reach(view: View): Rect {
        val scroller = generateSequence(view.parent as? View) { it.parent as? View }.firstOrNull { it is android.widget.ScrollView }
        repeat(if (scroller == null) 0 else 10) {
            val port = onScreen(scroller!!)
            val box = onScreen(view)
            if (!port.contains(box) && !box.isEmpty) {
                val dy = (box.centerY() - port.centerY()).coerceIn(-port.height() / 3, port.height() / 3)
                touch(scroller.rootView, port.centerX(), port.centerY(), port.centerY() - dy)
            }
        }
        val box = onScreen(view)
        check(view.isShown && !box.isEmpty) { "${name(view)} is hidden or has no size: $box" }
        check(screen().contains(box)) { "${name(view)} lies off the screen: $box" }
        val hit = hit(view.rootView, box.centerX(), box.centerY(), view)
        check(generateSequence(hit) { it.parent as? View }.any { it === view }) { "${name(view)} lies under ${hit?.let(::name)}" }
        return box
    }

    /** Taps the middle of a composed node of the window in front, which must lie on the screen. */
    fun tap(node: SemanticsNode) {
        val bounds = node.boundsInWindow
        val box = Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        check(!box.isEmpty && screen().contains(box)) { "${texts(node)} lies off the screen or has no size: $box" }
        touch(windows().last(), box.centerX(), box.centerY())
    }

    /** The composed nodes of the window in front that a tap clicks, in the order they are laid out. */
    fun clickables(): List<SemanticsNode> = composeRoots(windows().last()).flatMap { root ->
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        all(root.semanticsOwner.unmergedRootSemanticsNode).filter { it.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick) }
    }

    /** The composed node of the window in front that shows [text]. */
    fun node(text: String): SemanticsNode = composeRoots(windows().last()).firstNotNullOfOrNull { root ->
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } ?: node.children.firstNotNullOfOrNull { find(it) }
        find(root.semanticsOwner.unmergedRootSemanticsNode)
    } ?: error("No $text on the screen: ${texts()}")

    /** The shown views of the windows, each with its place and size on the screen, one a line. */
    fun layout(): String = windows().flatMap { lines(it, "") }.joinToString("\n")

    private fun lines(view: View, indent: String): List<String> = if (!view.isShown) emptyList() else
        listOf("$indent${name(view)} ${onScreen(view).toShortString()}" + ((view as? android.widget.TextView)?.text?.let { " \"$it\"" } ?: "")) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { lines(group.getChildAt(it), "$indent  ") } } ?: emptyList())

    private fun name(view: View): String = view.javaClass.simpleName +
        (if (view.id > 0) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else "")

    private fun onScreen(view: View): Rect {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    private fun screen(): Rect = onScreen(activity.window.decorView)

    /** The deepest shown view at a point of the screen that takes a touch there first: [target] or one above it. */
    private fun hit(view: View, x: Int, y: Int, target: View): View? {
        if (!view.isShown || !onScreen(view).contains(x, y)) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) hit(view.getChildAt(i), x, y, target)?.let { return it }
        return view.takeIf { it === target || it.isClickable || it.isLongClickable || it is ViewRootForTest }
    }

    /** A finger put down at a point of the screen, moved to [toY] and lifted. */
    private fun touch(root: View, x: Int, y: Int, toY: Int = y) {
        val at = IntArray(2).also { root.getLocationOnScreen(it) }
        val start = SystemClock.uptimeMillis()
        val steps = if (toY == y) 0 else 10
        fun send(action: Int, step: Int) {
            val event = MotionEvent.obtain(start, start + step * 20L, action, (x - at[0]).toFloat(), (y + (toY - y) * step / maxOf(steps, 1) - at[1]).toFloat(), 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..steps) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, steps + 1)
        idle()
    }

    /** The shown view of [root] that a click takes and whose text is [label]: a key, a button. */
    fun key(root: View, label: String): View =
        checkNotNull(find(root) { it is android.widget.TextView && it.isShown && it.text.toString() == label && it.isClickable }) { "No key $label" }

    private fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }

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
