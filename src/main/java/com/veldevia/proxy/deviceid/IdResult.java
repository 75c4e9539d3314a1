/*
 * Holds the four ids a provider read and whether its vendor service answered. All fields start as
 * null and false.
 */
package com.veldevia.proxy.deviceid;

/**
 * The ids one provider read; supported tells whether the vendor service answered.
 */
public class IdResult {
    public String oaid;
    public String vaid;
    public String aaid;
    public String udid;
    public boolean supported;
}
