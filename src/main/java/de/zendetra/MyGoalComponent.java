/*
 * Declares the dependency component that MyGoal builds through DaggerMyGoalComponent with a
 * MyGoalModule, and the inject methods through which activities, fragments, adapters, commands,
 * loaders and trackers get their @Inject fields filled. The @Singleton annotation scopes the
 * component, so @Singleton bindings in MyGoalModule yield one instance per component. Any class
 * that needs field injection must have its own method here.
 */
package de.zendetra;

import dagger.Component;

import de.zendetra.activity.ActivityBase;
import de.zendetra.activity.ActivityHome;
import de.zendetra.activity.ActivitySplash;
import de.zendetra.adapter.AdapterCategories;
import de.zendetra.adapter.AdapterCategory;
import de.zendetra.adapter.AdapterMyTrainings;
import de.zendetra.adapter.AdapterTraining;
import de.zendetra.command.DownloadCommand;
import de.zendetra.command.OpenCategoryCommand;
import de.zendetra.command.OpenTrainingCommand;
import de.zendetra.command.ShareCommand;
import de.zendetra.command.TrainingOverviewCommand;
import de.zendetra.command.UiCommand;
import de.zendetra.fragment.FragmentBase;
import de.zendetra.fragment.FragmentCategories;
import de.zendetra.fragment.FragmentCategory;
import de.zendetra.fragment.FragmentHome;
import de.zendetra.fragment.FragmentInfo;
import de.zendetra.fragment.FragmentMyTrainings;
import de.zendetra.fragment.FragmentTraining;
import de.zendetra.fragment.FragmentTrainingOverview;
import de.zendetra.fragment.FragmentViewPager;
import de.zendetra.handler.Task;
import de.zendetra.loader.CategoryLoader;
import de.zendetra.loader.HomeScreenLoader;
import de.zendetra.loader.MyTrainingsLoader;
import de.zendetra.loader.ShopCategoriesLoader;
import de.zendetra.loader.TrainingLoader;
import de.zendetra.reporting.ClientInfoProvider;
import de.zendetra.reporting.UsageTracker;
import de.zendetra.util.Tracker;

import javax.inject.Singleton;

@Singleton
@Component (
  modules = MyGoalModule.class
)
public interface MyGoalComponent {

  // Called once in MyGoal.onCreate, before the services' init method.
  void inject(MyGoalAppServices target);

  void inject(MyGoal target);

  void inject(ActivitySplash target);

  void inject(ActivityHome target);

  // Dagger matches on the declared parameter type, so passing a subclass here fills only the
  // fields that ActivityBase and its supertypes declare.
  void inject(ActivityBase target);

  // The same rule as for ActivityBase applies: subclasses with their own fields need their own
  // inject method, as the fragments below have.
  void inject(FragmentBase target);

  void inject(FragmentCategories target);

  void inject(FragmentCategory target);

  void inject(FragmentHome target);

  void inject(FragmentInfo target);

  void inject(FragmentMyTrainings target);

  void inject(FragmentTraining target);

  void inject(FragmentTrainingOverview target);

  void inject(FragmentViewPager target);

  void inject(AdapterCategories target);

  void inject(AdapterTraining target);

  void inject(AdapterMyTrainings target);

  void inject(AdapterCategory target);

  // Commands, trackers and loaders receive their fields through these methods in the same way as
  // the UI classes.
  void inject(TrainingOverviewCommand cmd);

  void inject(UiCommand cmd);

  void inject(ShareCommand cmd);

  void inject(DownloadCommand cmd);

  void inject(OpenTrainingCommand cmd);

  void inject(OpenCategoryCommand cmd);

  void inject(UsageTracker usageTracker);

  void inject(ClientInfoProvider clientData);

  void inject(Tracker tracker);

  void inject(TrainingLoader trainingLoader);

  void inject(HomeScreenLoader homeScreenLoader);

  void inject(ShopCategoriesLoader shopCategoriesLoader);

  void inject(CategoryLoader categoryLoader);

  void inject(MyTrainingsLoader myTrainingsLoader);

  void inject(Task task);
}
