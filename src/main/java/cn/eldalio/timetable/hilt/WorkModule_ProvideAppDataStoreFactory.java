/*
 * Supplies the app DataStore<Preferences> by taking a Context from its provider and passing it to
 * WorkModule.provideAppDataStore. Nothing is cached here, so each get() calls the module again.
 */
package cn.eldalio.timetable.hilt;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkModule_ProvideAppDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> appContextProvider;

  public WorkModule_ProvideAppDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideAppDataStore(appContextProvider.get());
  }

  public static WorkModule_ProvideAppDataStoreFactory create(Provider<Context> appContextProvider) {
    return new WorkModule_ProvideAppDataStoreFactory(appContextProvider);
  }

  /**
   * Four factories here return DataStore<Preferences>, so only this provide method tells this
   * store apart. A null result throws.
   */
  public static DataStore<Preferences> provideAppDataStore(Context appContext) {
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideAppDataStore(appContext));
  }
}
