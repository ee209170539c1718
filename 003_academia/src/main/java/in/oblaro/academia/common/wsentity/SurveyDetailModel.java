/*
 * Holds one survey summary: id, title, start and expiry Strings, active flag, question count,
 * anonymity and participation percentage.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SurveyDetailModel {

	private Integer sid;
	/**
	 * Because of the underscore, the Lombok accessors are getSurveyls_title and setSurveyls_title.
	 */
	private String surveyls_title;
	private String startdate;
	private String expires;
	private String active;
	private Integer noOfQuestions;
	private Boolean isAnonymized;
	private Double participationPercentage;
}
