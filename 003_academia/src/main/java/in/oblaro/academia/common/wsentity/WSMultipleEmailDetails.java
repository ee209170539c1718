/*
 * Holds one learner's names, IDs, email addresses, sponsor contact and school list; the no-args
 * constructor leaves every string empty and the access flag false, while the builder and all-args
 * constructor take each field from their arguments.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 
 * @description Web service specific class for learner's email address
 *              specifications over learner's schools information
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class WSMultipleEmailDetails {

	private String firstName = "";
	private String lastName = "";
	private String primaryStudentEmail = "";
	private String studentId = "";
	private String studentIdStatus = "";
	private String inStudentIdGIHE = "";
	private String inStudentIDLRCM = "";
	private String inStudentIDLRM = "";
	private String classNumber = "";
	private String preferredName = "";
	private String emailAddressAlternate = "";
	private String sponsorFirstName = "";
	private String sponsorLastName = "";
	private String sponsorEmail = "";
	/**
	 * Boxed Boolean, so it can be null when built without a value.
	 */
	private Boolean haveAccessToLearner = false;
	/**
	 * Starts null rather than empty, so readers must check for null.
	 */
	private List<WSMultiEmailSchools> studentSchools = null;
}
