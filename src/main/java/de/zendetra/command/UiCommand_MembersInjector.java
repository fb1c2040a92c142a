/*
 * Dagger members injector that sets UiCommand's error handler from its provider; create builds
 * one, and the subclass injectors call it before filling their own fields.
 */
package de.zendetra.command;

import dagger.MembersInjector;

import de.zendetra.handler.ErrorHandler;

import javax.inject.Provider;

public final class UiCommand_MembersInjector implements MembersInjector<UiCommand> {
  private final Provider<ErrorHandler> mErrorHandlerProvider;

  public UiCommand_MembersInjector(Provider<ErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public void injectMembers(UiCommand instance) {
    // A null target is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per injection, so each command gets whatever the binding's scope supplies.
    instance.mErrorHandler = mErrorHandlerProvider.get();
  }

  public static MembersInjector<UiCommand> create(Provider<ErrorHandler> mErrorHandlerProvider) {
    return new UiCommand_MembersInjector(mErrorHandlerProvider);
  }
}
