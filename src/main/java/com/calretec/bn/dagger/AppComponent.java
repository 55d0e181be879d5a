/*
 * Declares where Dagger fills fields from AppModule: each listed type calls the matching inject on
 * the single component that CALRETECApp builds.
 */
package com.calretec.bn.dagger;

import com.calretec.bn.fcm.MyFirebaseMessagingService;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.v_activities.BaseActivity;
import com.calretec.bn.v_fragments.BaseFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The Singleton scope gives each provider one shared instance per component.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(APIBaseController apiBaseController);

    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(MyFirebaseMessagingService myFirebaseMessagingService);
}
