/*
 * Connects AnimationActivity to its layout: the constructor finds each required view by id, casts
 * it to the field's type and assigns it, then attaches debounced click listeners to the exit and
 * close views, both calling onViewClicked. unbind clears the six fields, detaches both listeners
 * and drops the target; calling it twice throws.
 */
package com.lorronia.permissiongroupmanager.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorronia.permissiongroupmanager.R;

public class AnimationActivity_ViewBinding implements Unbinder {
  private AnimationActivity target;

  /**
   * The clicked views are held here, apart from the target fields, so their listeners can still be
   * removed in unbind.
   */
  private View btnExitView;

  private View iBtnCloseView;

  @UiThread
  public AnimationActivity_ViewBinding(final AnimationActivity target, View source) {
    this.target = target;

    View view;
    target.lottieCompleted = Utils.findRequiredViewAsType(source, R.id.lottieCompleted, "field 'lottieCompleted'", LottieAnimationView.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    target.tvResultText = Utils.findRequiredViewAsType(source, R.id.tvResultText, "field 'tvResultText'", AppCompatTextView.class);
    // The lookup text names both the field and the click method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", AppCompatButton.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llTaskCompletedContainer = Utils.findRequiredViewAsType(source, R.id.llTaskCompletedContainer, "field 'llTaskCompletedContainer'", LinearLayout.class);
    // The close view is declared as an ImageView; the cast fails with an error if the layout holds
    // another type.
    view = Utils.findRequiredView(source, R.id.iBtnClose, "field 'iBtnClose' and method 'onViewClicked'");
    target.iBtnClose = Utils.castView(view, R.id.iBtnClose, "field 'iBtnClose'", ImageView.class);
    iBtnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.lottieCompleted = null;
    target.flNativeAd = null;
    target.tvResultText = null;
    target.btnExit = null;
    target.llTaskCompletedContainer = null;
    target.iBtnClose = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;
    iBtnCloseView.setOnClickListener(null);
    iBtnCloseView = null;
  }
}
