/*
 * Injects the two AdapterBase fields for any element and view holder type. The
 * RecyclerView.Adapter injector runs first on the same instance, then the image loader and event
 * bus are taken from their providers. create builds one with the generic types inferred at the
 * call site.
 */
package de.zendetra.adapter;

import androidx.recyclerview.widget.RecyclerView;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.zendetra.util.FileCacheImageLoader;

import javax.inject.Provider;

public final class AdapterBase_MembersInjector<D, V extends RecyclerView.ViewHolder>
    implements MembersInjector<AdapterBase<D, V>> {
  private final MembersInjector<RecyclerView.Adapter<V>> supertypeInjector;
  private final Provider<FileCacheImageLoader> imageLoaderProvider;
  private final Provider<EventBus> mEventBusProvider;

  public AdapterBase_MembersInjector(
      MembersInjector<RecyclerView.Adapter<V>> supertypeInjector,
      Provider<FileCacheImageLoader> imageLoaderProvider,
      Provider<EventBus> mEventBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  @Override
  public void injectMembers(AdapterBase<D, V> instance) {
    // A null adapter is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get on both providers, so what an adapter receives depends on how those
    // providers are scoped.
    instance.imageLoader = imageLoaderProvider.get();
    instance.mEventBus = mEventBusProvider.get();
  }

  public static <D, V extends RecyclerView.ViewHolder> MembersInjector<AdapterBase<D, V>> create(
      MembersInjector<RecyclerView.Adapter<V>> supertypeInjector,
      Provider<FileCacheImageLoader> imageLoaderProvider,
      Provider<EventBus> mEventBusProvider) {
    return new AdapterBase_MembersInjector<D, V>(
        supertypeInjector, imageLoaderProvider, mEventBusProvider);
  }
}
