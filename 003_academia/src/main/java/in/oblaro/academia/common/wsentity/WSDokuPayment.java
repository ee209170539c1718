/*
 * Carries one location's settings for a payment checkout: the location, a checkout URL, client
 * credentials, a currency code and two custom fields. All values are stored as given.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSDokuPayment {
    private WSNameValue academyLocation;
    private String checkoutURL;

    private String clientId;

    private String secretKey;

    private String currencyCode;

    /**
     * Stored as opaque strings. This class gives them no meaning.
     */
    private String customfield1;

    private String customfield2;

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public String getCheckoutURL() {
        return checkoutURL;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCustomfield1() {
        return customfield1;
    }

    public String getCustomfield2() {
        return customfield2;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public void setCheckoutURL(String checkoutURL) {
        this.checkoutURL = checkoutURL;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCustomfield1(String customfield1) {
        this.customfield1 = customfield1;
    }

    public void setCustomfield2(String customfield2) {
        this.customfield2 = customfield2;
    }
}
