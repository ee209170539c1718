/*
 * Mutable settings bean pairing an academy location with string payment settings; Lombok @Data
 * generates getters, setters, equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSPaytm {
    private WSNameValue academyLocation;
    private String paytmEnvironment;
    private String paytmMId;
    private String paytmMerchantKey;
    private String paytmWebsite;
    private String currencyCode;
    private String transactionStatusURL;
    private String transactionURL;
    private String industryType;

}
