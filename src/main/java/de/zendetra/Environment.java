/*
 * Returns fixed settings: debug display is always off, and billing mode is always LIVE.
 */
package de.zendetra;

public final class Environment {

  public static boolean isDisplayDebug() {
    return false;
  }

  public static InAppBillingMode getInAppBillingMode() {
    return InAppBillingMode.LIVE;
  }

  public enum InAppBillingMode {
    LIVE, SIMULATED
  }
}
