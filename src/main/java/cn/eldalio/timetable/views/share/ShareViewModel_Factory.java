/*
 * Builds ShareViewModel from three injected dependencies: a base repository, the share API and an
 * Android Context. The constructor keeps a Provider for each. get() resolves them and passes them
 * to newInstance, which forwards them to the ViewModel constructor in the same order. create()
 * offers a static way to build the factory, and newInstance serves callers that already hold the
 * dependencies.
 */
package cn.eldalio.timetable.views.share;

import android.content.Context;

import cn.eldalio.timetable.api.ShareApi;
import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see ShareViewModel
 */
public final class ShareViewModel_Factory implements Factory<ShareViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ShareApi> shareApiProvider;

  private final Provider<Context> contextProvider;

  public ShareViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ShareApi> shareApiProvider, Provider<Context> contextProvider) {
    // The providers are stored unresolved, so nothing is fetched until a ViewModel is requested
    // through get().
    this.baseRepositoryProvider = baseRepositoryProvider;this.shareApiProvider = shareApiProvider;this.contextProvider = contextProvider;
  }

  @Override
  public ShareViewModel get() {
    // All three providers are queried on each call and a new ShareViewModel is returned every
    // time; whether the API or repository instance is shared depends on provider scoping.
    return newInstance(baseRepositoryProvider.get(), shareApiProvider.get(), contextProvider.get());
  }

  public static ShareViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ShareApi> shareApiProvider, Provider<Context> contextProvider) {
    return new ShareViewModel_Factory(baseRepositoryProvider, shareApiProvider, contextProvider);
  }

  public static ShareViewModel newInstance(BaseRepository baseRepository, ShareApi shareApi,
      Context context) {
    return new ShareViewModel(baseRepository, shareApi, context);
  }
}
