/*
 * Fills the two injected fields of a SchoolDataActivity from Dagger providers. The constructor or
 * create stores the providers, and injectMembers asks each for a value and passes it to a static
 * setter that writes it into the activity.
 */
package cn.eldalio.timetable;

import cn.eldalio.timetable.api.UploadApi;
import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchoolDataActivity_MembersInjector implements MembersInjector<SchoolDataActivity> {
    private final Provider<BaseRepository> baseRepositoryProvider;

    private final Provider<UploadApi> uploadApiProvider;

    public SchoolDataActivity_MembersInjector(Provider<BaseRepository> baseRepositoryProvider,
                                              Provider<UploadApi> uploadApiProvider) {
        this.baseRepositoryProvider = baseRepositoryProvider;
        this.uploadApiProvider = uploadApiProvider;
    }

    public static MembersInjector<SchoolDataActivity> create(
            Provider<BaseRepository> baseRepositoryProvider,
            Provider<UploadApi> uploadApiProvider) {
        return new SchoolDataActivity_MembersInjector(baseRepositoryProvider, uploadApiProvider);
    }

    @Override
    public void injectMembers(SchoolDataActivity instance) {
        // Each call fetches afresh from both providers, repository first and upload API second,
        // overwriting any earlier values.
        injectBaseRepository(instance, baseRepositoryProvider.get());
        injectUploadApi(instance, uploadApiProvider.get());
    }

    public static void injectBaseRepository(SchoolDataActivity instance,
                                            BaseRepository baseRepository) {
        // This is a direct field write, so the field must stay visible within the package, and
        // callers can also inject a value here without a provider.
        instance.baseRepository = baseRepository;
    }

    public static void injectUploadApi(SchoolDataActivity instance, UploadApi uploadApi) {
        instance.uploadApi = uploadApi;
    }
}
