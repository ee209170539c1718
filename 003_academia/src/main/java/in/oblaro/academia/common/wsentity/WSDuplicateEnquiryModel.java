/*
 * Data carrier with Lombok-generated accessors; the boxed flag gets getIsDuplicateEnquiry and
 * setIsDuplicateEnquiry and starts null, not false.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSDuplicateEnquiryModel extends WSBaseEntity {

	private String enquiryCode;
	private String enquiryStatus;
	private Boolean isDuplicateEnquiry;
}
