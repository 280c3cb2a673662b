/*
 * Builds a BaseApi from the OkHttpClient its provider yields, via WorkModule.provideBaseApi. The
 * client is fetched on each get(), not when the factory is constructed.
 */
package cn.eldalio.timetable.hilt;

import cn.eldalio.timetable.api.BaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WorkModule_ProvideBaseApiFactory implements Factory<BaseApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public WorkModule_ProvideBaseApiFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BaseApi get() {
    return provideBaseApi(okHttpClientProvider.get());
  }

  public static WorkModule_ProvideBaseApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new WorkModule_ProvideBaseApiFactory(okHttpClientProvider);
  }

  /**
   * The static form lets a caller that already holds a client skip the Provider. A null module
   * result throws instead of being returned.
   */
  public static BaseApi provideBaseApi(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideBaseApi(okHttpClient));
  }
}
