package de.zendetra.account;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.zendetra.R;
import de.zendetra.account.exception.AccountException;
import de.zendetra.account.exception.NoAccountException;
import de.zendetra.account.exception.NoContactsPermissionException;
import de.zendetra.account.exception.PlayServicesSetupException;
import de.zendetra.events.ActivityResultEvent;
import de.zendetra.events.PermissionsResultEvent;
import de.zendetra.handler.ErrorHandler;
import de.zendetra.handler.MessageHandler;
import de.zendetra.handler.Task;
import de.zendetra.rest.ResponseListener;
import de.zendetra.rest.TokenProvider;
import de.zendetra.rest.TokenService;
import de.zendetra.rest.dto.Token;
import de.zendetra.util.AppService;
import de.zendetra.util.CurrentActivity;
import de.zendetra.util.ResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

/**
 * AccountService.
 * <p>
 * Checks that Google Play Services are available, the <tt>android.permission.GET_ACCOUNTS</tt>
 * permission is granted and a Google account is selected.<br/>
 * After successful initialization, {@link #getToken(ResultCallback)} provides the token for this account.
 * </p>
 * <p>
 * In case of a missing Google Play Service, no account etc. an error is put into the Handler and the initialization is canceled.
 * </p>
 * @see AccountReadyEvent
 */
@Singleton
public class AccountService extends AppService implements TokenProvider {
    /**
     * Logging Tag.
     */
    private static final String TAG = AccountService.class.getSimpleName();
    /**
     * Google Play Service request ID.
     */
    public static final int REQ_CODE_PLAY_SERVICES = 101;
    /**
     * Pick account request ID.
     */
    public static final int REQ_CODE_PICK_ACCOUNT = 102;
    /**
     * Account recover request ID.
     */
    public static final int REQ_CODE_RECOVER = 103;
    /**
     * Ask for permissions.
     */
    public static final int REQ_CODE_ASK_PERMISSIONS = 104;

    /**
     * Error handler.
     */
    @Inject ErrorHandler mErrorHandler;
    /**
     * Message handler.
     */
    @Inject MessageHandler mMessageHandler;
    /**
     * Current Activity service.
     */
    @Inject CurrentActivity mCurrentActivity;
    @Inject TokenService mTokenService;
    /**
     * Current Account.
     */
    @Inject
    Account mAccount;

    /**
     * Token callbacks.
     */
    Stack<ResultCallback<Token>> mCallbacks = new Stack<>();

    /**
     * Setup.
     */
    @Inject
    public AccountService() {
    }

    /**
     * Setup AccountService with current Activity.
     */
    @Override
    public void setup() {
        // The whole check chain runs against whatever Activity CurrentActivity.get returns at this
        // moment.
        load(CurrentActivity.get());
    }

    @Override
    public Class<AccountReadyEvent> getReadyEvent() {
        return AccountReadyEvent.class;
    }

    /**
     * Load AccountService with Activity pActivity.
     * @param pActivity Activity for context.
     */
    private void load(final Activity pActivity) {
        // The order is required: permissions are only requested once Play Services pass, and
        // accounts are only read once GET_ACCOUNTS is granted. A false result means setup either
        // failed or waits for a permission or activity result, which later calls load or
        // setupFinished.
        if (validateGooglePlayServices(pActivity) &&
                validatePermissions(pActivity) &&
                validateAccount(pActivity)) {
            setupFinished();
        }
    }

    /**
     * Validate google play services.
     * @param pActivity Activity for context.
     * @return true if no errors occur
     */
    private boolean validateGooglePlayServices(final Activity pActivity) {
        final GoogleApiAvailability lApiAvailability = GoogleApiAvailability.getInstance();
        final int result = lApiAvailability.isGooglePlayServicesAvailable(pActivity);
        if (result == ConnectionResult.SUCCESS) {
            mMessageHandler.debug("GooglePlayServices ready");
            return true;
        }
        // A resolvable error shows the platform dialog, and setup goes on when its
        // REQ_CODE_PLAY_SERVICES result arrives. Cancelling it, or a RESULT_CANCELED, reports
        // PlayServicesSetupException.
        if (lApiAvailability.isUserResolvableError(result)) {
            final Dialog lErrorDialog = lApiAvailability.getErrorDialog(pActivity, result, REQ_CODE_PLAY_SERVICES);
            // Without a dialog the error is handled like an unresolvable one.
            if (lErrorDialog == null) {
                mErrorHandler.handle(new PlayServicesSetupException());
                return false;
            }
            lErrorDialog.setOnCancelListener(di -> mErrorHandler.handle(new PlayServicesSetupException()));
            lErrorDialog.show();
        } else {
            mErrorHandler.handle(new PlayServicesSetupException());
        }
        return false;
    }

