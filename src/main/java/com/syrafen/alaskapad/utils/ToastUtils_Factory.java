/*
 * Supplies ToastUtils instances for Dagger. Each get call reads the Context provider, and
 * newInstance constructs a new ToastUtils from it. create only stores the provider in a new
 * factory.
 */
package com.syrafen.alaskapad.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToastUtils_Factory implements Factory<ToastUtils> {
  private final Provider<Context> contextProvider;

  public ToastUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ToastUtils get() {
    return newInstance(contextProvider.get());
  }

  public static ToastUtils_Factory create(Provider<Context> contextProvider) {
    return new ToastUtils_Factory(contextProvider);
  }

  public static ToastUtils newInstance(Context context) {
    return new ToastUtils(context);
  }
}
