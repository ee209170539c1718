/*
 * Pairs two name-value references, haveDisabilities and applicantPerson, with Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantPersonDisablility {

	private WSNameValue haveDisabilities;
	private WSNameValue applicantPerson;
}
