/*
 * Application class that, on creation, sets a default font, builds the dependency component, and
 * then injects and starts the app services.
 */
package de.zendetra;

import androidx.multidex.MultiDexApplication;

import de.zendetra.util.App;

public class MyGoal extends MultiDexApplication {

  private MyGoalAppServices services;
  private static MyGoal currentInstance;
  private MyGoalComponent component;

  public MyGoal() {
    // Stored at construction so MyGoalModule.provideResources can reach this instance through the
    // static getter.
    currentInstance = this;
  }

  @Override
  public void onCreate() {

    super.onCreate();

    App.setDefaultFont(getApplicationContext(), "MONOSPACE", "fonts/Oswald-Regular.ttf");

    component = DaggerMyGoalComponent.builder()
        .myGoalModule(new MyGoalModule(this))
        .build();

    services = new MyGoalAppServices();

    // Injection must come before init so the services' fields are already set when init runs.
    component.inject(services);

    services.init();
  }

  public MyGoalAppServices getServicesManager() {
    return services;
  }

  public static MyGoal getCurrentInstance() {
    return currentInstance;
  }


  public MyGoalComponent getComponent() {
    return this.component;
  }
}
