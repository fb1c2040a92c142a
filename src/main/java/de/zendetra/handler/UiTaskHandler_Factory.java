/*
 * Supplies UiTaskHandler through its single enum constant. create returns that constant, and every
 * get() call builds a new handler.
 */
package de.zendetra.handler;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public enum UiTaskHandler_Factory implements Factory<UiTaskHandler> {
  INSTANCE;

  @Override
  public UiTaskHandler get() {
    return new UiTaskHandler();
  }

  public static Factory<UiTaskHandler> create() {
    return INSTANCE;
  }
}
