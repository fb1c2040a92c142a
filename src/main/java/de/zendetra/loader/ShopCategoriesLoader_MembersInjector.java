/*
 * Injects a ShopCategoriesLoader by first handing it to the FragmentLoaderBase<Categories>
 * supertype injector, which sets mRestClient and mUiTaskHandler, and then setting mService from
 * the TrainingService provider. The constructor and create only keep references to these two
 * collaborators, and nothing is fetched from a provider before injectMembers runs.
 */
package de.zendetra.loader;

import dagger.MembersInjector;

import de.zendetra.rest.dto.Categories;
import de.zendetra.trainings.TrainingService;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ShopCategoriesLoader_MembersInjector
        implements MembersInjector<ShopCategoriesLoader> {
    private final MembersInjector<FragmentLoaderBase<Categories>> supertypeInjector;

    private final Provider<TrainingService> mServiceProvider;

    public ShopCategoriesLoader_MembersInjector(
            MembersInjector<FragmentLoaderBase<Categories>> supertypeInjector,
            Provider<TrainingService> mServiceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mServiceProvider = mServiceProvider;
    }

    public static MembersInjector<ShopCategoriesLoader> create(
            MembersInjector<FragmentLoaderBase<Categories>> supertypeInjector,
            Provider<TrainingService> mServiceProvider) {
        return new ShopCategoriesLoader_MembersInjector(supertypeInjector, mServiceProvider);
    }

    @Override
    public void injectMembers(ShopCategoriesLoader instance) {
        // Rejects a null loader with NullPointerException before either injection step.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are filled before the subclass field, the same order as the other
        // loader injectors.
        supertypeInjector.injectMembers(instance);
        instance.mService = mServiceProvider.get();
    }
}
