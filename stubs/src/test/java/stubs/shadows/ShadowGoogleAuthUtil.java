/*
 * Stand-in for Google sign-in's token call (Google's sign-in is not rebuilt here): a Robolectric
 * shadow that gives a token naming the account, which the backend stand-in (stubs.backend)
 * exchanges for an app token of that user. An account the phone does not hold gets none.
 */
package stubs.shadows;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {

    /** Must match stubs.backend.Backend.GOOGLE_TOKEN_PREFIX. */
    static final String TOKEN_PREFIX = "google-id-token.";

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) {
                return TOKEN_PREFIX + accountName;
            }
        }
        throw new GoogleAuthException("Unknown account: " + accountName);
    }
}
