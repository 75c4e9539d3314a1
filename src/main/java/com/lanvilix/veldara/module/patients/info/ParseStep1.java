/*
 * An empty serializable type with no fields or methods.
 */
package com.lanvilix.veldara.module.patients.info;

import java.io.Serializable;

public class ParseStep1 implements Serializable {
}
