/*
 * Supplies a Preferences DataStore to Dagger: each get() asks the injected provider for a Context
 * and passes it to the widget data store method of WorkModule's instance.
 */
package cn.eldalio.timetable.hilt;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkModule_ProvideWidgetDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> appContextProvider;

  public WorkModule_ProvideWidgetDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideWidgetDataStore(appContextProvider.get());
  }

  public static WorkModule_ProvideWidgetDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new WorkModule_ProvideWidgetDataStoreFactory(appContextProvider);
  }

  /**
   * Static entry that can be called without a factory object; a null result from the module fails
   * here with a NullPointerException instead of reaching an injection site.
   */
  public static DataStore<Preferences> provideWidgetDataStore(Context appContext) {
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideWidgetDataStore(appContext));
  }
}