    /**
     * Validate Permission.
     * @param pActivity Activity for context.
     * @return true if no errors occur
     */
    private boolean validatePermissions(final Activity pActivity) {
        if (ContextCompat.checkSelfPermission(pActivity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // This returns false while the request is pending. onPermissionsResult calls load
            // again once the grant arrives.
            ActivityCompat.requestPermissions(pActivity, new String[]{Manifest.permission.GET_ACCOUNTS}, REQ_CODE_ASK_PERMISSIONS);
            return false;
        }
    }

    /**
     * Validate Account.
     * @param pActivity Activity for context.
     * @return true if no errors occur
     */
    private boolean validateAccount(final Activity pActivity) {
        final ArrayList<android.accounts.Account> accounts = getAccounts(pActivity);
        final String username = mAccount.getUsername();
        boolean lKnown = false;
        for (final android.accounts.Account lAccount : accounts) {
            lKnown |= StringUtils.equalsIgnoreCase(lAccount.name, username);
        }
        // The picker is needed when there are no Google accounts or the stored name is none of
        // them. One found account is taken without asking.
        if (accounts.isEmpty() || StringUtils.isBlank(username) || !lKnown) {
            final String[] accountTypes = new String[] { "com.google" };
            if (accounts.isEmpty()) {
                // Without any found account the picker gets no preselection and no account list.
                pActivity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null, accountTypes, false,
                            pActivity.getString(R.string.account_picker_title), null, null, null), REQ_CODE_PICK_ACCOUNT);
            } else if (accounts.size() > 1) {
                // With several accounts the first is preselected and the choice is limited to the
                // found accounts.
                pActivity.startActivityForResult(AccountManager.newChooseAccountIntent(accounts.get(0), accounts, accountTypes, false,
                            pActivity.getString(R.string.account_picker_title), null, null, null), REQ_CODE_PICK_ACCOUNT);
            } else if (accounts.size() == 1) {
                mAccount.setUsername(accounts.get(0).name);
                mMessageHandler.debug("Using account: " + mAccount.getUsername());
                return true;
            } else {
                mErrorHandler.handle(new NoAccountException());
                return false;
            }
            // The picker is open, and setup finishes when its REQ_CODE_PICK_ACCOUNT result
            // arrives.
            return false;
        }

