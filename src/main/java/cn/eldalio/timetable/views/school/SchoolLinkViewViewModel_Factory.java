/*
 * Assembles SchoolLinkViewViewModel from four injected dependencies: a base repository, a schedule
 * repository, the share API and an Android Context. The instance keeps one Provider for each of
 * them. Each get() call resolves all four and passes them to newInstance, which forwards them to
 * the ViewModel constructor in the same order. create() builds the factory from providers, and
 * newInstance can also be called directly when the dependencies are already at hand.
 */
package cn.eldalio.timetable.views.school;

import android.content.Context;

import cn.eldalio.timetable.api.ShareApi;
import cn.eldalio.timetable.hilt.repo.BaseRepository;
import cn.eldalio.timetable.hilt.repo.ScheduleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see SchoolLinkViewViewModel
 */
public final class SchoolLinkViewViewModel_Factory implements Factory<SchoolLinkViewViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleRepository> scheduleRepositoryProvider;

  private final Provider<ShareApi> shareApiProvider;

  private final Provider<Context> contextProvider;

  public SchoolLinkViewViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ShareApi> shareApiProvider, Provider<Context> contextProvider) {
    // Only the providers are stored here, so no repository, API client or Context is obtained
    // until get() runs.
    this.baseRepositoryProvider = baseRepositoryProvider;this.scheduleRepositoryProvider = scheduleRepositoryProvider;this.shareApiProvider = shareApiProvider;this.contextProvider = contextProvider;
  }

  @Override
  public SchoolLinkViewViewModel get() {
    // Every provider is asked again on each call, so two get() calls build two ViewModels; whether
    // they share repositories or the API client depends on those providers' scoping.
    return newInstance(baseRepositoryProvider.get(), scheduleRepositoryProvider.get(), shareApiProvider.get(), contextProvider.get());
  }

  public static SchoolLinkViewViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleRepository> scheduleRepositoryProvider,
      Provider<ShareApi> shareApiProvider, Provider<Context> contextProvider) {
    return new SchoolLinkViewViewModel_Factory(baseRepositoryProvider, scheduleRepositoryProvider, shareApiProvider, contextProvider);
  }

  public static SchoolLinkViewViewModel newInstance(BaseRepository baseRepository,
      ScheduleRepository scheduleRepository, ShareApi shareApi, Context context) {
    return new SchoolLinkViewViewModel(baseRepository, scheduleRepository, shareApi, context);
  }
}
