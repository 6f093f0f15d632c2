/*
 * Runs MainActivity under Robolectric and checks navigation, back-press exits, ad loading and
 * retries, lifecycle forwarding, full-screen mode and orientation. Ad behaviour is seen only
 * through the lines that the IronSource stub logs, which calls() reads back. Timed behaviour is
 * driven with idle, which moves the main looper forward by simulated milliseconds.
 */
package com.galtarel.live.tv.czechoslovakia

import android.content.pm.ActivityInfo
import android.view.WindowInsets.Type
import android.view.WindowInsetsController
import androidx.navigation.findNavController
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.*
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun build() = Robolectric.buildActivity(MainActivity::class.java)
    private fun launch() = build().setup().get()
    /**
     * Gives the logged IronSource method names in call order. Init logs its ad units after its
     * name, so it is counted by prefix rather than by equality.
     */
    private fun calls() = ShadowLog.getLogsForTag("IronSource").map { it.msg }
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, MILLISECONDS)
    private fun MainActivity.screen() = findNavController(R.id.fragment_container).currentDestination?.id
    private fun MainActivity.go(id: Int) = findNavController(R.id.fragment_container).navigate(id)

    @Test
    fun startsAtSplashWithAdsInitialized() = launch().run {
        assertEquals(R.id.splash_fragment, screen())
        assertTrue(areAdsInitialized && "loadInterstitial" in calls())
        assertEquals(1, calls().count { it.startsWith("init") })
    }

    @Test
    fun back() {
        // Each destination gets a fresh activity, and a single back press from splash or loading
        // finishes it.
        for (id in listOf(R.id.splash_fragment, R.id.loading_fragment)) launch().run {
            go(id)
            onBackPressed()
            assertTrue(isFinishing)
        }
        launch().run {
            go(R.id.home_fragment)
            go(R.id.player_fragment)
            onBackPressed()
            assertEquals(R.id.home_fragment, screen())
            onBackPressed()
            assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
            // After 2000 ms the first press no longer counts, so the next press shows a second
            // toast instead of exiting. Only the press straight after that one finishes the
            // activity.
            idle(2000)
            onBackPressed()
            assertFalse(isFinishing)
            assertEquals(2, ShadowToast.shownToastCount())
            onBackPressed()
            assertTrue(isFinishing)
        }
    }

    @Test
    fun failedLoadRetriesUntilDestroyed() {
        val controller = build().setup()
        // Each pair is time to idle and the running total of loads expected. At 2300, 2500 and
        // 5000 ms the totals are 1, 2 and 3, and after destroy 5000 more ms add none.
        for ((ms, loads) in listOf(2300L to 1, 200L to 2, 2500L to 3, 5000L to 3)) {
            if (ms == 5000L) controller.destroy()
            idle(ms)
            assertEquals(loads, calls().count { it == "loadInterstitial" })
        }
    }

    @Test
    fun resumeAndPauseReachIronSource() {
        val controller = build().create().start()
        // Drops the log lines from create and start, so only the calls made by resume and pause
        // remain.
        ShadowLog.clear()
        controller.resume().pause()
        assertEquals(listOf("onResume", "onPause"), calls())
    }

    @Test
    fun fullScreen() = launch().run {
        val bars = Type.statusBars() or Type.navigationBars()
        val insets = window.insetsController!!
        enableFullScreen()
        // A zero result means both the status and navigation bars were asked to hide.
        assertEquals(0, insets.requestedVisibleTypes and bars)
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, insets.systemBarsBehavior)
        assertFalse(window.decorFitsSystemWindows())
        disableFullScreen()
        assertEquals(bars, insets.requestedVisibleTypes and bars)
        assertTrue(window.decorFitsSystemWindows())
    }

    @Test
    fun rotates() = launch().run {
        rotateLandscape()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, requestedOrientation)
        rotatePortrait()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, requestedOrientation)
    }
}
