/*
 * Contract for injecting the splash screen's dependencies into a SplashActivity.
 */
package com.lorronia.permissiongroupmanager.screens.splash.dagger;

import com.lorronia.permissiongroupmanager.screens.splash.SplashActivity;

public interface SplashComponent {
    void inject(SplashActivity activity);

}
