/*
 * Fills the package-visible mErrorHandler field of a Task from a Provider. The constructor and
 * create only store the provider, and injectMembers calls get() once on each call.
 */
package de.zendetra.handler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class Task_MembersInjector implements MembersInjector<Task> {
    private final Provider<ErrorHandler> mErrorHandlerProvider;

    public Task_MembersInjector(Provider<ErrorHandler> mErrorHandlerProvider) {
        this.mErrorHandlerProvider = mErrorHandlerProvider;
    }

    public static MembersInjector<Task> create(Provider<ErrorHandler> mErrorHandlerProvider) {
        return new Task_MembersInjector(mErrorHandlerProvider);
    }

    @Override
    public void injectMembers(Task instance) {
        // Checked before the provider is touched, so a null task never triggers a get().
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether each task gets the same ErrorHandler depends on the provider passed in.
        instance.mErrorHandler = mErrorHandlerProvider.get();
    }
}
