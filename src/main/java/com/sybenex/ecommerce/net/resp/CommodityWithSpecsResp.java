/*
 * Pairs one GetCommodityResp with a List of GetCommoditySpecResp entries. setSpecs stores the list
 * reference itself, so later changes to that list show through getSpecs.
 */
package com.sybenex.ecommerce.net.resp;

import java.util.List;

public class CommodityWithSpecsResp {
    private GetCommodityResp Commodity;
    private List<GetCommoditySpecResp> Specs;

    public GetCommodityResp getCommodity() {
        return Commodity;
    }

    public void setCommodity(GetCommodityResp commodity) {
        this.Commodity = commodity;
    }

    public List<GetCommoditySpecResp> getSpecs() {
        return Specs;
    }

    public void setSpecs(List<GetCommoditySpecResp> Specs) {
        this.Specs = Specs;
    }
}
