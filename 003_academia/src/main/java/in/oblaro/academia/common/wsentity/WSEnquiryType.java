/*
 * Enquiry type code and name added to WSBaseEntity, with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEnquiryType extends WSBaseEntity {

	private String code;
	private String enquiryTypeName;
}
