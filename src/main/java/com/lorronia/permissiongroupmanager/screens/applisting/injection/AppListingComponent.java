/*
 * Declares the injection entry point that fills an AppListingActivity's injected fields.
 */
package com.lorronia.permissiongroupmanager.screens.applisting.injection;

import com.lorronia.permissiongroupmanager.screens.applisting.AppListingActivity;

public interface AppListingComponent {
  void inject(AppListingActivity activity);
}
