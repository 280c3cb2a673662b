/*
 * Injects the single BaseRepository field of a SchoolLinkActivity. The constructor or create holds
 * the provider, and injectMembers reads a value from it on each call and stores it via the static
 * setter.
 */
package cn.eldalio.timetable;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchoolLinkActivity_MembersInjector implements MembersInjector<SchoolLinkActivity> {
    private final Provider<BaseRepository> baseRepositoryProvider;

    public SchoolLinkActivity_MembersInjector(Provider<BaseRepository> baseRepositoryProvider) {
        this.baseRepositoryProvider = baseRepositoryProvider;
    }

    public static MembersInjector<SchoolLinkActivity> create(
            Provider<BaseRepository> baseRepositoryProvider) {
        return new SchoolLinkActivity_MembersInjector(baseRepositoryProvider);
    }

    @Override
    public void injectMembers(SchoolLinkActivity instance) {
        // The provider is queried on every call, so repeated injection overwrites the earlier
        // repository.
        injectBaseRepository(instance, baseRepositoryProvider.get());
    }

    public static void injectBaseRepository(SchoolLinkActivity instance,
                                            BaseRepository baseRepository) {
        // Assigns the field directly, so it cannot be made private without breaking this setter.
        instance.baseRepository = baseRepository;
    }
}
