package com.lorvevia.massiveoffer

import android.os.Looper
import com.lorvevia.massiveoffer.presentation.base.BaseApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer

/**
 * Base of every test that starts the app: one shop server stand-in for the whole run, started
 * before the app first reads Config (once per test JVM), its state reset before each test.
 */
abstract class AppTest {

    val server: ShopServer get() = SERVER

    @Before
    fun resetServer() = SERVER.reset()

    @After
    fun closeStore() = BaseApplication.boxStore.close()

    /** Runs the main looper until [done] holds, as the app's answers arrive from other threads. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out waiting", done())
    }

    companion object {
        /** On the port of the base URL that the build gives the app (pom.xml, surefire's argLine). */
        val SERVER: ShopServer = ShopServer(java.net.URI(Config.BASE_URL).port).start()
    }
}
