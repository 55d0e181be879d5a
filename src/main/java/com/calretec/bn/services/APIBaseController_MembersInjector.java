/*
 * Dagger MembersInjector that fills APIBaseController's three API fields from providers; create
 * builds it, and injectMembers takes one value from each provider and hands it to the matching
 * static setter.
 */
package com.calretec.bn.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class APIBaseController_MembersInjector implements MembersInjector<APIBaseController> {
  private final Provider<CALRETECApi> calretecApiProvider;

  private final Provider<RTBGOSLApi> rtbgoslApiProvider;

  private final Provider<IPSBApi> ipsbApiProvider;

  public APIBaseController_MembersInjector(
      Provider<CALRETECApi> calretecApiProvider,
      Provider<RTBGOSLApi> rtbgoslApiProvider,
      Provider<IPSBApi> ipsbApiProvider) {
    this.calretecApiProvider = calretecApiProvider;
    this.rtbgoslApiProvider = rtbgoslApiProvider;
    this.ipsbApiProvider = ipsbApiProvider;
  }

  public static MembersInjector<APIBaseController> create(
      Provider<CALRETECApi> calretecApiProvider,
      Provider<RTBGOSLApi> rtbgoslApiProvider,
      Provider<IPSBApi> ipsbApiProvider) {
    return new APIBaseController_MembersInjector(calretecApiProvider, rtbgoslApiProvider, ipsbApiProvider);
  }

  @Override
  public void injectMembers(APIBaseController instance) {
    // Each call asks every provider again; whether that yields a shared or a fresh instance
    // depends on the provider's scope.
    injectCalretecApi(instance, calretecApiProvider.get());
    injectRtbgoslApi(instance, rtbgoslApiProvider.get());
    injectIpsbApi(instance, ipsbApiProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works only because this class shares
   * APIBaseController's package.
   */
  public static void injectCalretecApi(APIBaseController instance, CALRETECApi calretecApi) {
    instance.calretecApi = calretecApi;
  }

  public static void injectRtbgoslApi(APIBaseController instance, RTBGOSLApi rtbgoslApi) {
    instance.rtbgoslApi = rtbgoslApi;
  }

  public static void injectIpsbApi(APIBaseController instance, IPSBApi ipsbApi) {
    instance.ipsbApi = ipsbApi;
  }
}
