/*
 * Fills the baseRepository field of an already created MyAppWidgetReceiver. injectMembers takes a
 * value from the stored provider and passes it to the static injectBaseRepository, which assigns
 * the field.
 */
package cn.eldalio.timetable.widget;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAppWidgetReceiver_MembersInjector implements MembersInjector<MyAppWidgetReceiver> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public MyAppWidgetReceiver_MembersInjector(Provider<BaseRepository> baseRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  public static MembersInjector<MyAppWidgetReceiver> create(
      Provider<BaseRepository> baseRepositoryProvider) {
    return new MyAppWidgetReceiver_MembersInjector(baseRepositoryProvider);
  }

  @Override
  public void injectMembers(MyAppWidgetReceiver instance) {
    injectBaseRepository(instance, baseRepositoryProvider.get());
  }

  public static void injectBaseRepository(MyAppWidgetReceiver instance,
      BaseRepository baseRepository) {
    // Direct assignment requires the field to be visible from this package, so it cannot be
    // private. Each injection overwrites any earlier value.
    instance.baseRepository = baseRepository;
  }
}
