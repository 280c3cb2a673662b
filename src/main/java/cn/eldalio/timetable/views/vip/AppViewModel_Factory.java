/*
 * Builds AppViewModel instances for Dagger from a stored repository provider. create() wraps a
 * provider, and newInstance() constructs directly from a repository.
 */
package cn.eldalio.timetable.views.vip;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public AppViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  @Override
  public AppViewModel get() {
    // Resolves the provider on every call and always returns a new view model.
    return newInstance(baseRepositoryProvider.get());
  }

  public static AppViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider) {
    return new AppViewModel_Factory(baseRepositoryProvider);
  }

  public static AppViewModel newInstance(BaseRepository baseRepository) {
    return new AppViewModel(baseRepository);
  }
}
