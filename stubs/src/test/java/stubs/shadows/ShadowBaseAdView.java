/*
 * Stand-in for Google's banner ads (the ad network is not rebuilt here): a Robolectric shadow of
 * the banner view whose loaded ad is a plain placeholder.
 */
package stubs.shadows;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(className = "com.google.android.gms.ads.BaseAdView")
public class ShadowBaseAdView extends ShadowViewGroup {

    @RealObject
    private ViewGroup mView;

    @Implementation
    protected void loadAd(AdRequest request) {
        if (mView.getChildCount() == 0) {
            final TextView placeholder = new TextView(mView.getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(Color.YELLOW);
            // The size of a banner: 320 x 50 dp.
            final float density = mView.getResources().getDisplayMetrics().density;
            placeholder.setMinWidth((int) (320 * density));
            placeholder.setMinHeight((int) (50 * density));
            mView.addView(placeholder);
        }
    }

    @Implementation
    protected void pause() {
    }

    @Implementation
    protected void resume() {
    }

    @Implementation
    protected void destroy() {
    }
}
