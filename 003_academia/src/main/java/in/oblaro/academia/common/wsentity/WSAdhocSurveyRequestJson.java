/*
 * Groups a survey's student, employee and applicant codes, each kept as one unsplit string.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WSAdhocSurveyRequestJson {

	private String studentCodes;
	private String employeeCodes;
	private String applicantCodes;

}
