/*
 * Dagger members injector for BaseFragment: it holds a TinyDB provider, and on each injectMembers
 * call it fetches an instance and assigns it to the fragment's package-private tinyDB field
 * through injectTinyDB.
 */
package com.calretec.bn.v_fragments;

import com.calretec.bn.utils.TinyDB;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<TinyDB> tinyDBProvider;

  public BaseFragment_MembersInjector(Provider<TinyDB> tinyDBProvider) {
    this.tinyDBProvider = tinyDBProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<TinyDB> tinyDBProvider) {
    return new BaseFragment_MembersInjector(tinyDBProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectTinyDB(instance, tinyDBProvider.get());
  }

  public static void injectTinyDB(BaseFragment instance, TinyDB tinyDB) {
    instance.tinyDB = tinyDB;
  }
}
