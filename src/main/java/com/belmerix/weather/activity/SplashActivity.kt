/*
 * Lets the user into CustomContentActivity only after a consent check and one fine-location
 * permission request. The consent presenter first hands over a ConsentRequest, and a later consent
 * update moves on only if one was stored. continueToContent either opens the content screen or
 * asks for the permission once. Because permissionRequested is set, onResume retries after the
 * dialog closes, so the app goes on whether or not the permission was granted.
 */
package com.belmerix.weather.activity

import analytics.requestFineLocationPermission
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.consent.ConsentRequest
import app.gdpr.GdprPresenter
import app.splash.ActionRunner
import app.splash.SplashRunnable
import app.splash.SplashTransitionListener
import com.airbnb.lottie.LottieAnimationView
import com.belmerix.weather.R
import com.belmerix.weather.lib.activity.CustomContentActivity
import permissions.hasPermission
import timber.log.Timber
import ui.animation.PreDrawListener
import utils.ConsentInfo
import utils.ConsentListener
import weather.sync.ForecastWorkScheduler

class SplashActivity : ActionRunner(), ConsentListener {

    var launchPending = false
    /**
     * Set by onConsentNeedsToBeRequested; while it is null, consent updates never lead on to the
     * content screen.
     */
    var pendingConfig: ConsentRequest? = null
    /**
     * Becomes true after the single permission request; from then on continueToContent opens the
     * content screen without checking the grant.
     */
    var permissionRequested = false
    lateinit var motionLayout: MotionLayout
    lateinit var loadingAnimation: LottieAnimationView
    lateinit var successAnimation: LottieAnimationView
    val transitionListener = SplashTransitionListener(this)
    lateinit var consentManager: GdprPresenter


    override fun onConsentNeedsToBeRequested(request: ConsentRequest) {
        pendingConfig = request
    }

    override fun onConsentInfoUpdate(info: ConsentInfo, consentChanged: Boolean) {
        pendingConfig?.let {
            continueToContent()
        }
    }

    fun continueToContent() {
        if (permissionRequested || hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The launching intent's action and data are passed on so deep links reach the content
            // screen; finish takes the splash off the back stack.
            startActivity(Intent(this, CustomContentActivity::class.java).setAction(intent?.action).setData(intent?.data))
            finish()
        } else {
            requestFineLocationPermission(REQUEST_ACCESS_FINE_LOCATION)
            permissionRequested = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        consentManager.checkConsent()
        setContentView(R.layout.activity_splash)

        motionLayout = findViewById(R.id.motionLayout)
        // Start and end are the same constraint set, so the layout stays in the loading state
        // until transition picks a real pair.
        motionLayout.setTransition(R.id.from_loading, R.id.from_loading)
        motionLayout.setTransitionListener(transitionListener)
        loadingAnimation = findViewById(R.id.animationLoading)
        successAnimation = findViewById(R.id.animationSuccess)
        val logoView = findViewById<ImageView>(R.id.imageLogo)
        findViewById<View>(R.id.buttonCancel).setOnClickListener { finish() }
        findViewById<TextView>(R.id.disclaimerText).movementMethod = LinkMovementMethod.getInstance()

        motionLayout.viewTreeObserver.addOnPreDrawListener(PreDrawListener(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_ACCESS_FINE_LOCATION) {
            // A sync is scheduled whatever the user chose; the onResume that follows the dialog
            // then moves on to the content screen.
            ForecastWorkScheduler.scheduleSync(this, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // True only after the dialog has been shown, so on the first resume nothing happens here.
        if (permissionRequested) {
            continueToContent()
        }
    }

    fun transition(start: Int, end: Int, duration: Int, delayed: Boolean) {
        Timber.d("transition: start = [${resources.getResourceName(start)}], end = [${resources.getResourceName(end)}]")
        motionLayout.setTransition(start, end)
        motionLayout.setTransitionDuration(duration)
        // waits 300 ms before running when delayed
        motionLayout.postDelayed(SplashRunnable(this, 1), if (delayed) 300L else 0L)
    }

    companion object {
        private const val REQUEST_ACCESS_FINE_LOCATION = 1337
    }
}
