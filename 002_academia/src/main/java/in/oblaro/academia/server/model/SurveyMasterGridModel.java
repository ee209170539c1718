/*
 * One survey grid row: dates, URL, title, status, completed and incomplete response counts as
 * Integers, and per-audience counts as Longs. The total distribution count is its own field, and
 * nothing here sums the other counts into it.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SurveyMasterGridModel {

	private Long academyLocationId;
	private Integer completedResponses;
	private Long id;
	private Integer incompleteResponses;
	private Date surveyExpiredDate;
	private Date surveyStartDate;
	private Long surveyId;
	private String url;
	private String surveyTitle;
	private Boolean status;
	private Long surveyMasterId;
	private Long applicantCount;
	private Long enquiryCount;
	private Long facultyCount;
	private Long toatalDistributionCount;
	private Long userCount;
}
