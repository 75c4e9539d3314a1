/*
 * Carries a location-update notice with one navigation flag, set at construction and changeable
 * through its setter.
 */
package com.lanvilix.veldara.driver.working.event;

public class UpdateLocationEvent {

    private boolean mNavigation;

    public UpdateLocationEvent(boolean navigation) {
        mNavigation = navigation;
    }

    public boolean isNavigation() {
        return mNavigation;
    }

    public void setNavigation(boolean navigation) {
        mNavigation = navigation;
    }
}
