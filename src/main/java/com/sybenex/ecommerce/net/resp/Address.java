/*
 * Holds nine Strings: Id, CustomId, Receiver, Phone, AddressTitle, Address, AddressDetails,
 * Longitude and Latitude, each with a plain getter and setter. The class implements Serializable,
 * so instances can go through Java serialization. It declares no serialVersionUID, so the JVM
 * derives one from the class shape, and adding, removing or retyping fields changes that derived
 * id.
 */
package com.sybenex.ecommerce.net.resp;

import java.io.Serializable;

public class Address implements Serializable {

    private String Id;
    private String CustomId;
    private String Receiver;
    private String Phone;
    private String AddressTitle;
    private String Address;
    private String AddressDetails;
    /**
     * Longitude and Latitude are Strings, so no numeric format or range is checked here. Any
     * parsing is left to whoever reads them.
     */
    private String Longitude;
    private String Latitude;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getCustomId() {
        return CustomId;
    }

    public void setCustomId(String customId) {
        this.CustomId = customId;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        this.Receiver = receiver;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public String getAddressTitle() {
        return AddressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        AddressTitle = addressTitle;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getAddressDetails() {
        return AddressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.AddressDetails = addressDetails;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }
}
