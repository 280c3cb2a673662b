/*
 * Builds NewManageViewModel for Dagger from a base repository provider and a schedule repository
 * provider; get() resolves both, base first, and hands them to newInstance, which calls the
 * constructor.
 */
package cn.eldalio.timetable.views.manage;

import cn.eldalio.timetable.hilt.repo.BaseRepository;
import cn.eldalio.timetable.hilt.repo.ScheduleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewManageViewModel_Factory implements Factory<NewManageViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  public NewManageViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider) {
    // The constructor and create only keep the providers; no repository is fetched until get()
    // runs.
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
  }

  @Override
  public NewManageViewModel get() {
    return newInstance(baseRepositoryProvider.get(), scheduleRepositoryProvider.get());
  }

  public static NewManageViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider) {
    return new NewManageViewModel_Factory(baseRepositoryProvider, scheduleRepositoryProvider);
  }

  /**
   * Callers that already hold both repositories can use this to skip the providers entirely.
   */
  public static NewManageViewModel newInstance(BaseRepository baseRepository,
      ScheduleRepository scheduleRepository) {
    return new NewManageViewModel(baseRepository, scheduleRepository);
  }
}
