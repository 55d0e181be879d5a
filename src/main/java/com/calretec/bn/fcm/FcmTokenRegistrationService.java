/*
 * Background IntentService that MyFirebaseMessagingService starts after each token refresh. Its
 * handler runs on the IntentService worker thread and constructs a TinyDB for this service
 * context.
 */
package com.calretec.bn.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Settings;

import com.calretec.bn.utils.TinyDB;

/**
 * Service to register the FCM token.
 */
public class FcmTokenRegistrationService extends IntentService {

  /**
   * The name passed to super names the IntentService worker thread.
   */
  public FcmTokenRegistrationService() {
    super("FcmTokenRegistrationService");
  }


  @Override
  protected void onHandleIntent(Intent intent) {
    TinyDB tinyDB = new TinyDB(this);
  }

  private void sendRegistrationToServer(String token) {
    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
  }
}
