/*
 * Process-wide lazily created singleton whose clearAll method currently does nothing.
 */
package com.lanvilix.veldara.utils.data;

public class HotelOrderUtils {
    private HotelOrderUtils() {

    }
    private static class SingeletonHolder {
        private static  HotelOrderUtils instance = new HotelOrderUtils();
    }
    public static HotelOrderUtils getInstance(){
        return SingeletonHolder.instance;
    }

    public void clearAll(){

    }
}
