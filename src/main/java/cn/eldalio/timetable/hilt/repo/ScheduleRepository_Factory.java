/*
 * Creates ScheduleRepository objects for Dagger, each wrapping a Preferences DataStore. create()
 * and the constructor only keep the provider; get() resolves the store and calls newInstance,
 * which code that already holds a DataStore can also call directly.
 */
package cn.eldalio.timetable.hilt.repo;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleRepository_Factory implements Factory<ScheduleRepository> {
  private final Provider<DataStore<Preferences>> datastoreProvider;

  public ScheduleRepository_Factory(Provider<DataStore<Preferences>> datastoreProvider) {
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public ScheduleRepository get() {
    return newInstance(datastoreProvider.get());
  }

  public static ScheduleRepository_Factory create(
      Provider<DataStore<Preferences>> datastoreProvider) {
    return new ScheduleRepository_Factory(datastoreProvider);
  }

  public static ScheduleRepository newInstance(DataStore<Preferences> datastore) {
    return new ScheduleRepository(datastore);
  }
}
