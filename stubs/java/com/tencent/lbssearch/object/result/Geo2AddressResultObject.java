/*
 * Keeps a few reverse-geocode fields that nothing here fills, unlike the real class, which is
 * built from the service's reply.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

/**
 * Stand-in for Tencent WebService search's Geo2AddressResultObject (the fields read here).
 */
public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public String address;
        public AdInfo ad_info = new AdInfo();
        public FormattedAddresses formatted_addresses = new FormattedAddresses();
        public AddressComponent address_component = new AddressComponent();
    }

    public static class AdInfo {
        public String adcode;
    }

    public static class FormattedAddresses {
        public String rough;
    }

    public static class AddressComponent {
        public String city;
        public String district;
    }
}
