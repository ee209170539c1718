/*
 * One application program row: applicant, application and program ids and names, location, batch
 * and seat type, with current statuses and a row number.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationDetailsWithProgramModel {

	/**
	 * updatedStatus and currentStatus share the ApplicationProgramStatus type but are separate
	 * fields, so setting one does not change the other.
	 */
	private ApplicationProgramStatus updatedStatus;
	private Integer rowNumber;
	private String academyLocationName;
	private String applicantCode;
	private String applicantName;
	private Long applicationId;
	private Long applicationProgramId;
	private String batchName;
	private ApplicationStatus currentApplicationStatus;
	private ApplicationProgramStatus currentStatus;
	private Long id;
	private Long progBatchSeatConfigId;
	private String programCode;
	private String programName;
	private String seatTypeName;
}
