/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these flat fields:
 * merchant identifiers, password, currency and environment, each tied to one academy location.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSSeylanPaymentGateway {
	private WSNameValue academyLocation;
	private String merchantID;
	private String merchantKey;
	private String password;
	private String currency;
	private String environment;
	private String academyLocationName;
	private Long academyLocationId;
}
