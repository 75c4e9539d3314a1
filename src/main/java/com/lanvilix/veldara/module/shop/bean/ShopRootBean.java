/*
 * Holds one page of shop products: the products, a total count, and for each product its SKUs and
 * freight template. ShopHomePresent passes a whole instance, together with the refresh flag, to
 * the home fragment's fillData. Every class is Serializable, so the beans can be put into an
 * Intent or Bundle as Serializable extras. The only value with a setter is a SKU's add-to-cart
 * count.
 */
package com.lanvilix.veldara.module.shop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品分页结果：商品、其规格（SKU）与运费模板（发货地区）
 */
public class ShopRootBean implements Serializable {
    /**
     * No default is assigned, so this stays null when no list arrives, and callers must check
     * before iterating.
     */
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {
        private int id;
        private String productName;
        private String picList;
        private String description;
        private int stock;
        private int saleCount;
        private int quotaCount;
        private int oldPayCount;
        private TfreightTemplateBean tfreightTemplate;
        /**
         * Starts as an empty list, so a product that arrives without SKUs gives an empty list
         * rather than null, unless parsing writes null over it.
         */
        private List<TproductSkuListBean> tproductSkuList = new ArrayList<>();

        public ListBean() {
        }

        public int getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public String getPicList() {
            return picList;
        }

        public String getDescription() {
            return description;
        }

        public int getStock() {
            return stock;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getQuotaCount() {
            return quotaCount;
        }

        public int getOldPayCount() {
            return oldPayCount;
        }

        public TfreightTemplateBean getTfreightTemplate() {
            return tfreightTemplate;
        }

        public List<TproductSkuListBean> getTproductSkuList() {
            return tproductSkuList;
        }


        /**
         * One purchasable variant (SKU) of a product, with its own name, pictures, price, VIP
         * price, original cost, payIntegral value and stock.
         */
        public static class TproductSkuListBean implements Serializable {
            /**
             * Boxed Integer fields can be null when the value is absent, unlike the primitive
             * fields below, which default to 0.
             */
            private Integer id;
            private Integer productId;
            private String skuName;
            private String picList;
            private double price;
            private double vipPrice;
            private double originalCost;
            private int payIntegral;
            private int stock;
            /**
             * Unlike every other field this one has a setter, so UI code can change the cart
             * quantity on the same SKU object after it is loaded.
             */
            private int addShopCarCount;

            public TproductSkuListBean() {
            }

            public Integer getId() {
                return id;
            }

            public Integer getProductId() {
                return productId;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getPicList() {
                return picList;
            }

            public double getPrice() {
                return price;
            }

            public double getVipPrice() {
                return vipPrice;
            }

            public double getOriginalCost() {
                return originalCost;
            }

            public int getPayIntegral() {
                return payIntegral;
            }

            public int getStock() {
                return stock;
            }

            public int getAddShopCarCount() {
                return addShopCarCount;
            }

            public void setAddShopCarCount(int addShopCarCount) {
                this.addShopCarCount = addShopCarCount;
            }

        }

        /**
         * Freight template attached to a product. Only the region name is kept, which the class
         * comment describes as the shipping region.
         */
        public static class TfreightTemplateBean implements Serializable {
            private String regionName;

            public TfreightTemplateBean() {
            }

            public String getRegionName() {
                return regionName;
            }

        }
    }
}
