/*
 * Holds one survey participant's details and flags as a Lombok data class; the all-args
 * constructor takes the fields in declaration order, so reordering them changes its signature.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WSAcademiaLimeSurveyParticipant {

	private WSIdNameValueModel academiaLimeSurveyId;

	private String surveyId;

	private String firstName;

	private String lastName;

	private String email;

	private String accessCode;

	private WSIdNameValueModel studentId;

	private WSIdNameValueModel applicantPersonId;

	private Boolean isSurveyEnrolled;

	private Boolean eamilSent;

}
