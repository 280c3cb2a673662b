/*
 * Builds BaseRepository instances for Dagger from eleven providers: five repositories, four API
 * clients, a Preferences DataStore and a Context. The constructor and create() only store the
 * providers, and nothing is resolved until get(). get() pulls one value from each provider in
 * parameter order and hands them to newInstance, the only call here to BaseRepository's
 * constructor. Adding or removing a dependency means changing the fields, constructor, create, get
 * and newInstance together.
 */
package cn.eldalio.timetable.hilt.repo;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import cn.eldalio.timetable.api.BaseApi;
import cn.eldalio.timetable.api.ConfigApi;
import cn.eldalio.timetable.api.ShareApi;
import cn.eldalio.timetable.api.TraceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseRepository_Factory implements Factory<BaseRepository> {
  /**
   * Each field keeps a provider rather than a value, so dependencies are fetched fresh at every
   * get() and any sharing between calls is decided by the providers' own scoping.
   */
  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<ScheduleBackupRepository> scheduleBackupRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<WidgetRepository> widgetRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TraceApi> traceApiProvider;

  private final Provider<BaseApi> baseApiProvider;

  /**
   * Despite its generic name, this holds the ShareApi provider and feeds the parameter of
   * newInstance named api.
   */
  private final Provider<ShareApi> apiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<DataStore<Preferences>> datastoreProvider;

  private final Provider<Context> contextProvider;

  public BaseRepository_Factory(Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ScheduleBackupRepository> scheduleBackupRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<WidgetRepository> widgetRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<TraceApi> traceApiProvider,
      Provider<BaseApi> baseApiProvider, Provider<ShareApi> apiProvider,
      Provider<ConfigApi> configApiProvider, Provider<DataStore<Preferences>> datastoreProvider,
      Provider<Context> contextProvider) {
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.scheduleBackupRepositoryProvider = scheduleBackupRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.widgetRepositoryProvider = widgetRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.traceApiProvider = traceApiProvider;
    this.baseApiProvider = baseApiProvider;
    this.apiProvider = apiProvider;
    this.configApiProvider = configApiProvider;
    this.datastoreProvider = datastoreProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves all eleven providers on each call and always constructs a new BaseRepository. Java
   * evaluates the arguments left to right, so earlier providers have already run when a later one
   * throws; the exception escapes and nothing is built.
   */
  @Override
  public BaseRepository get() {
    return newInstance(scheduleRepositoryProvider.get(), scheduleBackupRepositoryProvider.get(), courseRepositoryProvider.get(), widgetRepositoryProvider.get(), userRepositoryProvider.get(), traceApiProvider.get(), baseApiProvider.get(), apiProvider.get(), configApiProvider.get(), datastoreProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor; like it, it only stores the providers and resolves
   * nothing.
   */
  public static BaseRepository_Factory create(
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ScheduleBackupRepository> scheduleBackupRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<WidgetRepository> widgetRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<TraceApi> traceApiProvider,
      Provider<BaseApi> baseApiProvider, Provider<ShareApi> apiProvider,
      Provider<ConfigApi> configApiProvider, Provider<DataStore<Preferences>> datastoreProvider,
      Provider<Context> contextProvider) {
    return new BaseRepository_Factory(scheduleRepositoryProvider, scheduleBackupRepositoryProvider, courseRepositoryProvider, widgetRepositoryProvider, userRepositoryProvider, traceApiProvider, baseApiProvider, apiProvider, configApiProvider, datastoreProvider, contextProvider);
  }

  /**
   * Every parameter has a distinct type, so passing arguments in the wrong order fails to compile
   * rather than wiring one dependency into another's slot.
   */
  public static BaseRepository newInstance(ScheduleRepository scheduleRepository,
      ScheduleBackupRepository scheduleBackupRepository, CourseRepository courseRepository,
      WidgetRepository widgetRepository, UserRepository userRepository, TraceApi traceApi,
      BaseApi baseApi, ShareApi api, ConfigApi configApi, DataStore<Preferences> datastore,
      Context context) {
    return new BaseRepository(scheduleRepository, scheduleBackupRepository, courseRepository, widgetRepository, userRepository, traceApi, baseApi, api, configApi, datastore, context);
  }
}
