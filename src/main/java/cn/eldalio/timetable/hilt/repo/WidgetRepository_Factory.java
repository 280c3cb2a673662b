/*
 * Produces WidgetRepository objects for Dagger around a Preferences DataStore. The provider is
 * stored untouched until get(), which resolves it and delegates to newInstance; a failure inside
 * the provider surfaces from get() and no repository is created. Each call returns a new
 * repository.
 */
package cn.eldalio.timetable.hilt.repo;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetRepository_Factory implements Factory<WidgetRepository> {
  private final Provider<DataStore<Preferences>> datastoreProvider;

  public WidgetRepository_Factory(Provider<DataStore<Preferences>> datastoreProvider) {
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public WidgetRepository get() {
    return newInstance(datastoreProvider.get());
  }

  public static WidgetRepository_Factory create(
      Provider<DataStore<Preferences>> datastoreProvider) {
    return new WidgetRepository_Factory(datastoreProvider);
  }

  public static WidgetRepository newInstance(DataStore<Preferences> datastore) {
    return new WidgetRepository(datastore);
  }
}
