/*
 * Plays a splash video, fades it out, and then opens MainActivity once it has checked the stored
 * user. After the fade, checkStoredUser asks the server for that user's info by its glue id. A
 * token in the reply is saved first; a failed call shows a toast and deletes the stored user; with
 * no stored user nothing is requested. Each of these paths ends in goToHomeScreen, which releases
 * the video view and finishes this activity. Requests are registered through addDispose.
 */
package com.calretec.bn.v_activities;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.calretec.bn.R;
import com.calretec.bn.dbhelper.UserController;
import com.calretec.bn.dbhelper.entities.User;
import com.calretec.bn.models.GlueUserInfo;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.CallbackCheckEmail;
import com.calretec.bn.services.ServiceCaller;
import com.calretec.bn.views.PassiveVideoView;

public class SplashScreenActivity extends BaseActivity {

    @BindView(R.id.passiveVideoView)
    protected PassiveVideoView passiveVideoView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        changeStatusBarColor();

        // The view gets the activity through onCreate before start, so it is set up before
        // playback begins.
        passiveVideoView.onCreate(this);

        passiveVideoView.start();
        passiveVideoView.setPassiveVideoInterface(new PassiveVideoView.PassiveVideoInterface() {
            @Override
            public void onCompletePlay() {

                // Once playback completes, the view fades out over 1200 ms after a 500 ms delay,
                // about 1.7 s in all. Only the animation's end runs the stored-user check.
                YoYo.with(Techniques.FadeOut)
                        .delay(500)
                        .duration(1200)
                        .pivotX(Float.MAX_VALUE)
                        .pivotY(Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                checkStoredUser();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        })
                        .playOn(findViewById(R.id.passiveVideoView));
            }
        });

    }

    private void checkStoredUser() {

        User user = UserController.getmInstance(this).getUser();
        // A null user means no saved session, so the home screen opens without a network call.
        if (user != null) {
            addDispose(ServiceCaller.getInstance(this).getUserInfoOnly(user.getGlueID(), new APIBaseController.APICallback<GlueUserInfo, String>() {
                @Override
                public void success(GlueUserInfo info) {
                    // A reply with no info or no token still opens the home screen and leaves the
                    // stored user unchanged.
                    if (info != null && info.getToken() != null) {
                        updateGlueToken(info.getToken());
                    } else {
                        goToHomeScreen();
                    }
                }

                @Override
                public void error(String error) {
                    Toast.makeText(SplashScreenActivity.this, "Log masuk tidak berjaya", Toast.LENGTH_SHORT).show();
                    // On any error the stored user is deleted, so the next launch takes the
                    // no-user path.
                    UserController.getmInstance(SplashScreenActivity.this).deleteUser();
                    goToHomeScreen();
                }
            }));
        } else {
            goToHomeScreen();
        }
    }

    private void checkEmail(String email, CallbackCheckEmail callbackCheckEmail) {
        addDispose(ServiceCaller.getInstance(this).checkUserEmail(email, new APIBaseController.APICallback<Boolean, String>() {
            @Override
            public void success(Boolean response) {
                if (!response) {
                    callbackCheckEmail.isRegistered();
                } else {
                    callbackCheckEmail.notRegistered();
                }
            }

            @Override
            public void error(String message) {
                callbackCheckEmail.onError(message);
            }
        }));
    }

    private void updateGlueToken(String token) {
        // The new token is written before navigation starts, so it is stored by the time
        // MainActivity opens.
        UserController.getmInstance(this).updateGlueToken(token);
        goToHomeScreen();
    }

    private void goToHomeScreen() {
        // The video view is released here, before the next screen starts, not in a lifecycle
        // callback.
        passiveVideoView.onDestroy();
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_NO_ANIMATION skips the window transition, so the switch follows the fade
        // with no second animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back on the home screen does
        // not replay it.
        finish();
    }

    private void goToSignInMethodScreen() {
        passiveVideoView.onDestroy();
        Intent intent = new Intent(this, SignInMethodActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }
}
