package com.sybenex.ecommerce.net.resp;

import java.io.Serializable;
import java.util.List;

/**
 * The cart lines of one category. Serializable: the cart is handed to PlaceOrderActivity in an
 * intent. Subtotal is worked out by the cart adapter.
 */
public class GetShoppingCartResp implements Serializable {
    private String ClassifyId;
    private String ClassifyName;
    private List<Commoditys> Commoditys;
    private double Subtotal;

    public String getClassifyId() {
        return ClassifyId;
    }

    public String getClassifyName() {
        return ClassifyName;
    }

    public List<Commoditys> getCommoditys() {
        return Commoditys;
    }

    public double getSubtotal() {
        return Subtotal;
    }

    public void setSubtotal(double subtotal) {
        Subtotal = subtotal;
    }

    /**
     * One cart line: Id is the line's id, CommodityId and SpecId the goods. Staus "3" sells at
     * BargainPrice; GST "1" means the price includes GST.
     */
    public static class Commoditys implements Serializable {
        private String Id;
        private String CommodityId;
        private String SpecId;
        private String SpecName;
        private String Name;
        private String HeadImgUrl;
        private String Staus;
        private String GST;
        private int Num;
        private double UnitPrice;
        private double BargainPrice;

        public String getId() {
            return Id;
        }

        public String getCommodityId() {
            return CommodityId;
        }

        public String getSpecId() {
            return SpecId;
        }

        public String getSpecName() {
            return SpecName;
        }

        public String getName() {
            return Name;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public String getStaus() {
            return Staus;
        }

        public String getGST() {
            return GST;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int num) {
            Num = num;
        }

        public double getUnitPrice() {
            return UnitPrice;
        }

        public double getBargainPrice() {
            return BargainPrice;
        }
    }
}
