/*
 * Holds the mall tab's goods reply: categories, adverts and a goods list inside data. Fields are
 * read-only once filled, except memberID, which setMemberID lets the caller overwrite. memberID
 * has no getter here. Each list is null when its key is absent and keeps the reply's order.
 */
package cn.midelor.hmcinema.bean;

import java.util.List;

/**
 * Goods of the mall tab (specialgood/specialGoodsListByCategory). resultCode 0 is success.
 */
public class MallBean {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * memberID is replaced by the logged-in member id after parsing.
     */
    public static class DataBean {
        /**
         * Written only through setMemberID; its initial value is whatever was filled from outside,
         * or null.
         */
        private String memberID;
        private List<GoodsCategoryListBean> goodsCategoryList;
        private List<AdvertisementsBean> advertisements;
        /**
         * The goods shown on the tab; the name is kept as it stands, and there is no list without
         * the suffix.
         */
        private List<GoodsListBean> goodsList2;

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }

        public List<GoodsCategoryListBean> getGoodsCategoryList() {
            return goodsCategoryList;
        }

        public List<AdvertisementsBean> getAdvertisements() {
            return advertisements;
        }

        public List<GoodsListBean> getGoodsList2() {
            return goodsList2;
        }

        public static class GoodsCategoryListBean {
            /**
             * An int category id, 0 when absent.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class AdvertisementsBean {
            private int id;
            /**
             * An int, so a missing type reads as 0.
             */
            private int detailShowType;
            private String relationUrl;
            private String pictureUrl;

            public int getId() {
                return id;
            }

            public int getDetailShowType() {
                return detailShowType;
            }

            public String getRelationUrl() {
                return relationUrl;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }
        }

        /**
         * goods_picture is the text of a JSON array of {"url": file path}.
         */
        public static class GoodsListBean {
            private int id;
            /**
             * The getter returns the raw text, so showing a picture takes a second JSON parse and
             * then reading "url" from the first element; an empty array has no first picture.
             */
            private String goods_picture;
            private String goods_name;
            /**
             * The three prices are doubles, so some decimals are not exact: 0.1 + 0.2 gives
             * 0.30000000000000004, and printing a raw sum shows that tail.
             */
            private double selling_price;
            private double market_price;
            private double discount_price;

            public int getId() {
                return id;
            }

            public String getGoods_picture() {
                return goods_picture;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public double getSelling_price() {
                return selling_price;
            }

            public double getMarket_price() {
                return market_price;
            }

            public double getDiscount_price() {
                return discount_price;
            }
        }
    }
}
