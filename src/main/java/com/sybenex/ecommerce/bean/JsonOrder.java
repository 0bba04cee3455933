/*
 * Holds the fields of an order as plain Strings: customer, address book entry, shopping cart id,
 * order code, freight, delivery time, total, remark, GST, phone and payment type. Amounts are
 * text, so the caller formats them before setting and parses them when reading. Capitalized field
 * names come out as exactly these keys when written by a field-name mapper such as Gson's default.
 */
package com.sybenex.ecommerce.bean;

public class JsonOrder {

    private String CustomId;
    /**
     * Can be filled from BaseActivity.addressBookId, which holds the saved address id.
     */
    private String AddressBookId;
    private String ShoppingCardId;
    private String OrderCode;
    /**
     * Freight, total and GST are separate text amounts, and nothing here checks that they agree.
     */
    private String Freight;
    private String DeliveryTime;
    private String Total;
    private String Remake;
    private String GST;
    private String CustomPhone;
    /**
     * The payment type is stored as text; nothing here restricts its values.
     */
    private String PayType;

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        CustomId = customId;
    }

    public String getAddressBookId() {
        return AddressBookId;
    }

    public void setAddressBookId(String addressBookId) {
        AddressBookId = addressBookId;
    }

    public String getShoppingCardId() {
        return ShoppingCardId;
    }

    public void setShoppingCardId(String shoppingCardId) {
        ShoppingCardId = shoppingCardId;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getFreight() {
        return Freight;
    }

    public void setFreight(String freight) {
        Freight = freight;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getRemake() {
        return Remake;
    }

    public void setRemake(String remake) {
        Remake = remake;
    }

    public String getGST() {
        return GST;
    }

    /**
     * Here the parameter has the same name as the field, so this. is needed; without it the
     * parameter would be assigned to itself and the field would stay unset.
     */
    public void setGST(String GST) {
        this.GST = GST;
    }

    public String getCustomPhone() {
        return CustomPhone;
    }

    public void setCustomPhone(String customPhone) {
        CustomPhone = customPhone;
    }
}
