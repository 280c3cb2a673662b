/*
 * Builds a TraceApi from the OkHttpClient its provider returns, through
 * WorkModule.provideTraceApi. Each get() fetches a client and calls the module again.
 */
package cn.eldalio.timetable.hilt;

import cn.eldalio.timetable.api.TraceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WorkModule_ProvideTraceApiFactory implements Factory<TraceApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public WorkModule_ProvideTraceApiFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public TraceApi get() {
    return provideTraceApi(okHttpClientProvider.get());
  }

  public static WorkModule_ProvideTraceApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new WorkModule_ProvideTraceApiFactory(okHttpClientProvider);
  }

  /**
   * Lets a caller already holding a client skip the Provider. checkNotNullFromProvides throws if
   * the module hands back null.
   */
  public static TraceApi provideTraceApi(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideTraceApi(okHttpClient));
  }
}
