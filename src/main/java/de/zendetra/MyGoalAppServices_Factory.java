/*
 * Creates MyGoalAppServices by calling its constructor and then running the members injector on
 * the new object.
 */
package de.zendetra;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MyGoalAppServices_Factory implements Factory<MyGoalAppServices> {
  private final MembersInjector<MyGoalAppServices> myGoalAppServicesMembersInjector;

  public MyGoalAppServices_Factory(
      MembersInjector<MyGoalAppServices> myGoalAppServicesMembersInjector) {
    this.myGoalAppServicesMembersInjector = myGoalAppServicesMembersInjector;
  }

  @Override
  public MyGoalAppServices get() {
    // Each call builds a fresh instance and this factory keeps none; the fields stay null until
    // the next line runs.
    MyGoalAppServices instance = new MyGoalAppServices();
    myGoalAppServicesMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyGoalAppServices> create(
      MembersInjector<MyGoalAppServices> myGoalAppServicesMembersInjector) {
    return new MyGoalAppServices_Factory(myGoalAppServicesMembersInjector);
  }
}
