/*
 * Builds AppSettingViewModel instances for Dagger from two stored providers, one for the
 * repository and one for the API. create() wraps given providers, and newInstance() builds from
 * objects already in hand.
 */
package cn.eldalio.timetable.views.vip;

import cn.eldalio.timetable.api.BaseApi;
import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingViewModel_Factory implements Factory<AppSettingViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<BaseApi> baseApiProvider;

  public AppSettingViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<BaseApi> baseApiProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.baseApiProvider = baseApiProvider;
  }

  @Override
  public AppSettingViewModel get() {
    // Each call resolves the repository provider and then the API provider and returns a new view
    // model; nothing is cached.
    return newInstance(baseRepositoryProvider.get(), baseApiProvider.get());
  }

  public static AppSettingViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider, Provider<BaseApi> baseApiProvider) {
    return new AppSettingViewModel_Factory(baseRepositoryProvider, baseApiProvider);
  }

  public static AppSettingViewModel newInstance(BaseRepository baseRepository, BaseApi baseApi) {
    return new AppSettingViewModel(baseRepository, baseApi);
  }
}
