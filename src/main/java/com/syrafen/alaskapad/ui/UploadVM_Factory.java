/*
 * Supplies UploadVM instances for Dagger from providers of Context and CollectBuz. Each get call
 * reads both providers and passes the values to newInstance. newInstance builds a new UploadVM
 * with Context first and CollectBuz second, the reverse of the MainVM factory's order. create only
 * wraps the providers.
 */
package com.syrafen.alaskapad.ui;

import android.content.Context;

import com.syrafen.alaskapad.buzz.CollectBuz;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadVM_Factory implements Factory<UploadVM> {
  private final Provider<Context> contextProvider;

  private final Provider<CollectBuz> collectBuzProvider;

  public UploadVM_Factory(Provider<Context> contextProvider,
      Provider<CollectBuz> collectBuzProvider) {
    this.contextProvider = contextProvider;
    this.collectBuzProvider = collectBuzProvider;
  }

  @Override
  public UploadVM get() {
    return newInstance(contextProvider.get(), collectBuzProvider.get());
  }

  public static UploadVM_Factory create(Provider<Context> contextProvider,
      Provider<CollectBuz> collectBuzProvider) {
    return new UploadVM_Factory(contextProvider, collectBuzProvider);
  }

  public static UploadVM newInstance(Context context, CollectBuz collectBuz) {
    return new UploadVM(context, collectBuz);
  }
}
