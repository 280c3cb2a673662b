/*
 * Builds UserCenterViewModel instances for Dagger from a stored repository provider. create()
 * wraps a provider, and newInstance() calls the constructor directly for callers that already hold
 * a repository.
 */
package cn.eldalio.timetable.views.user;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCenterViewModel_Factory implements Factory<UserCenterViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public UserCenterViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  @Override
  public UserCenterViewModel get() {
    // A new repository lookup and a new view model happen on each call.
    return newInstance(baseRepositoryProvider.get());
  }

  public static UserCenterViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider) {
    return new UserCenterViewModel_Factory(baseRepositoryProvider);
  }

  public static UserCenterViewModel newInstance(BaseRepository baseRepository) {
    return new UserCenterViewModel(baseRepository);
  }
}
