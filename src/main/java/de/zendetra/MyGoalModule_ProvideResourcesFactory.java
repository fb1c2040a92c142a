/*
 * Supplies Resources to the injection graph by asking MyGoalModule on every get call, and turns a
 * null result into an exception, so callers of this factory never receive null.
 */
package de.zendetra;

import android.content.res.Resources;

import dagger.internal.Factory;

public final class MyGoalModule_ProvideResourcesFactory implements Factory<Resources> {
  private final MyGoalModule module;

  public MyGoalModule_ProvideResourcesFactory(MyGoalModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    Resources provided = module.provideResources();
    // A null from provideResources fails here with NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Resources> create(MyGoalModule module) {
    return new MyGoalModule_ProvideResourcesFactory(module);
  }
}
