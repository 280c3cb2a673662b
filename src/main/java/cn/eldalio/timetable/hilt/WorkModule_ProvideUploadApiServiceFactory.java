/*
 * Yields an UploadApi by passing the provider's OkHttpClient to
 * WorkModule.provideUploadApiService. The factory caches nothing, so each get() repeats both
 * steps.
 */
package cn.eldalio.timetable.hilt;

import cn.eldalio.timetable.api.UploadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WorkModule_ProvideUploadApiServiceFactory implements Factory<UploadApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public WorkModule_ProvideUploadApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public UploadApi get() {
    return provideUploadApiService(okHttpClientProvider.get());
  }

  public static WorkModule_ProvideUploadApiServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new WorkModule_ProvideUploadApiServiceFactory(okHttpClientProvider);
  }

  /**
   * A null result from the module is rejected with an exception here, so the caller never receives
   * a null UploadApi.
   */
  public static UploadApi provideUploadApiService(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideUploadApiService(okHttpClient));
  }
}
