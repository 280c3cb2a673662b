package cn.eldalio.timetable;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only the baseRepository field of a MainActivity.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    /**
     * Asked on each injectMembers call, never cached here.
     */
    private final Provider<BaseRepository> baseRepositoryProvider;

    public MainActivity_MembersInjector(Provider<BaseRepository> baseRepositoryProvider) {
        this.baseRepositoryProvider = baseRepositoryProvider;
    }

    /**
     * Same as the constructor; kept as the static entry point.
     */
    public static MembersInjector<MainActivity> create(
            Provider<BaseRepository> baseRepositoryProvider) {
        return new MainActivity_MembersInjector(baseRepositoryProvider);
    }

    /**
     * Asks the provider again on every call and replaces the current field value.
     */
    @Override
    public void injectMembers(MainActivity instance) {
        injectBaseRepository(instance, baseRepositoryProvider.get());
    }

    /**
     * Direct assignment, so the field must not be made private.
     */
    public static void injectBaseRepository(MainActivity instance,
                                            BaseRepository baseRepository) {
        instance.baseRepository = baseRepository;
    }
}
