/*
 * Builds NotifyConfigViewModel instances from two injected dependencies, a base repository and an
 * Android Context. The constructor stores one Provider for each, and each get() call pulls a value
 * from both and passes them to newInstance, which calls the ViewModel constructor. create() builds
 * the factory from providers without calling the constructor directly.
 */
package cn.eldalio.timetable.views.notify;

import android.content.Context;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see NotifyConfigViewModel
 */
public final class NotifyConfigViewModel_Factory implements Factory<NotifyConfigViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<Context> contextProvider;

  public NotifyConfigViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
   Provider<Context> contextProvider ) {
    this.baseRepositoryProvider = baseRepositoryProvider;this.contextProvider = contextProvider;
  }

  @Override
  public NotifyConfigViewModel get() {
    // Both providers are asked on every call, so each get() yields a new ViewModel; whether the
    // repository or context behind it is shared depends on how those providers are scoped.
    return newInstance(baseRepositoryProvider.get(), contextProvider.get());
  }

  public static NotifyConfigViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<Context> contextProvider ) {
    return new NotifyConfigViewModel_Factory(baseRepositoryProvider, contextProvider);
  }

  public static NotifyConfigViewModel newInstance(BaseRepository baseRepository, Context context) {
    return new NotifyConfigViewModel(baseRepository, context);
  }
}
