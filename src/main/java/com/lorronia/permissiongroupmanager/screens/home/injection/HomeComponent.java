/*
 * Declares the single entry point that injects a HomeActivity's fields.
 */
package com.lorronia.permissiongroupmanager.screens.home.injection;

import com.lorronia.permissiongroupmanager.screens.home.HomeActivity;

public interface HomeComponent {
    void inject(HomeActivity activity);
}
