/*
 * Creates CourseRepository objects for Dagger from a single Preferences DataStore provider. The
 * store is fetched at each get(), not at construction, and each call builds a new repository, so
 * whether repositories share one store depends on how the DataStore binding is scoped.
 */
package cn.eldalio.timetable.hilt.repo;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseRepository_Factory implements Factory<CourseRepository> {
  private final Provider<DataStore<Preferences>> datastoreProvider;

  public CourseRepository_Factory(Provider<DataStore<Preferences>> datastoreProvider) {
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public CourseRepository get() {
    return newInstance(datastoreProvider.get());
  }

  public static CourseRepository_Factory create(
      Provider<DataStore<Preferences>> datastoreProvider) {
    return new CourseRepository_Factory(datastoreProvider);
  }

  public static CourseRepository newInstance(DataStore<Preferences> datastore) {
    return new CourseRepository(datastore);
  }
}
