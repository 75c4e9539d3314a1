/*
 * A Serializable type with no fields, so an instance carries no data of its own.
 */
package com.lanvilix.veldara.user.taxi.bean;

import java.io.Serializable;

public class LocationInfo implements Serializable {
}
