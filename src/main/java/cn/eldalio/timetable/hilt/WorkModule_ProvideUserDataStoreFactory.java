/*
 * Supplies the user DataStore<Preferences> by passing the provider's Context to
 * WorkModule.provideUserDataStore. Only the provider is stored, so each get() calls the module
 * again.
 */
package cn.eldalio.timetable.hilt;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkModule_ProvideUserDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> appContextProvider;

  public WorkModule_ProvideUserDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideUserDataStore(appContextProvider.get());
  }

  public static WorkModule_ProvideUserDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new WorkModule_ProvideUserDataStoreFactory(appContextProvider);
  }

  /**
   * The app, course and schedule store factories return this same type, so this method is what
   * selects the user store. A null result throws.
   */
  public static DataStore<Preferences> provideUserDataStore(Context appContext) {
    return Preconditions.checkNotNullFromProvides(WorkModule.INSTANCE.provideUserDataStore(appContext));
  }
}
