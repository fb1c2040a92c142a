/*
 * Stand-in for Google's ad network set-up (the ad network is not rebuilt here): a Robolectric
 * shadow under which initialising does nothing.
 */
package stubs.shadows;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MobileAds.class)
public class ShadowMobileAds {

    @Implementation
    protected static void initialize(Context context, String applicationCode) {
    }
}
