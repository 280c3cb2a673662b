/*
 * Creates ScheduleBackupRepository objects for Dagger from a Context provider; get() pulls a
 * Context on every call and builds a new repository around it. Unlike the other repository
 * factories here, this one takes no DataStore.
 */
package cn.eldalio.timetable.hilt.repo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleBackupRepository_Factory implements Factory<ScheduleBackupRepository> {
  private final Provider<Context> contextProvider;

  public ScheduleBackupRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScheduleBackupRepository get() {
    return newInstance(contextProvider.get());
  }

  public static ScheduleBackupRepository_Factory create(Provider<Context> contextProvider) {
    return new ScheduleBackupRepository_Factory(contextProvider);
  }

  public static ScheduleBackupRepository newInstance(Context context) {
    return new ScheduleBackupRepository(context);
  }
}
