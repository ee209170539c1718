/*
 * Holds an evaluation group's fee plan, code, status, counts and application and exam date
 * windows; Lombok's @Data generates its getters, setters, equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Data;

@Data
public class WSEvaluationGroupModel {

	private Long id;
	private Long feePlanId;
	private String feePlanName;
	private String evaluationGroupCode;
	private String evaluationGroupStatus;
	private String applicationFlag;
	private Long numberOfCourseCovered;
	private Integer numberOfBatchesInADay;
	private Date applicationSubmissionStartDate;
	private Date applicationSubmissionTillDate;
	private Date examDateFrom;
	private Date examDateTill;
	private Long numberOfBatchCovered;
	private Boolean hallTicketGenerationRequired;
	private Boolean whetherStudentReschedule;
	/**
	 * Each date exists both as a Date and as a String field, and nothing in this class keeps the
	 * two in step.
	 */
	private String applicationSubmissionStartDateStr;
	private String applicationSubmissionTillDateStr;
	private String examDateFromStr;
	private String examDateTillStr;

}
