/*
 * Inputs for the automated admission approval of one application: existing student, application
 * and program ids, location, batch, section, seat configuration and seat type, fee plan rule,
 * pre-eligibility, admission date, document status and whether fees apply.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdmissionApprovalAutomationJobModel {

	private Long existingStudentId;
	private Long applicationAdmissionDetailId;
	private Long programBatchPeriodConfigurationId;
	private Long academyLocationId;
	private Date admissionDate;
	private Long applicationId;
	private Long applicationProgramId;
	private Long batchId;
	private String externalSysRefOne;
	/**
	 * feePlanRuleId is an Integer, while the other ids are Long.
	 */
	private Integer feePlanRuleId;
	private String nationalID;
	private Long preEligibilityId;
	private Long programBatchSeatConfigurationId;
	private Long programId;
	private String remarks;
	private Long sectionId;
	private String seatType;
	private String applicationCode;
	private Boolean whetherFeeapplicable;
	private DocumentStatus documentStatus;
	private String program;
}
