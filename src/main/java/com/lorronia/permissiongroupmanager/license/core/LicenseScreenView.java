/*
 * Builds the license screen's views: the constructor inflates the layout, binds the WebView,
 * toolbar, back button and title, then styles them. Back button clicks are not handled here but
 * pushed as view ids into a PublishSubject, which the presenter reads through getClickSubject. A
 * PublishSubject delivers only to current subscribers, so clicks made before anyone subscribes are
 * lost.
 */
package com.lorronia.permissiongroupmanager.license.core;

import app.permissions.dialog.ActivityUtils2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorronia.permissiongroupmanager.R;
import com.lorronia.permissiongroupmanager.license.LicenseActivity;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LicenseScreenView {
    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private final PublishSubject<Integer> clickSubject;
    private LicenseActivity activity;
    private View rootView;

    public LicenseScreenView(LicenseActivity activity) {
        clickSubject = PublishSubject.create();
        this.activity = activity;
        rootView = ActivityUtils2.inflateLayout(activity, R.layout.activity_license);
        // Binding has to come before setupLayout, which reads wvAll and the toolbar views.
        ButterKnife.bind(this, rootView);
        setupLayout();
    }

    private void setupLayout() {
        ViewGroup.MarginLayoutParams webViewParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // Margins are in pixels: 20 on the left and right, none at the top or bottom.
        webViewParams.setMargins( 20,0, 20, 0);
        wvAll.setLayoutParams(webViewParams);

        // Status bar coloring needs API 21 or later, so older devices keep the default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }
        setupToolbar();
    }

    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        tvTitle.setText(R.string.license_credits);
        tvTitle.setPadding(0, 0, 0, 0);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Exposed as an Observable so callers can subscribe but cannot emit.
     */
    Observable<Integer> getClickSubject() {
        return clickSubject;
    }

    @OnClick({R.id.iBtnBack})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                clickSubject.onNext(R.id.iBtnBack);
                break;
            default:
                break;
        }
    }
}