        mMessageHandler.debug("Using stored account: " + username);
        return true;
    }

    /**
     * Get all Google Accounts for pActivity.
     * @param pActivity Activity for context.
     */
    private ArrayList<android.accounts.Account> getAccounts(final Activity pActivity) {
        // This needs GET_ACCOUNTS, which validatePermissions checks before this runs. An entry is
        // kept if its type is "com.google" in any case, or if its name ends with one of the listed
        // domains, compared case-sensitively.
        final android.accounts.Account[] lEntries = AccountManager.get(pActivity).getAccounts();
        final ArrayList<android.accounts.Account> lActValues = new ArrayList<>();
        for (final android.accounts.Account lEntry : lEntries) {
            //only provide the google account
            if (StringUtils.equalsIgnoreCase(lEntry.type, "com.google")) {
                lActValues.add(lEntry);
            } else if (StringUtils.endsWithAny(lEntry.name, "@gmail.com", "@googlemail.com", "@google.com")) {
                lActValues.add(lEntry);
            }
        }
        return lActValues;
    }

    /**
     * Handle onActivityResult events.
     * @param pEvent Activity onActivityResult event.
     */
    public void onEvent(final ActivityResultEvent pEvent) {
        onActivityResult(pEvent.getActivity(), pEvent.getRequestCode(), pEvent.getResultCode(), pEvent.getData());
    }

    /**
     * Handle onRequestPermissionsResult events.
     * @param pEvent Activity onRequestPermissionsResult event.
     */
    public void onEvent(final PermissionsResultEvent pEvent) {
        onPermissionsResult(pEvent.getActivity(), pEvent.getRequestCode(), pEvent.getPermissions(), pEvent.getGrantResults());
    }

    /**
     * Process the results of the Google Play, account picker and recovery activities.
     * A picked account is stored in {@link Account}.
     * @param pActivity Activity for context.
     * @param pRequestCode Request code for the {@link Activity#startActivityForResult}.
     * @param pResultCode Result code.
     * @param pData Intent data.
     */
    private void onActivityResult(final Activity pActivity, final int pRequestCode, final int pResultCode, final Intent pData) {
        // Request codes this service does not own reach the default branch and are ignored, so
        // every activity result can be passed in.
        switch (pRequestCode) {
            case REQ_CODE_PLAY_SERVICES:
                if (pResultCode == Activity.RESULT_CANCELED) {
                    mErrorHandler.handle(new PlayServicesSetupException());
                } else {
                    load(pActivity);
                }
                break;
            case REQ_CODE_PICK_ACCOUNT:
                if (pResultCode == Activity.RESULT_OK) {
                    // A RESULT_OK from the picker is expected to carry KEY_ACCOUNT_NAME. It
                    // replaces any stored name before setup finishes.
                    final String lAccountName = pData.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    mAccount.setUsername(lAccountName);
                    setupFinished();
                } else if (pResultCode == Activity.RESULT_CANCELED) {
                    mErrorHandler.handle(new NoAccountException());
                }
                break;
            // After a successful recovery the token load is retried. Any other result fails every
            // waiting token callback.
            case REQ_CODE_RECOVER:
                if (pResultCode == Activity.RESULT_OK) {
                    mMessageHandler.debug("Error recovery executed.");
                    reloadGoolgeToken(pActivity);
                } else {
                    notifyCallbacks(null, new AccountException("Cannot recover from UserRecoverableAuthException!"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Process permission grant result.
     * @param pActivity Activity for context.
     * @param pRequestCode Request code for the {@link ActivityCompat#requestPermissions}.
     * @param pPermissions Permissions.
     * @param pGrantResults Grant results.
     */
    private void onPermissionsResult(final Activity pActivity, final int pRequestCode, final String[] pPermissions, final int[] pGrantResults) {
        if (pRequestCode == REQ_CODE_ASK_PERMISSIONS) {
            // Only the first grant result is checked, matching the single permission requested. An
            // empty array counts as a denial.
            if (pGrantResults.length > 0 && pGrantResults[0] == PackageManager.PERMISSION_GRANTED) {
                load(pActivity);
            } else {
                mErrorHandler.handle(new NoContactsPermissionException());
            }
        }
    }

    /**
     * Load the Google token and convert it via the {@link TokenService}.
     *
     * @param activity Current Activity.
     */
    public void reloadGoolgeToken(final Activity activity) {
        // The Google token call blocks, so it runs off the UI thread. Callbacks may run on this
        // background thread or on whatever thread TokenService calls its listener from.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(final String... pParams) {
                final String username = mAccount.getUsername();
                if (StringUtils.isBlank(username)) {
                    final AccountException lCause = new AccountException("Stored account name is empty!!");
                    mErrorHandler.handle(lCause.fatal(true));
                    notifyCallbacks(null, lCause);
                    return null;
                }
                String googleToken = null;
                try {
                    // A GoogleAuthException on the first try leads to exactly one more try.
                    // UserRecoverableAuthException is a subclass of it, so a recoverable error is
                    // also retried once before the recovery intent starts.
                    try {
                        googleToken = GoogleAuthUtil.getToken(activity, username, "audience:server:client_id:CLIENT_ID_PLACEHOLDER.apps.googleusercontent.com");
                    } catch (GoogleAuthException authEx) {
                        // retry once
                        googleToken = GoogleAuthUtil.getToken(activity, username, "audience:server:client_id:CLIENT_ID_PLACEHOLDER.apps.googleusercontent.com");
                    }
                    // The Google token is exchanged for the app Token. It is stored in Account
                    // before the callbacks run, so later getToken calls find it without reloading.
                    mTokenService.convertGoogleToken(googleToken, new ResponseListener<Token>() {

                        @Override
                        public void onResponse(final Token pToken) {
                            mAccount.setToken(pToken);
                            notifyCallbacks(pToken, null);
                        }

                        @Override
                        public boolean onError(final Exception pCause) {
                            notifyCallbacks(null, pCause);
                            return true;
                        }
                    });

                } catch (final UserRecoverableAuthException pRecoverable) {
                    // Lets start the intent to recover from the error.
                    activity.runOnUiThread(new Task() {
                        // Starting an activity has to happen on the UI thread. Waiting callbacks
                        // stay queued until the REQ_CODE_RECOVER result arrives.
                        @Override
                        protected void execute() throws Exception {
                            activity.startActivityForResult(pRecoverable.getIntent(), REQ_CODE_RECOVER);
                        }
                    });
                } catch (final IOException | GoogleAuthException pIgnore) {
                    // Remaining IO and auth failures fail every waiting callback with their cause.
                    notifyCallbacks(null, pIgnore);
                }
                // The task's result is unused, and outcomes reach callers only through the
                // callbacks.
                return null;
            }
        }.execute("");
    }

    /**
     * Load a valid token and invoke the callback afterwards.
     * @param pCallback Callback.
     */
    @Override
    public void getToken(final ResultCallback<Token> pCallback) {
        // A valid cached token is handed back at once on the caller's thread. Otherwise the
        // callback is queued and a reload starts, one per call, and the first result drains every
        // queued callback.
        final Token token = mAccount.getToken();
        new HashMap<>();
        if (TokenService.isValid(token)) {
            pCallback.onSuccess(token);
        } else {
            mCallbacks.push(pCallback);
            reloadGoolgeToken(CurrentActivity.get());
        }
    }

    /**
     * Notify waiting callbacks.
     */
    private synchronized void notifyCallbacks(final Token pToken, final Exception pCause) {
        // Callbacks are served last-in first-out and popped as they are notified, so each push is
        // answered at most once. A non-null token takes precedence over pCause, and a throwing
        // callback does not stop the rest.
        while (!mCallbacks.isEmpty()) {
            final ResultCallback<Token> callback = mCallbacks.pop();
            try {
                if (pToken != null) {
                    callback.onSuccess(pToken);
                } else {
                    callback.onError(pCause);
                }
            } catch (final Exception pIgnore) {
                //ignore errors of a single callback
            }
        }
    }
}
