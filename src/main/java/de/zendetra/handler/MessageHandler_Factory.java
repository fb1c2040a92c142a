/*
 * Creates a MessageHandler with its no-argument constructor, then lets the members injector fill
 * its context, UI handler and current-activity fields. Each get call yields a new instance, and
 * create is a static shorthand for the constructor.
 */
package de.zendetra.handler;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MessageHandler_Factory implements Factory<MessageHandler> {
  private final MembersInjector<MessageHandler> messageHandlerMembersInjector;

  public MessageHandler_Factory(MembersInjector<MessageHandler> messageHandlerMembersInjector) {
    this.messageHandlerMembersInjector = messageHandlerMembersInjector;
  }

  @Override
  public MessageHandler get() {
    MessageHandler instance = new MessageHandler();
    messageHandlerMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MessageHandler> create(
      MembersInjector<MessageHandler> messageHandlerMembersInjector) {
    return new MessageHandler_Factory(messageHandlerMembersInjector);
  }
}
