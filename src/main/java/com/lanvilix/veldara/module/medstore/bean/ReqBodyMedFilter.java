/*
 * Request body giving a price range as startPrice and endPrice.
 */
package com.lanvilix.veldara.module.medstore.bean;

import java.io.Serializable;

public class ReqBodyMedFilter implements Serializable {
    public double startPrice;
    public double endPrice;
}
