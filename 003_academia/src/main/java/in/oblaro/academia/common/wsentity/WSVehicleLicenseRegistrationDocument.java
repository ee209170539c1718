/*
 * Pairs a stored document id with its licence-registration detail, given as a name-value pair.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSVehicleLicenseRegistrationDocument {

	private Long documentId;
	private WSNameValue vehicleLicenseRegistrationDetail;
}
