/*
 * Supplies the OkHttpClient that the five API factories here take as input, straight from
 * WorkModule.provideOkHttpClient with no inputs.
 */
package cn.eldalio.timetable.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class WorkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  /**
   * With no state to hold, create() returns one shared instance, built lazily when InstanceHolder
   * is first loaded, rather than a new factory.
   */
  public static WorkModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final WorkModule_ProvideOkHttpClientFactory INSTANCE = new WorkModule_ProvideOkHttpClientFactory();
  }
}
