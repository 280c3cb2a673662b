/*
 * Builds ScheduleViewModel instances for Dagger from two stored providers, a repository and a
 * context. create() wraps given providers, and newInstance() builds directly from objects a caller
 * already holds.
 */
package cn.eldalio.timetable.views.time;

import android.content.Context;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleViewModel_Factory implements Factory<ScheduleViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<Context> contextProvider;

  public ScheduleViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<Context> contextProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScheduleViewModel get() {
    // Resolves both providers again on every call, repository before context, and always returns a
    // new view model, since nothing is cached in this factory.
    return newInstance(baseRepositoryProvider.get(), contextProvider.get());
  }

  public static ScheduleViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider, Provider<Context> contextProvider) {
    return new ScheduleViewModel_Factory(baseRepositoryProvider, contextProvider);
  }

  public static ScheduleViewModel newInstance(BaseRepository baseRepository, Context context) {
    return new ScheduleViewModel(baseRepository, context);
  }
}
