/*
 * Holds the chosen account name and its current Token in one singleton instance. Both fields are
 * volatile, so a write on one thread is visible to reads on others. The two values are set
 * separately and can change independently.
 */
package de.zendetra.account;

import de.zendetra.rest.dto.Token;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Current account.
 */
@Singleton
public class Account implements de.zendetra.rest.Account {
    /**
     * Account username.
     */
    private volatile String mUsername;
    /**
     * Current user token.
     */
    private volatile Token mToken;

    /**
     * Both fields start as null until their setters run.
     */
    @Inject
    public Account() {
    }

    @Override
    public String getUsername() {
        return mUsername;
    }

    public void setUsername(final String pUsername) {
        mUsername = pUsername;
    }

    public void setToken(final Token pToken) {
        mToken = pToken;
    }

    @Override
    public Token getToken() {
        return mToken;
    }
}
