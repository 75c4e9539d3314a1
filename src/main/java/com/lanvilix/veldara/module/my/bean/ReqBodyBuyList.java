/*
 * Request body for submitting a purchase order, carried entirely in public fields: order source,
 * receiver and address region ids, payment details, coupon, postage, supplier and buyer
 * organization ids, plus the list of purchased goods. The boxed Integer fields start as null, so
 * they can be left unset, while expressType starts at 1 and postage at 0.
 */
package com.lanvilix.veldara.module.my.bean;

import java.util.List;

public class ReqBodyBuyList {

     public String orderId;
     public String orderSource;  // 1 - ios 2 - android 3 - web (必填)
     public String receiver;
     public String receiverAddress;
     public Integer receiveProvinceId;
     public Integer receiveCityId;
     public Integer receiveCountyId;
     public String receiverPhone;
     public Integer payment;  //支付方式（1-微信，2-支付宝）
     public String paymentImg;
     public String paymentId;  //支付单号（微信/支付宝返回值）
     public Integer userCouponId;
     public double postage;
     public String suppilerOrgId;  // 供应商机构ID
     public String medicineType;  // 商品类型
     public Integer expressType = 1;  // 快递类型 1-快递，2-物流
     public String purchaseOrgId;  // 采购员的机构ID
     public String orderBak;  // 处方医保批次编号
     public List<CommodityParams> commodityParams;


     /**
      * One purchased line in the order. buyNum is sent as text rather than a number, and isMutual
      * takes 1 or 2.
      */
     public static class CommodityParams {
          public String commodity; //商品的名称
          public String commodityId;  //商品的ID
          public String buyNum; //商品对应采购的数量
          public Integer isMutual;  // 是否购买互联网药品 1 - 是 2 - 否

          public CommodityParams(String commodity, String commodityId, String buyNum, Integer isMutual) {
               this.commodity = commodity;
               this.commodityId = commodityId;
               this.buyNum = buyNum;
               this.isMutual = isMutual;
          }
     }
}
