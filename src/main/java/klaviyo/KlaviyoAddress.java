/*
 * Copies a checkout customer's address into final fields that Gson writes under the capitalised
 * keys of the SerializedName annotations, such as FirstName and Zip.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import storefront.OrderData;

/** A mailing address as event properties. */
public class KlaviyoAddress {
    @SerializedName("FirstName")
    public final String firstName;
    @SerializedName("LastName")
    public final String lastName;
    @SerializedName("Address1")
    public final String address1;
    @SerializedName("Address2")
    public final String address2;
    @SerializedName("City")
    public final String city;
    @SerializedName("Province")
    public final String province;
    @SerializedName("Zip")
    public final String zip;
    @SerializedName("Country")
    public final String country;
    @SerializedName("Phone")
    public final String phone;

    /**
     * Reads all nine fields from the given address once; a null address throws
     * NullPointerException at the first getter call.
     */
    public KlaviyoAddress(OrderData.CustomerInfo address) {
        firstName = address.getFirstName();
        lastName = address.getLastName();
        address1 = address.getAddress1();
        address2 = address.getAddress2();
        city = address.getCity();
        province = address.getProvince();
        zip = address.getZip();
        country = address.getCountry();
        phone = address.getPhone();
    }
}
