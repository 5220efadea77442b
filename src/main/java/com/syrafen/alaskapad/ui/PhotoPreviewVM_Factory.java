/*
 * Supplies PhotoPreviewVM instances for Dagger. get reads the Context provider on every call, and
 * newInstance builds a new PhotoPreviewVM from that value. create only wraps the provider.
 */
package com.syrafen.alaskapad.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPreviewVM_Factory implements Factory<PhotoPreviewVM> {
  private final Provider<Context> contextProvider;

  public PhotoPreviewVM_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoPreviewVM get() {
    return newInstance(contextProvider.get());
  }

  public static PhotoPreviewVM_Factory create(Provider<Context> contextProvider) {
    return new PhotoPreviewVM_Factory(contextProvider);
  }

  public static PhotoPreviewVM newInstance(Context context) {
    return new PhotoPreviewVM(context);
  }
}
