/*
 * Supplies a ShareApi by taking an OkHttpClient from its provider and passing it to WorkModule's
 * provideApiService. The factory holds no instance, so each get() calls the module again.
 */
package cn.eldalio.timetable.hilt;

import cn.eldalio.timetable.api.ShareApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WorkModule_ProvideApiServiceFactory implements Factory<ShareApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public WorkModule_ProvideApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ShareApi get() {
    return provideApiService(okHttpClientProvider.get());
  }

  public static WorkModule_ProvideApiServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new WorkModule_ProvideApiServiceFactory(okHttpClientProvider);
  }

  public static ShareApi provideApiService(OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws on a null module result, so callers only ever get a non-null
    // ShareApi.
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideApiService(okHttpClient));
  }
}
