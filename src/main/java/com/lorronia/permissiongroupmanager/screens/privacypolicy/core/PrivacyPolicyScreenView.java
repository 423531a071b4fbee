/*
 * Inflates the privacy-policy layout, binds its widgets with ButterKnife, and shows the page named
 * by the activity intent's "url" extra in a WebView. The constructor does all the setup, so the
 * page starts loading as soon as the object is built. Back-button taps are pushed into a
 * PublishSubject, which the presenter subscribes to through getClicks().
 */
package com.lorronia.permissiongroupmanager.screens.privacypolicy.core;

import app.permissions.dialog.ActivityUtils2;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.screens.privacypolicy.PrivacyPolicyActivity;

import rx.Observable;
import rx.subjects.PublishSubject;

public class PrivacyPolicyScreenView {


    @BindView(R.id.wbPrivacy)
    WebView wbPrivacy;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Stream of clicked view ids; a tap made while nothing is subscribed is dropped, not replayed
     * later.
     */
    private final PublishSubject<Integer> clicks = PublishSubject.create();
    private View rootView;
    private PrivacyPolicyActivity activity;

    public PrivacyPolicyScreenView(PrivacyPolicyActivity activity) {
        this.activity = activity;
        rootView = ActivityUtils2.inflateLayout(activity, R.layout.activity_privacy_policy);
        // Binding must come before setupWebView, which uses the bound toolbar, title and WebView
        // fields.
        ButterKnife.bind(this, rootView);
        setupWebView();

    }

    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        tvTitle.setText("");
        tvTitle.setPadding(0, 0, 0, 0);
    }

    public View getView() {
        return rootView;
    }


    void setupWebView() {
        setupToolbar();
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorAccent));
        }
        wbPrivacy.clearCache(true);
        wbPrivacy.getSettings().setJavaScriptEnabled(true);
        wbPrivacy.getSettings().setBuiltInZoomControls(true);
        wbPrivacy.setInitialScale(1);
        wbPrivacy.getSettings().setLoadWithOverviewMode(true);
        wbPrivacy.getSettings().setUseWideViewPort(true);
        // getStringExtra gives null when the intent has no "url" extra, and that value goes
        // straight to loadUrl.
        wbPrivacy.loadUrl(activity.getIntent().getStringExtra("url"));

    }

    Observable<Integer> getClicks() {
        return clicks;
    }

    @OnClick({R.id.iBtnBack})
    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iBtnBack) {
            clicks.onNext(R.id.iBtnBack);
        }
    }
}
