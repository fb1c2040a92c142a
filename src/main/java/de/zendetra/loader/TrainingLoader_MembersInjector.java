/*
 * Injects a TrainingLoader in two ordered steps. First the FragmentLoaderBase<Training> supertype
 * injector sets the inherited RestClient and UiTaskHandler fields, then mService is set from the
 * TrainingService provider. The constructor and create only store the two collaborators, so no
 * dependency is resolved until injectMembers is called.
 */
package de.zendetra.loader;

import dagger.MembersInjector;

import de.zendetra.rest.dto.Training;
import de.zendetra.trainings.TrainingService;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class TrainingLoader_MembersInjector implements MembersInjector<TrainingLoader> {
    private final MembersInjector<FragmentLoaderBase<Training>> supertypeInjector;

    private final Provider<TrainingService> mServiceProvider;

    public TrainingLoader_MembersInjector(
            MembersInjector<FragmentLoaderBase<Training>> supertypeInjector,
            Provider<TrainingService> mServiceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mServiceProvider = mServiceProvider;
    }

    public static MembersInjector<TrainingLoader> create(
            MembersInjector<FragmentLoaderBase<Training>> supertypeInjector,
            Provider<TrainingService> mServiceProvider) {
        return new TrainingLoader_MembersInjector(supertypeInjector, mServiceProvider);
    }

    @Override
    public void injectMembers(TrainingLoader instance) {
        // A null loader throws here, before the supertype injector or the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base step runs before the subclass field is set, as in every loader injector shown.
        supertypeInjector.injectMembers(instance);
        instance.mService = mServiceProvider.get();
    }
}
