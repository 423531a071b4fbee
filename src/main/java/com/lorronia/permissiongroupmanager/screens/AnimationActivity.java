/*
 * Shows the outcome held in SplashExtra.groupToggled: on create it loads ads, fades in the text
 * and container, and plays the part of a Lottie animation that matches the outcome. When that
 * animation ends, the exit button and a success or failure message appear. Exit, close and the
 * system back press all go through onBackPressed, which shows an interstitial before leaving. As
 * the consent listener of its base ConsentActivity, it reloads both ads in onComplete.
 */
package com.lorronia.permissiongroupmanager.screens;

import app.permissions.callback.ConsentCallback;
import app.permissions.dialog.ActivityUtils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.screens.consent.ConsentActivity;
import com.lorronia.permissiongroupmanager.screens.splash.dagger.SplashExtra;

public class AnimationActivity extends ConsentActivity implements ConsentCallback {

    @BindView(R.id.lottieCompleted)
    LottieAnimationView lottieCompleted;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.tvResultText)
    AppCompatTextView tvResultText;
    @BindView(R.id.btnExit)
    AppCompatButton btnExit;
    @BindView(R.id.llTaskCompletedContainer)
    LinearLayout llTaskCompletedContainer;
    @BindView(R.id.iBtnClose)
    ImageView iBtnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
        // Views must be bound before startResultAnimations, which uses them.
        ButterKnife.bind(this);
        startResultAnimations();

    }

    private void startResultAnimations() {
        ActivityUtils.loadInterstitialAd(this);
        ActivityUtils.loadNativeAd(flNativeAd, true, this);

        fadeIn(tvResultText, 1000);
        fadeIn(llTaskCompletedContainer, 1000);
        // The flag is read once here, so a later change to it does not affect this screen.
        animateResult(SplashExtra.groupToggled);

    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown first, then the inherited back handling runs.
        ActivityUtils.showInterstitialAd(this);
        super.onBackPressed();
    }

    @OnClick({R.id.btnExit, R.id.iBtnClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnExit:
            // Both buttons share one case, so they behave exactly like a back press.
            case R.id.iBtnClose:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void fadeIn(View view, int duration) {

        // Alpha goes from fully transparent to opaque over duration milliseconds; the view's
        // visibility is not changed, so callers make it visible first.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(duration);
        view.startAnimation(fadeIn);
    }

    @Override
    protected ConsentCallback getConsentListener() {
        return this;
    }

    @Override
    public void onComplete() {
        ActivityUtils.loadNativeAd(flNativeAd, true, this);
        ActivityUtils.loadInterstitialAd(this);
    }

    private void animateResult(final Boolean success) {
        ValueAnimator valueAnimator;

        // Success plays the first part of the Lottie file, progress 0.0 to 0.47, and failure the
        // later part, 0.5 to 0.98; each takes 3000 ms, so progress advances about 0.16 per second.
        if (success) {
            valueAnimator = ValueAnimator.ofFloat(0.0f, 0.47f).setDuration(3000);
            // Each animator frame sets the Lottie progress directly, so the Lottie view is driven
            // by this animator rather than playing on its own.
            valueAnimator.addUpdateListener(animation -> lottieCompleted.setProgress((Float) animation.getAnimatedValue()));
        } else {
            valueAnimator = ValueAnimator.ofFloat(0.5f, 0.98f).setDuration(3000);
            valueAnimator.addUpdateListener(animation -> lottieCompleted.setProgress((Float) animation.getAnimatedValue()));

        }
        valueAnimator.start();

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The button and text are revealed only when the animator ends, after its 3000 ms
                // run.
                btnExit.setVisibility(View.VISIBLE);
                tvResultText.setVisibility(View.VISIBLE);
                if (success) {
                    tvResultText.setText(getResources().getString(R.string.result_success_text));
                    // The message is set before the fade, so the new string is what fades in.
                    fadeIn(tvResultText, 1000);
                } else {
                    tvResultText.setText(getResources().getString(R.string.result_failed_text));
                    fadeIn(tvResultText, 1000);
                }
                fadeIn(btnExit, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

}
