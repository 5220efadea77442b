/*
 * Fills the toastUtils and errorHandler fields of a BaseActivity from two Dagger providers. create
 * wraps the providers, and injectMembers takes one value from each and hands it to the matching
 * static setter. The static setters write the fields directly, so those fields must be reachable
 * from this package, and each injectMembers call asks both providers again.
 */
package com.syrafen.alaskapad.base;

import com.syrafen.alaskapad.model.ErrorHandler;
import com.syrafen.alaskapad.utils.ToastUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ToastUtils> toastUtilsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public BaseActivity_MembersInjector(Provider<ToastUtils> toastUtilsProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.toastUtilsProvider = toastUtilsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<ToastUtils> toastUtilsProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new BaseActivity_MembersInjector(toastUtilsProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // ToastUtils is set before ErrorHandler. Whether get returns a shared or a fresh object is
    // decided by each provider's binding, not here.
    injectToastUtils(instance, toastUtilsProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectToastUtils(BaseActivity instance, ToastUtils toastUtils) {
    instance.toastUtils = toastUtils;
  }

  public static void injectErrorHandler(BaseActivity instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
