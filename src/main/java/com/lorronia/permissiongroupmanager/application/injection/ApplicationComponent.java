package com.lorronia.permissiongroupmanager.application.injection;

/**
 * Application-wide graph that every screen component is built on.
 */
public interface ApplicationComponent {
}
