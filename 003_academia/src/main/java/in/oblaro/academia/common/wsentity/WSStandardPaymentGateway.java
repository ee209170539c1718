/*
 * Code and value of a payment gateway entry, with its active flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStandardPaymentGateway extends WSBaseEntity {

	private Boolean activeStatus;
	private String code;
	private String value;
}
