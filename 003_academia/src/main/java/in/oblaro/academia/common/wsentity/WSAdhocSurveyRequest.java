/*
 * Bundles one ad hoc survey request. Lombok generates the accessors, equality methods, and both
 * the empty and the all-field constructors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WSAdhocSurveyRequest {

	private Long surveyId;
	private String surveyName;
	private Boolean isAnonymized;
	private WSAdhocSurveyRequestJson idsObject;
	/**
	 * Both dates stay unparsed strings here.
	 */
	private String startdate;
	private String expires;

}
