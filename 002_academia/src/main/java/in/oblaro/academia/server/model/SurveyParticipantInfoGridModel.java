/*
 * One participant row of a survey grid: the user's id, SurveyUserType and message status, plus the
 * survey's title, URL, dates, status and response counts. It also carries separate per-type
 * participant counts for faculty, students, applicants and enquirers, each set by the caller.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.SurveyMessageStatus;
import in.oblaro.academia.common.enumeration.SurveyUserType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SurveyParticipantInfoGridModel {

	private Long facultyCount;
	private Long studentCount;
	private Long applicantCount;
	private Long enquirerCount;
	private String surveyTitle;
	private SurveyUserType userType;
	private Long id;
	private Long userId;
	private String surveyUrl;
	private SurveyMessageStatus messageStatus;
	private Integer completedResponses;
	private Integer incompleteResponses;
	private Boolean status;
	private Date surveyExpiredDate;
	private Date surveyStartDate;
}
