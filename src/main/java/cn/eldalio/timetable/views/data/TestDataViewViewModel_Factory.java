/*
 * Builds TestDataViewViewModel for Dagger: get() reads a BaseRepository from the stored provider
 * on each call and hands it to newInstance, which calls the constructor directly.
 */
package cn.eldalio.timetable.views.data;

import cn.eldalio.timetable.hilt.repo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestDataViewViewModel_Factory implements Factory<TestDataViewViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public TestDataViewViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  @Override
  public TestDataViewViewModel get() {
    // The provider is asked again on every call, so each ViewModel gets whatever the provider
    // binding yields at that moment.
    return newInstance(baseRepositoryProvider.get());
  }

  public static TestDataViewViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider) {
    return new TestDataViewViewModel_Factory(baseRepositoryProvider);
  }

  public static TestDataViewViewModel newInstance(BaseRepository baseRepository) {
    return new TestDataViewViewModel(baseRepository);
  }
}
