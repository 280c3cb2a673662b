/*
 * Builds SchoolResolveViewViewModel from three injected dependencies: a base repository, the share
 * API and an Android Context. The constructor stores one Provider per dependency. get() resolves
 * all three and hands them to newInstance, which passes them to the ViewModel constructor in the
 * same order. create() is a static way to build the factory from providers.
 */
package cn.eldalio.timetable.views.school;

import android.content.Context;

import cn.eldalio.timetable.api.ShareApi;
import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see SchoolResolveViewViewModel
 */
public final class SchoolResolveViewViewModel_Factory implements Factory<SchoolResolveViewViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ShareApi> shareApiProvider;

  private final Provider<Context> contextProvider;

  public SchoolResolveViewViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ShareApi> shareApiProvider, Provider<Context> contextProvider) {
    // Storing providers rather than values postpones resolving the dependencies until a ViewModel
    // is actually requested.
    this.baseRepositoryProvider = baseRepositoryProvider;this.shareApiProvider = shareApiProvider;this.contextProvider = contextProvider;
  }

  @Override
  public SchoolResolveViewViewModel get() {
    // Each call asks all three providers again and returns a new ViewModel; any sharing of the
    // repository or API comes from the providers' scoping.
    return newInstance(baseRepositoryProvider.get(), shareApiProvider.get(), contextProvider.get());
  }

  public static SchoolResolveViewViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider, Provider<ShareApi> shareApiProvider,
      Provider<Context> contextProvider) {
    return new SchoolResolveViewViewModel_Factory(baseRepositoryProvider, shareApiProvider, contextProvider);
  }

  public static SchoolResolveViewViewModel newInstance(BaseRepository baseRepository,
      ShareApi shareApi, Context context) {
    return new SchoolResolveViewViewModel(baseRepository, shareApi, context);
  }
}
