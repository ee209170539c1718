/*
 * Describes a tuition credit grantor by code and name, with a weatherGovernmentSubsidy flag.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSTuitionCreditGrantedBy extends WSBaseEntity {

	private String code;
	private String name;
	private Boolean weatherGovernmentSubsidy;
}
