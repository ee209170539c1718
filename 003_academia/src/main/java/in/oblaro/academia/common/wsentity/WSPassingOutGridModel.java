/*
 * Holds one row of a passing-out grid. It carries the admission, batch, completion, program,
 * student and person ids, the PassingOutStatus, the effective and communication dates, student,
 * program, batch and section names, eligibility and publish flags, rejection and date-change
 * details, and coordinator data.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.PassingOutStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPassingOutGridModel {

	private Long admissionId;
	private Long batchId;
	private Long completionId;
	private Date effectionTransferDate;
	private PassingOutStatus status;
	private String admissionCode;
	/**
	 * studentCode is a Long, while studentCodeStr holds a String. Both are kept on the row, so
	 * fill the one the reader uses.
	 */
	private Long studentCode;
	private String studentCodeStr;
	private String studentName;
	private String studentLastName;
	private Long programId;
	private String programName;
	private String batchName;
	private String sectionName;
	private Date effectivePassoutCommunicationDate;
	private Long studentId;
	private Long personId;
	private Boolean passoutEligibility;
	private String decisionNumber;
	private Boolean whetherPublish;
	private String passOutPath;
	private String code;
	private String rejectedBy;
	private String effectiveDateChangedBy;
	private String rejectedRemark;
	private String coordinatorCode;
	private String coordinatorName;
	private Long certificate;
	private Long checkList;
}
