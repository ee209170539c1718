/*
 * Holds payment gateway settings for one academy location. Lombok's @Data generates the accessors,
 * equals, hashCode and toString methods, and the only constructor takes no arguments.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSAdityaBirlaPaymentGateway {
	
	private WSNameValue academyLocation;
	private String merchantID;
	private String iv;
	private String adityaBirlaKey;
	private String environment;
	private String currencyCode;
	private String accountIfsc;
	private String accountNo;
	private Boolean whetherActive;
	
}
