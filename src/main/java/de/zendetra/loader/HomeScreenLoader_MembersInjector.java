/*
 * Injects a HomeScreenLoader by first running the supertype injector for
 * FragmentLoaderBase<Categories>, which sets mRestClient and mUiTaskHandler, and then setting
 * mService from the TestLandingPageService provider. The constructor and create only store the two
 * collaborators, and nothing is resolved until injectMembers is called.
 */
package de.zendetra.loader;

import dagger.MembersInjector;

import de.zendetra.rest.dto.Categories;
import de.zendetra.rest.impl.TestLandingPageService;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class HomeScreenLoader_MembersInjector
        implements MembersInjector<HomeScreenLoader> {
    private final MembersInjector<FragmentLoaderBase<Categories>> supertypeInjector;

    private final Provider<TestLandingPageService> mServiceProvider;

    public HomeScreenLoader_MembersInjector(
            MembersInjector<FragmentLoaderBase<Categories>> supertypeInjector,
            Provider<TestLandingPageService> mServiceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mServiceProvider = mServiceProvider;
    }

    public static MembersInjector<HomeScreenLoader> create(
            MembersInjector<FragmentLoaderBase<Categories>> supertypeInjector,
            Provider<TestLandingPageService> mServiceProvider) {
        return new HomeScreenLoader_MembersInjector(supertypeInjector, mServiceProvider);
    }

    @Override
    public void injectMembers(HomeScreenLoader instance) {
        // Rejects a null loader with NullPointerException before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Running the base step first fills the inherited fields before the subclass field, the
        // same order the other loader injectors use.
        supertypeInjector.injectMembers(instance);
        instance.mService = mServiceProvider.get();
    }
}
