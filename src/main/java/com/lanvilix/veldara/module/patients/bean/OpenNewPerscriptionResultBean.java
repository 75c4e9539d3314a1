/*
 * Serializable type with no fields, so its instances carry no data of their own.
 */
package com.lanvilix.veldara.module.patients.bean;

import java.io.Serializable;

public class OpenNewPerscriptionResultBean implements Serializable {
}
