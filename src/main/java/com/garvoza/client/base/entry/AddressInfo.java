package com.garvoza.client.base.entry;

/**
 * A frequent address: its place name (address), its street address (addressDetail) and position.
 */
public class AddressInfo {

    public long id;
    public String address;
    public String addressDetail;
    public double latitude;
    public double longitude;
}
