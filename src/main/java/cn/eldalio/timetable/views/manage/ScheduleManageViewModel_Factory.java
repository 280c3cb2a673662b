/*
 * Builds ScheduleManageViewModel for Dagger with the same shape as the NewManageViewModel factory:
 * two providers, a base repository and a schedule repository, read in that order by get() and
 * passed to newInstance.
 */
package cn.eldalio.timetable.views.manage;

import cn.eldalio.timetable.hilt.repo.BaseRepository;
import cn.eldalio.timetable.hilt.repo.ScheduleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleManageViewModel_Factory implements Factory<ScheduleManageViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  public ScheduleManageViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
  }

  @Override
  public ScheduleManageViewModel get() {
    // Both providers are queried on every call, and newInstance always uses new, so repeated get()
    // calls each build a separate ViewModel with whatever instances the bindings give.
    return newInstance(baseRepositoryProvider.get(), scheduleRepositoryProvider.get());
  }

  public static ScheduleManageViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider) {
    return new ScheduleManageViewModel_Factory(baseRepositoryProvider, scheduleRepositoryProvider);
  }

  public static ScheduleManageViewModel newInstance(BaseRepository baseRepository,
      ScheduleRepository scheduleRepository) {
    return new ScheduleManageViewModel(baseRepository, scheduleRepository);
  }
}
