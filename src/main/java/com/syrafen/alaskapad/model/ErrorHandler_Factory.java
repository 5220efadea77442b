/*
 * Supplies ErrorHandler instances for Dagger from a Context provider and a ToastUtils provider.
 * Each get call asks both providers for a value and passes them, Context first, to newInstance,
 * which constructs a new ErrorHandler. create only wraps the two providers in a factory.
 */
package com.syrafen.alaskapad.model;

import android.content.Context;

import com.syrafen.alaskapad.utils.ToastUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandler_Factory implements Factory<ErrorHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<ToastUtils> toastUtilsProvider;

  public ErrorHandler_Factory(Provider<Context> contextProvider,
      Provider<ToastUtils> toastUtilsProvider) {
    this.contextProvider = contextProvider;
    this.toastUtilsProvider = toastUtilsProvider;
  }

  @Override
  public ErrorHandler get() {
    return newInstance(contextProvider.get(), toastUtilsProvider.get());
  }

  public static ErrorHandler_Factory create(Provider<Context> contextProvider,
      Provider<ToastUtils> toastUtilsProvider) {
    return new ErrorHandler_Factory(contextProvider, toastUtilsProvider);
  }

  public static ErrorHandler newInstance(Context context, ToastUtils toastUtils) {
    return new ErrorHandler(context, toastUtils);
  }
}
