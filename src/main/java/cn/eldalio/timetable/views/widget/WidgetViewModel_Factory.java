/*
 * Builds WidgetViewModel instances for Dagger. It keeps one provider per constructor argument, and
 * each get call takes a value from every provider and passes them in the order base repository,
 * widget repository, context. The static create and newInstance methods build the factory or the
 * view model directly.
 */
package cn.eldalio.timetable.views.widget;

import android.content.Context;

import cn.eldalio.timetable.hilt.repo.BaseRepository;
import cn.eldalio.timetable.hilt.repo.WidgetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetViewModel_Factory implements Factory<WidgetViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<WidgetRepository> widgetRepositoryProvider;

  private final Provider<Context> contextProvider;

  public WidgetViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<WidgetRepository> widgetRepositoryProvider, Provider<Context> contextProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.widgetRepositoryProvider = widgetRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WidgetViewModel get() {
    // Every call asks all three providers again, so whether the view models share repositories or
    // context depends on how those providers are scoped.
    return newInstance(baseRepositoryProvider.get(), widgetRepositoryProvider.get(), contextProvider.get());
  }

  public static WidgetViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider,
      Provider<WidgetRepository> widgetRepositoryProvider, Provider<Context> contextProvider) {
    return new WidgetViewModel_Factory(baseRepositoryProvider, widgetRepositoryProvider, contextProvider);
  }

  public static WidgetViewModel newInstance(BaseRepository baseRepository,
      WidgetRepository widgetRepository, Context context) {
    return new WidgetViewModel(baseRepository, widgetRepository, context);
  }
}
