/*
 * Holds one set of CCAvenue payment gateway settings tied to an academy location. The settings are
 * the merchant id, access code, working key, payment and order status URLs, currency, language and
 * two custom fields. It is a plain holder with no parent class and no behaviour of its own beyond
 * what Lombok adds.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSCcAvenuePayment {
    /**
     * Links these settings to an academy location given as a WSNameValue rather than a plain id.
     */
    private WSNameValue academyLocation;
    private String merchantId;
    private String paymentURL;
    private String orderStatusURL;
    private String accessCode;
    private String workingKey;
    private String currencyCode;
    private String language;
    private String customField1;
    private String customField2;

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPaymentURL() {
        return paymentURL;
    }

    public String getOrderStatusURL() {
        return orderStatusURL;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getWorkingKey() {
        return workingKey;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getCustomField1() {
        return customField1;
    }

    public String getCustomField2() {
        return customField2;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPaymentURL(String paymentURL) {
        this.paymentURL = paymentURL;
    }

    public void setOrderStatusURL(String orderStatusURL) {
        this.orderStatusURL = orderStatusURL;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setWorkingKey(String workingKey) {
        this.workingKey = workingKey;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCustomField1(String customField1) {
        this.customField1 = customField1;
    }

    public void setCustomField2(String customField2) {
        this.customField2 = customField2;
    }

   
}
