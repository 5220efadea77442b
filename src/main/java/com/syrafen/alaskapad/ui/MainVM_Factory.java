/*
 * Supplies MainVM instances for Dagger from providers of CollectBuz and Context. get reads both
 * providers on every call and hands the values to newInstance. newInstance constructs a new MainVM
 * with CollectBuz first and Context second. create just stores the providers in a new factory.
 */
package com.syrafen.alaskapad.ui;

import android.content.Context;

import com.syrafen.alaskapad.buzz.CollectBuz;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainVM_Factory implements Factory<MainVM> {
  private final Provider<CollectBuz> collectBuzProvider;

  private final Provider<Context> contextProvider;

  public MainVM_Factory(Provider<CollectBuz> collectBuzProvider,
      Provider<Context> contextProvider) {
    this.collectBuzProvider = collectBuzProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainVM get() {
    return newInstance(collectBuzProvider.get(), contextProvider.get());
  }

  public static MainVM_Factory create(Provider<CollectBuz> collectBuzProvider,
      Provider<Context> contextProvider) {
    return new MainVM_Factory(collectBuzProvider, contextProvider);
  }

  public static MainVM newInstance(CollectBuz collectBuz, Context context) {
    return new MainVM(collectBuz, context);
  }
}
