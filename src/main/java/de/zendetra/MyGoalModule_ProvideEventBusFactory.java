/*
 * Supplies the EventBus by delegating to MyGoalModule.provideEventBus, which needs no other
 * dependency.
 */
package de.zendetra;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

public final class MyGoalModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final MyGoalModule module;

  public MyGoalModule_ProvideEventBusFactory(MyGoalModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    EventBus provided = module.provideEventBus();
    // Guards against a null bus, which is reported as a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Takes only the module, as there are no providers to pass.
   */
  public static Factory<EventBus> create(MyGoalModule module) {
    return new MyGoalModule_ProvideEventBusFactory(module);
  }
}
