/*
 * Shows the terms in a WebView with accept and decline buttons, and reports the user's choice on
 * the event bus. Accepting stores a flag in shared preferences, disables both buttons and posts
 * GtcAcceptedEvent, but leaves the screen open. The screen closes only when ApplicationReadyEvent
 * arrives. Declining, directly or through the back key, posts GtcDeclinedEvent and closes the
 * screen at once.
 */
package de.zendetra.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import de.zendetra.Constants
import de.zendetra.MyGoal
import de.zendetra.R
import de.zendetra.events.ApplicationReadyEvent
import de.zendetra.events.GtcAcceptedEvent
import de.zendetra.events.GtcDeclinedEvent

class ActivityGtc : ActivityBase() {

    // [-----------------------------------------------------------------------------------]
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as MyGoal).component.inject(this)

        // Injection runs before super.onCreate, so injected fields such as mEventBus are already
        // set while the base class's onCreate runs.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gtc)

        findViewById<View>(R.id.button_accept).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                accept()
            }
        })

        findViewById<View>(R.id.button_decline).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                decline()
            }
        })

        val webView = findViewById<WebView>(R.id.web_view)
        // The page address comes from a string resource, and the transparent background lets the
        // layout show behind the page.
        webView.loadUrl(getString(R.string.html_eula))
        webView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onBackPressed() {
        // Pressing back counts as declining, so the screen is never left without a choice. After
        // an accept it does nothing.
        if (findViewById<View>(R.id.button_decline).isEnabled) {
            decline()
        }
    }

    // [-----------------------------------------------------------------------------------]
    private fun accept() {
        // apply() writes the flag asynchronously, so it persists without blocking the click
        // handler.
        getSharedPreferences(Constants.PREFERENCES_EULA, MODE_PRIVATE).edit().putBoolean(Constants.PREFERENCE_EULA_ACCEPTED, true).apply()
        // Disabling both buttons blocks a second accept or a late decline, and onBackPressed reads
        // the decline button's enabled state to ignore back presses after an accept.
        findViewById<View>(R.id.button_accept).isEnabled = false
        findViewById<View>(R.id.button_decline).isEnabled = false
        mEventBus.post(GtcAcceptedEvent())
    }

    // [-----------------------------------------------------------------------------------]
    private fun decline() {
        mEventBus.post(GtcDeclinedEvent())
        closeActivity(0)
    }

    // [-----------------------------------------------------------------------------------]
    fun onEvent(event: ApplicationReadyEvent) {
        // This is the only path that closes the screen after an accept.
        closeActivity(0)
    }

}
