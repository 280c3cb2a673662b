/*
 * Yields a ConfigApi by feeding the provider's OkHttpClient into
 * WorkModule.provideConfigApiService, with no caching in the factory itself.
 */
package cn.eldalio.timetable.hilt;

import cn.eldalio.timetable.api.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WorkModule_ProvideConfigApiServiceFactory implements Factory<ConfigApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public WorkModule_ProvideConfigApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ConfigApi get() {
    // Resolving the client here rather than in the constructor defers it until a ConfigApi is
    // first requested, and repeats it on every call.
    return provideConfigApiService(okHttpClientProvider.get());
  }

  public static WorkModule_ProvideConfigApiServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new WorkModule_ProvideConfigApiServiceFactory(okHttpClientProvider);
  }

  public static ConfigApi provideConfigApiService(OkHttpClient okHttpClient) {
    // A null from the module fails here at once.
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideConfigApiService(okHttpClient));
  }
}
