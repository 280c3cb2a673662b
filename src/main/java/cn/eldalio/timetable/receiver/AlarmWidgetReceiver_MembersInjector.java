/*
 * Fills an AlarmWidgetReceiver's baseRepository field through Dagger's MembersInjector contract,
 * taking a value from the provider on each injectMembers call.
 */
package cn.eldalio.timetable.receiver;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmWidgetReceiver_MembersInjector implements MembersInjector<AlarmWidgetReceiver> {
    private final Provider<BaseRepository> baseRepositoryProvider;

    public AlarmWidgetReceiver_MembersInjector(Provider<BaseRepository> baseRepositoryProvider) {
        this.baseRepositoryProvider = baseRepositoryProvider;
    }

    public static MembersInjector<AlarmWidgetReceiver> create(Provider<BaseRepository> baseRepositoryProvider) {
        return new AlarmWidgetReceiver_MembersInjector(baseRepositoryProvider);
    }

    @Override
    public void injectMembers(AlarmWidgetReceiver instance) {
        // Asks the provider on every call, so whether receivers share one repository depends on
        // how the provider is bound.
        injectBaseRepository(instance, baseRepositoryProvider.get());
    }

    public static void injectBaseRepository(AlarmWidgetReceiver instance, BaseRepository baseRepository) {
        // Writes the field directly, so the field must be visible from this package.
        instance.baseRepository = baseRepository;
    }
}
