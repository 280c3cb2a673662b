/*
 * Builds MasterViewModel for Dagger from four providers: a base repository, a course repository,
 * the share API and an Android Context. get() pulls one value from each provider and passes them
 * to newInstance, which calls the constructor. The constructor and create only store the
 * providers, so nothing is resolved until get() runs.
 */
package cn.eldalio.timetable.views.main;

import android.content.Context;

import cn.eldalio.timetable.api.ShareApi;
import cn.eldalio.timetable.hilt.repo.BaseRepository;
import cn.eldalio.timetable.hilt.repo.CourseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MasterViewModel_Factory implements Factory<MasterViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<ShareApi> shareApiProvider;

  private final Provider<Context> contextProvider;

  public MasterViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider, Provider<ShareApi> shareApiProvider,
      Provider<Context> contextProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.shareApiProvider = shareApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MasterViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in the order base
    // repository, course repository, share API, context; a provider that throws stops the later
    // ones from being asked.
    return newInstance(baseRepositoryProvider.get(), courseRepositoryProvider.get(), shareApiProvider.get(), contextProvider.get());
  }

  public static MasterViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider, Provider<ShareApi> shareApiProvider,
      Provider<Context> contextProvider) {
    return new MasterViewModel_Factory(baseRepositoryProvider, courseRepositoryProvider, shareApiProvider, contextProvider);
  }

  public static MasterViewModel newInstance(BaseRepository baseRepository,
      CourseRepository courseRepository, ShareApi shareApi, Context context) {
    return new MasterViewModel(baseRepository, courseRepository, shareApi, context);
  }
}
