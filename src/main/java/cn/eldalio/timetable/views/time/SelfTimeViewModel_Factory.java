/*
 * Builds SelfTimeViewModel instances for Dagger from one stored repository provider. create()
 * wraps a given provider, and newInstance() builds from a repository the caller already holds.
 */
package cn.eldalio.timetable.views.time;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelfTimeViewModel_Factory implements Factory<SelfTimeViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public SelfTimeViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  @Override
  public SelfTimeViewModel get() {
    // Queries the provider on every call and returns a new view model each time; nothing is
    // cached.
    return newInstance(baseRepositoryProvider.get());
  }

  public static SelfTimeViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider) {
    return new SelfTimeViewModel_Factory(baseRepositoryProvider);
  }

  public static SelfTimeViewModel newInstance(BaseRepository baseRepository) {
    return new SelfTimeViewModel(baseRepository);
  }
}
