package com.lorronia.permissiongroupmanager.screens.splash.dagger;

/**
 * State handed between the accessibility service and the result screen.
 */
public class SplashExtra {

    /**
     * Set by the accessibility service once it has turned a group to the asked state.
     */
    public static Boolean groupToggled = false;
}
