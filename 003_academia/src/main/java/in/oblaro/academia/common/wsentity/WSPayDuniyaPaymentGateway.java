/*
 * Holds a location's environment, master and private keys, token, currency code, active flag and
 * logo URL; Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSPayDuniyaPaymentGateway {

	private WSNameValue academyLocation;
	private String environment;
	private String masterKey;
	private String privateKey;
	private String token;
	private String currencyCode;
	private Boolean whetherActive;
	private String logoUrl;

}
