/*
 * Describes a visitor as a code-value pair plus mobile country code, number and user id.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSVisitorNameValue extends WSBaseEntity {

	private String code;
	private String value;
	private String countryCode;
	private String mobileNo;
	private Long userId;
}
