/*
 * Shows one page in a WebView, with the address set through withInfoText and the title through
 * withTitle before the view is created. Its setTitle override stores the title and, when a QBar
 * exists, makes it opaque with a back button and the title text, shows it and hides the favorite
 * buttons. onResume replays this with the current title.
 */
package de.zendetra.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.zendetra.R;
import de.zendetra.view.QBar;

/**
 * Fragment to show info pages in a web view
 */
public class FragmentInfo extends FragmentBase {


    /**
     * The url of the page to load
     */
    private String mHtmlFile;

    /**
     * Constructor
     */
    public FragmentInfo() {
        super();
    }

    public FragmentInfo withInfoText(CharSequence infoText) {
        // read file name
        mHtmlFile = infoText != null ? infoText.toString() : null;
        return this;
    }

    public FragmentInfo withTitle(CharSequence title) {
        // Calls the base setter directly, so setting the title while building the fragment skips
        // the QBar update.
        super.setTitle(title == null ? null : title.toString());
        return this;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);

        QBar qBar = this.getQBar();
        if (qBar == null) {
            return;
        }

        // update qBar
        qBar.setTransparent(false);
        qBar.showBackButton(true);
        qBar.setText(this.getTitle());
        qBar.show(true);
        qBar.hideFavoriteButtons();

    }

    /**
     * Create layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info, container, false);

        // webview
        WebView webView = v.findViewById(R.id.web_view);

        // load?
        if (mHtmlFile != null) {
            // With no address set, the WebView stays empty.
            webView.loadUrl(mHtmlFile);
        }


        // make transparent
        webView.setBackgroundColor(Color.TRANSPARENT);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-setting the title reapplies the QBar settings on each resume, after the base onResume
        // has reset the QBar through setupQBar.
        this.setTitle(this.getTitle());
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
