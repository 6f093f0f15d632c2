/*
 * Hosts the app's navigation fragment container and drives the IronSource ad SDK. On creation it
 * registers an interstitial listener and then starts SDK initialization, whose completion callback
 * marks ads ready and requests the first interstitial. Each failed interstitial load schedules
 * another attempt, while onResume and onPause forward lifecycle events to the SDK. Public methods
 * let other code toggle immersive full screen and fix the screen orientation. Back presses are
 * handled according to the current navigation destination.
 */
package com.galtarel.live.tv.czechoslovakia

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.galtarel.live.tv.czechoslovakia.databinding.ActivityMainBinding
import com.galtarel.live.tv.czechoslovakia.viewmodel.SharedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    companion object {
        const val IS_APP_KEY = "YOUR_IRONSOURCE_APP_KEY"
        const val IS_BANNER_PLACEMENT_NAME = "List_Bottom_Banner"
        const val IS_INTERSTITIAL_PLACEMENT_NAME = "On_Play_Interstitial"

        const val PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        /**
         * Sensor landscape allows either landscape direction, following the device sensor.
         */
        const val LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    private lateinit var layout: ActivityMainBinding
    private val viewModel: SharedViewModel by viewModels()

    /**
     * Set to true only in the init completion callback, so it stays false until the SDK reports
     * initialization finished.
     */
    var areAdsInitialized = false
    
    /**
     * True only during the two seconds after a first back press on the home screen.
     */
    private var backToLeave = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layout = ActivityMainBinding.inflate(layoutInflater)
        setContentView(layout.root)

        // The listener is registered before init, so a failure of the load requested in the init
        // callback already triggers a retry.
        setInterstitialLoadingListener()

        initializeAds()
    }

    fun setInterstitialLoadingListener() {
        // Clearing first means repeated calls leave just this listener registered.
        IronSource.removeInterstitialListener()
        IronSource.setInterstitialListener(object : InterstitialListener {
            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                // Retry loading the interstitial after a short pause
                lifecycleScope.launch(Dispatchers.Main) {
                    // The delay runs in lifecycleScope, so a pending retry is cancelled if the
                    // activity is destroyed. Every later failure schedules another load, giving
                    // repeated attempts 2.5 seconds apart.
                    delay(2500L)
                    IronSource.loadInterstitial()
                }
            }

            override fun onInterstitialAdClicked() {}
            override fun onInterstitialAdClosed() {}
            override fun onInterstitialAdOpened() {}
            override fun onInterstitialAdReady() {}
            override fun onInterstitialAdShowFailed(error: IronSourceError?) {}
            override fun onInterstitialAdShowSucceeded() {}
        })
    }

    private fun initializeAds() {
        IronSource.init(
            this, IS_APP_KEY,
            {
                areAdsInitialized = true

                IronSource.loadInterstitial()
            },
            IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER
        )
    }

    fun enableFullScreen() {
        // Passing false lets content draw behind the system bars. disableFullScreen passes true to
        // undo this.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController =
            WindowInsetsControllerCompat(window, layout.root)

        //Hide system bars
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

        //Configure the behavior of the hidden system bars
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun disableFullScreen() {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val windowInsetsController =
            WindowInsetsControllerCompat(window, layout.root)

        //Show system bars
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    fun rotateLandscape() {
        // Assigning only when the value differs avoids issuing a redundant orientation request.
        if (requestedOrientation != LANDSCAPE) {
            requestedOrientation = LANDSCAPE
        }
    }

    fun rotatePortrait() {
        if (requestedOrientation != PORTRAIT) {
            requestedOrientation = PORTRAIT
        }
    }

    override fun onBackPressed() {
        val navController = findNavController(R.id.fragment_container)
        val dest = navController.currentDestination

        // A null destination matches no branch and falls through to navigateUp.
        when (dest?.id) {
            R.id.splash_fragment, R.id.loading_fragment -> {
                finish()
            }
            R.id.home_fragment -> {
                if (backToLeave) {
                    finish()
                } else {
                    // Example: a press at 0 s sets the flag and shows the toast. A press at 1.5 s
                    // finishes the activity. A press at 2.5 s is treated as a new first press,
                    // because the flag has already been reset.
                    backToLeave = true

                    // A second back press within two seconds leaves the app
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(2000L)
                        backToLeave = false
                    }

                    Toast.makeText(this, R.string.tap_to_exit_toast_text, Toast.LENGTH_SHORT)
                        .show()
                }
            }
            else -> {
                navController.navigateUp()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The SDK is resumed and paused together with the activity, after the superclass call.
        IronSource.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }
}
