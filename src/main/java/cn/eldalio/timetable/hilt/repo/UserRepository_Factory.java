/*
 * Builds UserRepository objects for Dagger from a Preferences DataStore provider, resolving the
 * store lazily at each get() and passing it to newInstance. No repository is cached here, so every
 * get() returns a distinct UserRepository even if the DataStore behind it is shared.
 */
package cn.eldalio.timetable.hilt.repo;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<DataStore<Preferences>> datastoreProvider;

  public UserRepository_Factory(Provider<DataStore<Preferences>> datastoreProvider) {
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public UserRepository get() {
    return newInstance(datastoreProvider.get());
  }

  public static UserRepository_Factory create(Provider<DataStore<Preferences>> datastoreProvider) {
    return new UserRepository_Factory(datastoreProvider);
  }

  public static UserRepository newInstance(DataStore<Preferences> datastore) {
    return new UserRepository(datastore);
  }
}
