/*
 * Builds BackupRestoreViewModel from two injected dependencies: a base repository and a schedule
 * backup repository. Unlike the other ViewModel factories here, it takes no Context. The
 * constructor stores a Provider for each. get() resolves both and passes them to newInstance,
 * which calls the ViewModel constructor with them in the same order. create() builds the factory
 * from the two providers.
 */
package cn.eldalio.timetable.views.share;

import cn.eldalio.timetable.hilt.repo.BaseRepository;
import cn.eldalio.timetable.hilt.repo.ScheduleBackupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see BackupRestoreViewModel
 */
public final class BackupRestoreViewModel_Factory implements Factory<BackupRestoreViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleBackupRepository> scheduleBackupRepositoryProvider;

  public BackupRestoreViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleBackupRepository> scheduleBackupRepositoryProvider) {
    // Only providers are kept, so neither repository is obtained until get() is called.
    this.baseRepositoryProvider = baseRepositoryProvider;this.scheduleBackupRepositoryProvider = scheduleBackupRepositoryProvider;
  }

  @Override
  public BackupRestoreViewModel get() {
    // Both providers are asked on every call, so each get() produces a new ViewModel, while
    // repository sharing depends on provider scoping.
    return newInstance(baseRepositoryProvider.get(), scheduleBackupRepositoryProvider.get());
  }

  public static BackupRestoreViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleBackupRepository> scheduleBackupRepositoryProvider) {
    return new BackupRestoreViewModel_Factory(baseRepositoryProvider, scheduleBackupRepositoryProvider);
  }

  public static BackupRestoreViewModel newInstance(BaseRepository baseRepository,
      ScheduleBackupRepository scheduleBackupRepository) {
    return new BackupRestoreViewModel(baseRepository, scheduleBackupRepository);
  }
}
