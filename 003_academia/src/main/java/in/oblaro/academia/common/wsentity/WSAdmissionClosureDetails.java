/*
 * Lombok-accessed closure state; whetherConfirmed and whetherDenied are separate Booleans, and
 * nothing stops both being true or both null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdmissionType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAdmissionClosureDetails {

	private Long admissionId;
	private AdmissionType admissionType;
	private Boolean whetherConfirmed;
	private Boolean whetherDenied;
}
