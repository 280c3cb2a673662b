/*
 * Injects the single BaseRepository field of a SchoolImportActivity. The constructor or create
 * keeps a provider, and each injectMembers call takes a value from it and writes it through the
 * static setter.
 */
package cn.eldalio.timetable;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchoolImportActivity_MembersInjector implements MembersInjector<SchoolImportActivity> {
    private final Provider<BaseRepository> baseRepositoryProvider;

    public SchoolImportActivity_MembersInjector(
            Provider<BaseRepository> baseRepositoryProvider) {
        this.baseRepositoryProvider = baseRepositoryProvider;
    }

    public static MembersInjector<SchoolImportActivity> create(
            Provider<BaseRepository> baseRepositoryProvider) {
        return new SchoolImportActivity_MembersInjector(baseRepositoryProvider);
    }

    @Override
    public void injectMembers(SchoolImportActivity instance) {
        // Every call asks the provider again and replaces whatever repository the activity held
        // before.
        injectBaseRepository(instance, baseRepositoryProvider.get());
    }

    public static void injectBaseRepository(SchoolImportActivity instance,
                                            BaseRepository baseRepository) {
        // Writes the field directly, which requires it to remain accessible from this package.
        instance.baseRepository = baseRepository;
    }
}
