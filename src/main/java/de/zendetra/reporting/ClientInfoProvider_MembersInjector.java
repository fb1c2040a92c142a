/*
 * Fills the two injected fields of a ClientInfoProvider from the providers given at construction;
 * the factory calls injectMembers right after creating each instance.
 */
package de.zendetra.reporting;

import android.content.Context;

import dagger.MembersInjector;

import de.zendetra.storage.MyTrainingsStorage;

import javax.inject.Provider;

public final class ClientInfoProvider_MembersInjector
    implements MembersInjector<ClientInfoProvider> {
  private final Provider<Context> mContextProvider;
  private final Provider<MyTrainingsStorage> mMyTrainingsStorageProvider;

  public ClientInfoProvider_MembersInjector(
      Provider<Context> mContextProvider, Provider<MyTrainingsStorage> mMyTrainingsStorageProvider) {
    this.mContextProvider = mContextProvider;
    this.mMyTrainingsStorageProvider = mMyTrainingsStorageProvider;
  }

  @Override
  public void injectMembers(ClientInfoProvider instance) {
    // A null target fails fast with a NullPointerException and a message, before either provider
    // is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers anew, so whether instances share a Context or storage object
    // depends on those providers.
    instance.mContext = mContextProvider.get();
    instance.mMyTrainingsStorage = mMyTrainingsStorageProvider.get();
  }

  public static MembersInjector<ClientInfoProvider> create(
      Provider<Context> mContextProvider, Provider<MyTrainingsStorage> mMyTrainingsStorageProvider) {
    return new ClientInfoProvider_MembersInjector(
        mContextProvider, mMyTrainingsStorageProvider);
  }
}
