/*
 * Top bar layout whose child views (text, back, menu and two favorite buttons, looked up by id on
 * each call) are toggled through small setters. Visibility of the bar itself is animated in show,
 * using animations loaded when inflation finishes. Back and menu buttons are kept mutually
 * exclusive, showing one hides the other, and the favorite pair works the same way through
 * showIsFavorite.
 */
package de.zendetra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.zendetra.R;

public class QBar extends RelativeLayout {

    private Animation mHideAnim, mShowAnim;

    public QBar(Context context) {
        super(context);
    }

    public QBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animations are loaded only here, so a QBar built in code without inflation has none for show
     * to run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_in_top);
        mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_out_top);
    }

    public void setTransparent(final boolean transparent) {
        setBackgroundResource(transparent ? R.color.transparent : R.color.green_1);
    }

    /**
     * Leaves the bar with empty text, a transparent background, the back button hidden and
     * therefore the menu button shown.
     */
    public void reset() {
        setText("");
        setTransparent(true);
        showBackButton(false);
    }

    /**
     * Acts only on a change between GONE and VISIBLE; an INVISIBLE bar or a repeat of the current
     * state does nothing. Showing runs the slide_in_top animation, hiding the slide_out_top one.
     */
    public void show(final boolean flag) {
        if (flag && (getVisibility() == View.GONE)) {
            startAnimation(mHideAnim);
            setVisibility(View.VISIBLE);
        } else if (!flag && (getVisibility() == View.VISIBLE)) {
            startAnimation(mShowAnim);
            setVisibility(View.GONE);
        }
    }

    public void setBackButtonListener(OnClickListener listener) {
        findViewById(R.id.back).setOnClickListener(listener);
    }

    public void setMenuButtonListener(OnClickListener listener) {
        findViewById(R.id.menu).setOnClickListener(listener);
    }

    public void setText(final CharSequence text) {
        ((TextView) findViewById(R.id.text)).setText(text);
    }

    public void showBackButton(final boolean flag) {
        findViewById(R.id.back).setVisibility(flag ? View.VISIBLE : View.GONE);
        showMenuButton(!flag);
    }

    public void hideFavoriteButtons() {
        showAddToFavoritesButton(false);
        showRemoveFromFavoritesButton(false);
    }

    /**
     * True shows only the remove button, false only the add button.
     */
    public void showIsFavorite(final boolean flag) {
        showAddToFavoritesButton(!flag);
        showRemoveFromFavoritesButton(flag);
    }

    private void showMenuButton(final boolean flag) {
        findViewById(R.id.menu).setVisibility(flag ? VISIBLE : GONE);
    }

    private void showAddToFavoritesButton(final boolean flag) {
        getAddFavoriteButton().setVisibility(flag ? VISIBLE : GONE);
    }

    private void showRemoveFromFavoritesButton(final boolean flag) {
        getRemoveFavoriteButton().setVisibility(flag ? VISIBLE : GONE);
    }

    public View getAddFavoriteButton() {
        return findViewById(R.id.fav_add);
    }

    public View getRemoveFavoriteButton() {
        return findViewById(R.id.fav_remove);
    }
}
