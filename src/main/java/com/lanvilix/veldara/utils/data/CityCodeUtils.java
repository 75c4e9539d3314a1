/*
 * Maps a city code to a name using only the device's current location from UpdateLocationUtils. A
 * code equal to that location's city code gives its current city; any other code, or null, gives
 * an empty string.
 */
package com.lanvilix.veldara.utils.data;

import com.lanvilix.veldara.utils.localtion.UpdateLocationUtils;

/**
 * City names by city code: the only city known here is the one the device is in.
 */
public class CityCodeUtils {

    public static String getCityName(String cityCode) {
        UpdateLocationUtils location = UpdateLocationUtils.getInstance();
        if (cityCode != null && cityCode.equals(location.getCityCode())) {
            return location.getCurrentCity();
        }
        return "";
    }
}
