/*
 * Enquiry contact email and phone with Lombok accessors; the accessor and property names follow
 * the field names exactly as spelled.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEnquiryContactHistory extends WSBaseEntity {

	private String primaryeEmailId;
	private String phoneCountryCode;
	private String phoneNo;
}
