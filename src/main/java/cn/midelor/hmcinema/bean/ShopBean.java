/*
 * Holds the goods reply of the shop tab: a goods list, adverts and a total inside data. The goods
 * entries have the same fields as MallBean's, but they are separate types, so the two are not
 * interchangeable. Unlike in MallBean, memberID has both a getter and a setter.
 */
package cn.midelor.hmcinema.bean;

import java.util.List;

/**
 * Goods of the legacy shop tab (specialgood/listSpecialGood). resultCode 0 is success.
 */
public class ShopBean {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * totalSize is the number of goods on the server; memberID is replaced by the logged-in
     * member id after parsing.
     */
    public static class DataBean {
        /**
         * Returns null from the getter until it is filled from outside or set through setMemberID.
         */
        private String memberID;
        /**
         * An int, 0 when absent; nothing here ties it to specialGood's size.
         */
        private int totalSize;
        /**
         * Null when absent; entries keep the reply's order.
         */
        private List<SpecialGoodBean> specialGood;
        private List<AdvertisementsBean> advertisements;

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public List<SpecialGoodBean> getSpecialGood() {
            return specialGood;
        }

        public List<AdvertisementsBean> getAdvertisements() {
            return advertisements;
        }

        /**
         * goods_picture is the text of a JSON array of {"url": file path}.
         */
        public static class SpecialGoodBean {
            private int id;
            /**
             * Raw text; a picture needs a second JSON parse and then the "url" of the first
             * element, and an empty array yields none.
             */
            private String goods_picture;
            private String goods_name;
            /**
             * Doubles, so decimal values may not be exact: 0.1 + 0.2 gives 0.30000000000000004.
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

        /**
         * Same fields as MallBean's AdvertisementsBean, but a different type; an advert from one
         * cannot be passed where the other is expected.
         */
        public static class AdvertisementsBean {
            private int id;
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
    }
}
