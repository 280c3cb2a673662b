/*
 * Defines the dependency-injection component tree as Dagger component types. SingletonC is the
 * root, and ActivityRetainedC and ServiceC hang from it. ActivityC and ViewModelC hang from
 * ActivityRetainedC, FragmentC and ViewC hang from ActivityC, and ViewWithFragmentC hangs from
 * FragmentC. Each parent-child link is made by a small builder module that the parent lists and
 * that binds the child's Builder to a Hilt builder interface. A child can use every binding of its
 * ancestors but none of its siblings', so what WorkModule provides at the root reaches every
 * level.
 */
package cn.eldalio.timetable.hilt;

import dagger.hilt.android.scopes.ActivityRetainedScoped;
import cn.eldalio.timetable.ImportViewModel_HiltModules;
import cn.eldalio.timetable.MainActivity_GeneratedInjector;
import cn.eldalio.timetable.SchoolDataActivity_GeneratedInjector;
import cn.eldalio.timetable.SchoolImportActivity_GeneratedInjector;
import cn.eldalio.timetable.SchoolLinkActivity_GeneratedInjector;
import cn.eldalio.timetable.hilt.repo.ColorViewModel_HiltModules;
import cn.eldalio.timetable.receiver.AlarmWidgetReceiver_GeneratedInjector;
import cn.eldalio.timetable.views.calendar.CourseCalendarViewModel_HiltModules;
import cn.eldalio.timetable.views.course.AddCourseViewModel_HiltModules;
import cn.eldalio.timetable.views.course.CourseProgressViewModel_HiltModules;
import cn.eldalio.timetable.views.data.TestDataViewViewModel_HiltModules;
import cn.eldalio.timetable.views.main.MasterViewModel_HiltModules;
import cn.eldalio.timetable.views.manage.NewManageViewModel_HiltModules;
import cn.eldalio.timetable.views.manage.ScheduleManageViewModel_HiltModules;
import cn.eldalio.timetable.views.notify.NotifyConfigViewModel_HiltModules;
import cn.eldalio.timetable.views.school.SchoolLinkViewViewModel_HiltModules;
import cn.eldalio.timetable.views.school.SchoolResolveViewViewModel_HiltModules;
import cn.eldalio.timetable.views.share.BackupRestoreViewModel_HiltModules;
import cn.eldalio.timetable.views.share.ShareViewModel_HiltModules;
import cn.eldalio.timetable.views.time.ScheduleViewModel_HiltModules;
import cn.eldalio.timetable.views.time.SelfTimeViewModel_HiltModules;
import cn.eldalio.timetable.views.user.UserCenterViewModel_HiltModules;
import cn.eldalio.timetable.views.vip.AppSettingViewModel_HiltModules;
import cn.eldalio.timetable.views.vip.AppViewModel_HiltModules;
import cn.eldalio.timetable.views.widget.WidgetViewModel_HiltModules;
import cn.eldalio.timetable.widget.MyAppWidgetReceiver_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested component and module types; the private constructor
 * stops anyone instantiating it.
 */
public final class HiltApplication_HiltComponents {
  private HiltApplication_HiltComponents() {
  }

