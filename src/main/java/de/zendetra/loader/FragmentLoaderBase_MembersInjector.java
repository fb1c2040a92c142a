/*
 * Injects the two fields FragmentLoaderBase declares. It first passes the instance to the Loader
 * supertype injector, then sets mRestClient and mUiTaskHandler from their providers, in that
 * order. The constructor and create only store the three collaborators. Subclass injectors call
 * this one as their supertype step, so it is what gives every loader its RestClient and
 * UiTaskHandler.
 */
package de.zendetra.loader;

import androidx.loader.content.Loader;

import dagger.MembersInjector;

import de.zendetra.handler.UiTaskHandler;
import de.zendetra.rest.RestClient;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class FragmentLoaderBase_MembersInjector<T>
        implements MembersInjector<FragmentLoaderBase<T>> {
    private final MembersInjector<Loader<T>> supertypeInjector;

    private final Provider<RestClient> mRestClientProvider;

    private final Provider<UiTaskHandler> mUiTaskHandlerProvider;

    public FragmentLoaderBase_MembersInjector(
            MembersInjector<Loader<T>> supertypeInjector,
            Provider<RestClient> mRestClientProvider,
            Provider<UiTaskHandler> mUiTaskHandlerProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mRestClientProvider = mRestClientProvider;
        this.mUiTaskHandlerProvider = mUiTaskHandlerProvider;
    }

    public static <T> MembersInjector<FragmentLoaderBase<T>> create(
            MembersInjector<Loader<T>> supertypeInjector,
            Provider<RestClient> mRestClientProvider,
            Provider<UiTaskHandler> mUiTaskHandlerProvider) {
        return new FragmentLoaderBase_MembersInjector<T>(
                supertypeInjector, mRestClientProvider, mUiTaskHandlerProvider);
    }

    @Override
    public void injectMembers(FragmentLoaderBase<T> instance) {
        // Throws before any provider or the supertype injector is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The Loader step comes first, so supertype state is filled before the fields declared
        // here, matching the order used by the subclass injectors.
        supertypeInjector.injectMembers(instance);
        instance.mRestClient = mRestClientProvider.get();
        // Without this field, the callback built in onForceLoad would fail as soon as a result
        // came back.
        instance.mUiTaskHandler = mUiTaskHandlerProvider.get();
    }
}
