/*
 * Serializable type without members; an instance carries nothing beyond its class.
 */
package com.lanvilix.veldara.module.working.bean;

import java.io.Serializable;

public class ImputMedicineResultBean implements Serializable {
}
