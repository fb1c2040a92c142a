/*
 * Produces RestClient instances. get() builds one with the no-argument constructor and then runs
 * the members injector to fill mErrorHandler; without that second step, error reporting would stay
 * unset.
 */
package de.zendetra.rest;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RestClient_Factory implements Factory<RestClient> {
  private final MembersInjector<RestClient> membersInjector;

  public RestClient_Factory(MembersInjector<RestClient> membersInjector) {  
    this.membersInjector = membersInjector;
  }

  @Override
  public RestClient get() {  
    RestClient instance = new RestClient();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RestClient> create(MembersInjector<RestClient> membersInjector) {  
    return new RestClient_Factory(membersInjector);
  }
}
