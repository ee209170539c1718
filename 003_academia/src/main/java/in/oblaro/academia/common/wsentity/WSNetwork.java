/*
 * Lombok @Data generates accessors, equals, hashCode and toString over all seven fields, including
 * the location object and its separate id and name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSNetwork {

    private WSNameValue academyLocation;

    private String authApiKey;

    private String outletId;

    private String environment;

    private String currencyCode;

    private String academyLocationName;

    private Long academyLocationId;


}
