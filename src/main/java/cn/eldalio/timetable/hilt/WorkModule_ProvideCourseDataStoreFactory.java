/*
 * Supplies the course DataStore<Preferences> by passing the provider's Context to
 * WorkModule.provideCourseDataStore. The factory stores only that provider, so each get() calls
 * the module again.
 */
package cn.eldalio.timetable.hilt;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkModule_ProvideCourseDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> appContextProvider;

  public WorkModule_ProvideCourseDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideCourseDataStore(appContextProvider.get());
  }

  public static WorkModule_ProvideCourseDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new WorkModule_ProvideCourseDataStoreFactory(appContextProvider);
  }

  /**
   * Shares its return type with the app, schedule and user store factories, so the provide method
   * is what selects this store. A null result throws.
   */
  public static DataStore<Preferences> provideCourseDataStore(Context appContext) {
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideCourseDataStore(appContext));
  }
}
