package com.lorvevia.massiveoffer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.lorvevia.massiveoffer.presentation.ui.login.LoginActivity
import com.lorvevia.massiveoffer.presentation.ui.main.MainActivity
import com.lorvevia.massiveoffer.data.network.HttpClientUtil
import com.lorvevia.massiveoffer.util.crypto.MD5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import shopserver.ShopServer

/**
 * Base of every test that starts the app: one shop server stand-in for the whole run, started
 * before the app first reads Config (once per test JVM), its state reset before each test.
 */
abstract class AppTest {

    val server: ShopServer get() = SERVER

    @Before
    fun resetServer() {
        SERVER.reset()
        // each test gets a new data folder from the host, while FileProvider keeps the first one's roots
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    // Each test's store stays open: a store closed under a request still on its way (one that a screen started
    // just before the test ended) crashes or stalls the run. Those answers land before the test ends, so
    // that none reaches the next test's screens and store.
    @After
    fun letAnswersLand() {
        idleUntil { HttpClientUtil.mOkHttpClient.dispatcher().runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The screens leave their windows, so that their countdowns stop and tick into no later test.
        Stage.values().flatMap { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(it) }
            .filter { it.window.decorView.isAttachedToWindow }
            .forEach { it.windowManager.removeViewImmediate(it.window.decorView) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds, as the app's answers arrive from other threads. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            // the clock moves on too, so layout passes and other delayed work run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue("timed out waiting", done())
    }

    /** The text of the latest toast. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Starts the screen that [from] asked for, with the intent it was asked with. */
    fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Hands [finished]'s result back to [caller], as the system does when it closes. */
    fun returnResult(caller: Activity, finished: Activity) {
        assertTrue(finished.isFinishing)
        val shadow = shadowOf(finished)
        shadowOf(caller).receiveResult(finished.intent, shadow.resultCode, shadow.resultIntent)
    }

    /** The launcher after a password login of [phone] (made a new account unless it is one): its five tabs are up. */
    fun loggedInMain(phone: String = "13800000001"): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val login = opened(main, LoginActivity::class.java)
        (server.state.userByPhone(phone) ?: server.state.newUser(phone)).password = MD5.getMd5("secret1")!!
        click(login, R.id.tv_switch)
        type(login, R.id.et_phone, phone)
        type(login, R.id.et_second, "secret1")
        click(login, R.id.btn_login)
        idleUntil { login.isFinishing }
        returnResult(main, login)
        return main
    }

    /** The texts that [view] shows, depth first: only those laid out with a size, inside containers with one. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view.width == 0 || view.height == 0 -> listOf()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** Clicks the view showing [text] in [root], or the nearest clickable view around it. */
    fun clickText(root: View, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view: View? = find(root)
        while (view != null && !view.hasOnClickListeners()) {
            val list = view.parent as? android.widget.AdapterView<*>
            if (list != null) {
                val position = list.getPositionForView(view)
                list.performItemClick(view, position, list.getItemIdAtPosition(position))
                return
            }
            view = view.parent as? View
        }
        view!!.performClick()
    }

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    companion object {
        /** On the port of the base URL that the build gives the app (pom.xml, surefire's argLine). */
        val SERVER: ShopServer = ShopServer(java.net.URI(Config.BASE_URL).port).start()
    }
}
