/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class MedGoodsUserCommentResultBean implements Serializable {
}
