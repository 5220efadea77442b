/*
 * Builds CollectBuz objects for Dagger. get pulls an ApiService from the stored provider and
 * passes it to newInstance, which calls the constructor. Nothing is cached here, so each get call
 * yields a new CollectBuz.
 */
package com.syrafen.alaskapad.buzz;

import com.syrafen.alaskapad.base.basehttp.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectBuz_Factory implements Factory<CollectBuz> {
  private final Provider<ApiService> apiServiceProvider;

  public CollectBuz_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CollectBuz get() {
    return newInstance(apiServiceProvider.get());
  }

  public static CollectBuz_Factory create(Provider<ApiService> apiServiceProvider) {
    return new CollectBuz_Factory(apiServiceProvider);
  }

  /**
   * Lets callers that already hold an ApiService skip the provider.
   */
  public static CollectBuz newInstance(ApiService apiService) {
    return new CollectBuz(apiService);
  }
}
