/*
 * Supplies the schedule DataStore<Preferences> by handing the Context from its provider to
 * WorkModule.provideScheduleDataStore. No store is kept in the factory, so every get() asks the
 * module again.
 */
package cn.eldalio.timetable.hilt;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkModule_ProvideScheduleDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> appContextProvider;

  public WorkModule_ProvideScheduleDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideScheduleDataStore(appContextProvider.get());
  }

  public static WorkModule_ProvideScheduleDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new WorkModule_ProvideScheduleDataStoreFactory(appContextProvider);
  }

  /**
   * Same return type as the app, course and user store factories, so the method name alone picks
   * this store. A null module result throws rather than being returned.
   */
  public static DataStore<Preferences> provideScheduleDataStore(Context appContext) {
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideScheduleDataStore(appContext));
  }
}