  /**
   * Leaf subcomponent for views created inside a fragment, child of FragmentC. It lists no modules
   * and has no children, so it works only with bindings inherited from FragmentC and above.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger implements this builder; ViewWithFragmentCBuilderModule hands it out typed as
     * ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-fragment subcomponent, child of ActivityC. Listing ViewWithFragmentCBuilderModule makes
   * ViewWithFragmentC its child, and implementing ViewWithFragmentComponentBuilderEntryPoint lets
   * code holding a FragmentC read that child's builder. FragmentEntryPoint gives Hilt's default
   * view-model factories what they need for fragments.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf subcomponent for views hosted directly by an activity, child of ActivityC. As a sibling
   * of FragmentC it cannot see fragment-level bindings, and it adds no modules.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Subcomponent built per view model, child of ActivityRetainedC. Each listed BindsModule
   * contributes one view model, twenty in all, and the HiltViewModelFactory module adds the
   * factory's own wiring. Every view model here has a KeyModule on ActivityRetainedC, so an
   * addition or removal must touch both lists.
   */
  @Subcomponent(
      modules = {
          AddCourseViewModel_HiltModules.BindsModule.class,
          AppSettingViewModel_HiltModules.BindsModule.class,
          AppViewModel_HiltModules.BindsModule.class,
          BackupRestoreViewModel_HiltModules.BindsModule.class,
          ColorViewModel_HiltModules.BindsModule.class,
          CourseCalendarViewModel_HiltModules.BindsModule.class,
          CourseProgressViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ImportViewModel_HiltModules.BindsModule.class,
          MasterViewModel_HiltModules.BindsModule.class,
          NewManageViewModel_HiltModules.BindsModule.class,
          NotifyConfigViewModel_HiltModules.BindsModule.class,
          ScheduleManageViewModel_HiltModules.BindsModule.class,
          ScheduleViewModel_HiltModules.BindsModule.class,
          SchoolLinkViewViewModel_HiltModules.BindsModule.class,
          SchoolResolveViewViewModel_HiltModules.BindsModule.class,
          SelfTimeViewModel_HiltModules.BindsModule.class,
          ShareViewModel_HiltModules.BindsModule.class,
          TestDataViewViewModel_HiltModules.BindsModule.class,
          UserCenterViewModel_HiltModules.BindsModule.class,
          WidgetViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // The Hilt view-model factory obtains this builder as a ViewModelComponentBuilder through
    // ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity subcomponent, child of ActivityRetainedC. Implementing the four activity injector
   * interfaces makes their injection methods run against this component's bindings. Its first two
   * modules attach FragmentC and ViewC as children, and the two builder entry points let code
   * holding an ActivityC fetch those builders.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      SchoolDataActivity_GeneratedInjector,
      SchoolImportActivity_GeneratedInjector,
      SchoolLinkActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityCBuilderModule exposes this builder as ActivityComponentBuilder inside
    // ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          AddCourseViewModel_HiltModules.KeyModule.class,
          AppSettingViewModel_HiltModules.KeyModule.class,
          AppViewModel_HiltModules.KeyModule.class,
          BackupRestoreViewModel_HiltModules.KeyModule.class,
          ColorViewModel_HiltModules.KeyModule.class,
          CourseCalendarViewModel_HiltModules.KeyModule.class,
          CourseProgressViewModel_HiltModules.KeyModule.class,
          ImportViewModel_HiltModules.KeyModule.class,
          MasterViewModel_HiltModules.KeyModule.class,
          NewManageViewModel_HiltModules.KeyModule.class,
          NotifyConfigViewModel_HiltModules.KeyModule.class,
          ScheduleManageViewModel_HiltModules.KeyModule.class,
          ScheduleViewModel_HiltModules.KeyModule.class,
          SchoolLinkViewViewModel_HiltModules.KeyModule.class,
          SchoolResolveViewViewModel_HiltModules.KeyModule.class,
          SelfTimeViewModel_HiltModules.KeyModule.class,
          ShareViewModel_HiltModules.KeyModule.class,
          TestDataViewViewModel_HiltModules.KeyModule.class,
          UserCenterViewModel_HiltModules.KeyModule.class,
          WidgetViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-service subcomponent, child of SingletonC with no modules of its own. Because it is a
   * sibling of ActivityRetainedC, it reaches only root bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          WorkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements HiltApplication_GeneratedInjector,
      AlarmWidgetReceiver_GeneratedInjector,
      MyAppWidgetReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = HiltApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * The entry point interfaces ask for the Hilt builder type rather than the concrete Builder,
     * so this binding is what answers them.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Listed only by ActivityC, so each FragmentC is built under an activity component.
   */
  @dagger.Module(
      subcomponents = HiltApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also listed only by ActivityC, which makes ViewC a sibling of FragmentC.
   */
  @dagger.Module(
      subcomponents = HiltApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Listed by ActivityRetainedC, so a ViewModelC sees retained and singleton bindings but nothing
   * bound in ActivityC.
   */
  @dagger.Module(
      subcomponents = HiltApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Listed by ActivityRetainedC, so an activity component is always built from a retained one and
   * never directly from SingletonC.
   */
  @dagger.Module(
      subcomponents = HiltApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Listed by SingletonC; it is the only entry from the root into the activity branch.
   */
  @dagger.Module(
      subcomponents = HiltApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Listed by SingletonC beside ActivityRetainedCBuilderModule, which keeps services apart from
   * retained, activity and view-model bindings.
   */
  @dagger.Module(
      subcomponents = HiltApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
