/*
 * Builds the application component, which has no members. Each call to create returns a new
 * instance.
 */
package com.lorronia.permissiongroupmanager.application.injection;

public final class DaggerApplicationComponent implements ApplicationComponent {

    private DaggerApplicationComponent() {
    }

    public static ApplicationComponent create() {
        return new DaggerApplicationComponent();
    }
}
