/*
 * Dagger members injector for FragmentTrainingOverview. It first applies the injector for the
 * FragmentLoaderBase supertype, then sets the image loader and resources fields from their
 * providers. A null instance throws NullPointerException before anything is injected, and create
 * is a static factory around the constructor.
 */
package de.zendetra.fragment;

import android.content.res.Resources;

import dagger.MembersInjector;

import de.zendetra.rest.dto.Training;
import de.zendetra.util.FileCacheImageLoader;

import javax.inject.Provider;

public final class FragmentTrainingOverview_MembersInjector implements MembersInjector<FragmentTrainingOverview> {
  private final MembersInjector<FragmentLoaderBase<Training>> supertypeInjector;
  private final Provider<FileCacheImageLoader> mImageLoaderProvider;
  private final Provider<Resources> mResourcesProvider;

  public FragmentTrainingOverview_MembersInjector(
      MembersInjector<FragmentLoaderBase<Training>> supertypeInjector, Provider<FileCacheImageLoader> mImageLoaderProvider, Provider<Resources> mResourcesProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mResourcesProvider = mResourcesProvider;
  }

  @Override
  public void injectMembers(FragmentTrainingOverview instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so whether a shared or a new instance arrives
    // depends on the provider's binding.
    instance.mImageLoader = mImageLoaderProvider.get();
    instance.mResources = mResourcesProvider.get();
  }

  public static MembersInjector<FragmentTrainingOverview> create(
      MembersInjector<FragmentLoaderBase<Training>> supertypeInjector, Provider<FileCacheImageLoader> mImageLoaderProvider, Provider<Resources> mResourcesProvider) {
    return new FragmentTrainingOverview_MembersInjector(supertypeInjector, mImageLoaderProvider, mResourcesProvider);
  }
}
