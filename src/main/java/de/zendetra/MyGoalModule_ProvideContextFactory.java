/*
 * Hands Dagger a Context by calling the module's provideContext on every get; create builds one
 * factory per module.
 */
package de.zendetra;

import android.content.Context;

import dagger.internal.Factory;

public final class MyGoalModule_ProvideContextFactory implements Factory<Context> {
  private final MyGoalModule module;

  public MyGoalModule_ProvideContextFactory(MyGoalModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // A null context stops here with an error instead of reaching code that needs one.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(MyGoalModule module) {
    return new MyGoalModule_ProvideContextFactory(module);
  }
}
