/*
 * Fills MessageHandler's three injected fields from their providers, asking each provider once for
 * each instance. A null instance is rejected with a NullPointerException before any provider is
 * asked. create only wraps the constructor.
 */
package de.zendetra.handler;

import android.content.Context;

import dagger.MembersInjector;

import de.zendetra.util.CurrentActivity;

import javax.inject.Provider;

public final class MessageHandler_MembersInjector implements MembersInjector<MessageHandler> {
  private final Provider<UiTaskHandler> mUiHandlerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<CurrentActivity> mCurrentActivityProvider;

  public MessageHandler_MembersInjector(
      Provider<UiTaskHandler> mUiHandlerProvider,
      Provider<Context> contextProvider,
      Provider<CurrentActivity> mCurrentActivityProvider) {
    this.mUiHandlerProvider = mUiHandlerProvider;
    this.contextProvider = contextProvider;
    this.mCurrentActivityProvider = mCurrentActivityProvider;
  }

  @Override
  public void injectMembers(MessageHandler instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The dialog methods read all three fields, so injection must finish before any of them runs.
    // The fields have package access, which lets this class assign them directly.
    instance.mUiHandler = mUiHandlerProvider.get();
    instance.context = contextProvider.get();
    instance.mCurrentActivity = mCurrentActivityProvider.get();
  }

  public static MembersInjector<MessageHandler> create(
      Provider<UiTaskHandler> mUiHandlerProvider,
      Provider<Context> contextProvider,
      Provider<CurrentActivity> mCurrentActivityProvider) {
    return new MessageHandler_MembersInjector(
        mUiHandlerProvider, contextProvider, mCurrentActivityProvider);
  }
}
