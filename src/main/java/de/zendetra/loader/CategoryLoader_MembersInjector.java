/*
 * Injects a CategoryLoader in two ordered steps. First the supertype injector fills the
 * FragmentLoaderBase fields, then mService is set from the TrainingService provider. The
 * constructor and create only store these two collaborators, so nothing is resolved until
 * injectMembers runs.
 */
package de.zendetra.loader;

import dagger.MembersInjector;

import de.zendetra.rest.dto.Category;
import de.zendetra.trainings.TrainingService;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CategoryLoader_MembersInjector implements MembersInjector<CategoryLoader> {
    private final MembersInjector<FragmentLoaderBase<Category>> supertypeInjector;

    private final Provider<TrainingService> mServiceProvider;

    public CategoryLoader_MembersInjector(
            MembersInjector<FragmentLoaderBase<Category>> supertypeInjector,
            Provider<TrainingService> mServiceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mServiceProvider = mServiceProvider;
    }

    public static MembersInjector<CategoryLoader> create(
            MembersInjector<FragmentLoaderBase<Category>> supertypeInjector,
            Provider<TrainingService> mServiceProvider) {
        return new CategoryLoader_MembersInjector(supertypeInjector, mServiceProvider);
    }

    @Override
    public void injectMembers(CategoryLoader instance) {
        // A null loader is rejected before either step runs, so neither the supertype injector nor
        // the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base fields are filled first, so after this method returns a CategoryLoader has every
        // injected dependency across both classes.
        supertypeInjector.injectMembers(instance);
        instance.mService = mServiceProvider.get();
    }
}
