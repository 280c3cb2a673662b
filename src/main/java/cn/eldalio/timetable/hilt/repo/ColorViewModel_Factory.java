/*
 * Creates ColorViewModel objects for Dagger from a BaseRepository provider and a Context provider;
 * get() resolves both on every call and passes them to newInstance, which constructs a new view
 * model each time.
 */
package cn.eldalio.timetable.hilt.repo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorViewModel_Factory implements Factory<ColorViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<Context> contextProvider;

  public ColorViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<Context> contextProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ColorViewModel get() {
    return newInstance(baseRepositoryProvider.get(), contextProvider.get());
  }

  public static ColorViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider, Provider<Context> contextProvider) {
    return new ColorViewModel_Factory(baseRepositoryProvider, contextProvider);
  }

  /**
   * Builds directly from already resolved values, bypassing the providers; argument order follows
   * the view model's constructor.
   */
  public static ColorViewModel newInstance(BaseRepository baseRepository, Context context) {
    return new ColorViewModel(baseRepository, context);
  }
}
