/*
 * Stand-in for Google's full-screen ads (the ad network is not rebuilt here): a Robolectric shadow
 * whose ad loads at once; showing it counts and prints the show, and the person closes it.
 */
package stubs.shadows;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InterstitialAd.class)
public class ShadowInterstitialAd {

    /** How many full-screen ads have been shown in this process. */
    public static int shown;

    private boolean mLoaded;
    private AdListener mListener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setAdUnitId(String adUnitId) {
    }

    @Implementation
    protected void setAdListener(AdListener listener) {
        mListener = listener;
    }

    @Implementation
    protected void loadAd(AdRequest request) {
        mLoaded = true;
        if (mListener != null) {
            mListener.onAdLoaded();
        }
    }

    @Implementation
    protected boolean isLoaded() {
        return mLoaded;
    }

    @Implementation
    protected void show() {
        shown++;
        System.out.println("> full-screen ad shown");
        mLoaded = false;
        if (mListener != null) {
            mListener.onAdClosed();
        }
    }
}
