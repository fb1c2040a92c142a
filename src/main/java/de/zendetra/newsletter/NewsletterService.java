/*
 * Decides when to ask the user about the newsletter and sends the answer to the backend. Opening
 * the home activity or closing the welcome dialog triggers a check that reads a counter from
 * preferences, asks the REST service whether consent exists, and increments the counter without
 * waiting for the reply. The reply shows a checkbox dialog only on every third check and only with
 * a null result. The dialog's answer then either adds consent with the SIM country or removes it
 * for the account's username. The counter lives in preferences opened through the current
 * activity, so checks need a live activity.
 */
package de.zendetra.newsletter;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import de.zendetra.R;
import de.zendetra.account.Account;
import de.zendetra.activity.ActivityHome;
import de.zendetra.events.ActivityCreatedEvent;
import de.zendetra.events.WelcomeDialogClosedEvent;
import de.zendetra.handler.MessageHandler;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.dto.Success;
import de.zendetra.util.AppService;
import de.zendetra.util.Callback;
import de.zendetra.util.CurrentActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@SuppressWarnings("unused")
public class NewsletterService extends AppService {
    private static final String TAG = NewsletterService.class.getName();

    private static final String PREFERENCES_NEWSLETTER = "newsletter";
    private static final String PREFERENCES_NEWSLETTER_DISPLAY_TIMES = "newsletter.display.times";

    /**
     * Prompt period: a prompt is possible when the counter value read by a check, modulo this
     * number, equals 1.
     */
    private static final int DISPLAY_AFTER = 3;

    @Inject
    Context mContext;

    @Inject
    de.zendetra.rest.NewsletterService mNewsletterRestService;

    @Inject
    MessageHandler mMessageHandler;

    @Inject
    Account mAccount;

    private CurrentActivity mCurrentActivity;

    @Inject
    public NewsletterService(CurrentActivity activity) {
        this.mCurrentActivity = activity;
    }

    /**
     * Both handlers are synchronized on this instance, so two checks cannot read the same counter
     * value before either writes it back.
     */
    public synchronized void onEventAsync(ActivityCreatedEvent event) {
        if (event.getActivity() instanceof ActivityHome) {
            checkNewsletterPrompt();
        }
    }

    public synchronized void onEventAsync(WelcomeDialogClosedEvent event) {
        checkNewsletterPrompt();
    }

    private void checkNewsletterPrompt() {
        // Captured before the request so the callback tests the value this check read, not one
        // changed by a later check.
        final int displayTimes = getDisplayTimes();

        mNewsletterRestService.hasConsent(new ResponseListener<Success>() {
            @Override
            public void onResponse(Success response) {
                String result  = response.getResult();
                Log.i(TAG, "CONSENT: " + result);
                // With the counter starting at 0, successive checks read 0, 1, 2, 3, 4, so the
                // second and fifth checks (values 1 and 4) can show the prompt, and only when the
                // result is null.
                if ((displayTimes % DISPLAY_AFTER) == 1 && result == null) {
                    showNewsletterPrompt();
                }
            }

            @Override
            public boolean onError(Exception exception) {
                return false;
            }
        });

        // Runs right after the request is issued, whether or not a reply ever arrives, so each
        // check is counted.
        setDisplayTimes(displayTimes + 1);
    }

    private void showNewsletterPrompt() {

        mMessageHandler.confirmWithCheckbox(mContext.getString(R.string.newsletter_prompt_message),
                mContext.getString(R.string.newsletter_checkbox), new Callback<Boolean>() {
            @Override
            public void call(Boolean consent) {
                // A true answer adds consent and a false one removes it.
                if (consent) {
                    addConsent();
                } else {
                    removeConsent();
                }
            }
        });
    }

    private void addConsent() {
        // The consent request carries only the SIM's country code, taken from the telephony
        // service.
        TelephonyManager tMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mNewsletterRestService.addConsent(tMgr.getSimCountryIso(), new ResponseListener<Success>() {
            @Override
            public void onResponse(Success response) {
                Log.i(TAG, "Newsletter consent successfully transmitted");
            }

            @Override
            public boolean onError(Exception exception) {
                return true;
            }
        });
    }

    private void removeConsent() {
        // Withdrawal is keyed by the signed-in account's username, unlike adding, which sends the
        // SIM country.
        mNewsletterRestService.removeConsent(mAccount.getUsername(), new ResponseListener<Success>() {
            @Override
            public boolean onError(Exception exception) {
                return true;
            }

            @Override
            public void onResponse(Success response) {
            }
        });
    }


    /**
     * A private file named "newsletter". It is read through the current activity, not
     * mContext, so an activity must exist.
     */
    private SharedPreferences getPreferences() {
        return CurrentActivity.get().getSharedPreferences(PREFERENCES_NEWSLETTER, Context.MODE_PRIVATE);
    }

    private int getDisplayTimes() {
        return getPreferences().getInt(PREFERENCES_NEWSLETTER_DISPLAY_TIMES, 0);
    }

    private void setDisplayTimes(int value) {
        getPreferences().edit().putInt(PREFERENCES_NEWSLETTER_DISPLAY_TIMES, value).commit();
    }
}
