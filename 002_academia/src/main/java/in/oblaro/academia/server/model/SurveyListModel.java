/*
 * A survey's id, name, start and end dates, anonymity flag and URL; Lombok generates
 * getIsAnonymous for the flag.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SurveyListModel {

	private Long surveyId;
	private String surveyName;
	private Date startDate;
	private Date endDate;
	private Boolean isAnonymous;
	private String surveyUrl;
}
