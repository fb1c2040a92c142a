/*
 * Injects a MyTrainingsLoader in two ordered steps. First the FragmentLoaderBase<Trainings>
 * supertype injector sets the inherited RestClient and UiTaskHandler fields, then mService is set
 * from the TrainingService provider. The constructor and create only store both collaborators, and
 * no provider is called until injectMembers.
 */
package de.zendetra.loader;

import dagger.MembersInjector;

import de.zendetra.rest.dto.Trainings;
import de.zendetra.trainings.TrainingService;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MyTrainingsLoader_MembersInjector
        implements MembersInjector<MyTrainingsLoader> {
    private final MembersInjector<FragmentLoaderBase<Trainings>> supertypeInjector;

    private final Provider<TrainingService> mServiceProvider;

    public MyTrainingsLoader_MembersInjector(
            MembersInjector<FragmentLoaderBase<Trainings>> supertypeInjector,
            Provider<TrainingService> mServiceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mServiceProvider = mServiceProvider;
    }

    public static MembersInjector<MyTrainingsLoader> create(
            MembersInjector<FragmentLoaderBase<Trainings>> supertypeInjector,
            Provider<TrainingService> mServiceProvider) {
        return new MyTrainingsLoader_MembersInjector(supertypeInjector, mServiceProvider);
    }

    @Override
    public void injectMembers(MyTrainingsLoader instance) {
        // A null loader fails fast here, so neither injection step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Filling the inherited fields first matches the order the other loader injectors follow.
        supertypeInjector.injectMembers(instance);
        instance.mService = mServiceProvider.get();
    }
}
