/*
 * Fragment that shows the tracker page in a WebView and opts out of the shared fragment chrome.
 * The status bar, view-change, QBar and back-press hooks are all empty overrides. onCreateView
 * finds the WebView and loads two URLs from string resources, the default page first and then the
 * tracker page. A failure while loading is posted as a non-fatal ErrorEvent instead of being
 * thrown, so onCreateView still returns the view.
 */
package de.zendetra.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import de.zendetra.R
import de.zendetra.events.BackPressedEvent
import de.zendetra.events.ErrorEvent
import de.zendetra.exception.MyGoalException
import de.zendetra.view.QBar

class FragmentTracker : FragmentBase() {

    /**
     * Null until onCreateView assigns it, which is why loadView uses safe calls.
     */
    private var mWebView: WebView? = null

    init {
        // The title is set at construction, before any view exists.
        setTitle(R.string.title_tracker)
    }

    override fun setupStatusBar() {
    }

    override fun onFragmentViewChanged() {
    }

    // [-----------------------------------------------------------------------------------]
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tracker, container, false)

        mWebView = view.findViewById(R.id.web_view)

        loadView(R.string.html_tracker_default)
        // Both addresses go to the same WebView, and this one is requested last.
        loadView(R.string.html_tracker)

        return view
    }

    // [-----------------------------------------------------------------------------------]
    private fun loadView(resId: Int) {
        try {
            mWebView?.loadUrl(getString(resId))
            mWebView?.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            // The exception is wrapped and posted with fatal(false), so the view still returns.
            mEventBus.post(ErrorEvent(MyGoalException("Unable to open contents file", e).fatal(false)))
        }

    }

    // [-----------------------------------------------------------------------------------]
    override fun setupQBar(qbar: QBar) {
        // disabled
    }

    /**
     * Back presses are not handled by this fragment.
     */
    override fun onEvent(event: BackPressedEvent) {
    }

}
