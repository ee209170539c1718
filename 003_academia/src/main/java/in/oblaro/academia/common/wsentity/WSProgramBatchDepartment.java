/*
 * One program, batch and department row: ids, codes and names, plus an admission status and a
 * current application status from two separate enums.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchDepartment {

	private Long batchId;
	private String batchName;
	private Long programId;
	private String programCode;
	private String programName;
	private Long departmentId;
	private String departmentShortCode;
	/**
	 * Lombok builds getDepartmenetName and setDepartmenetName from this exact field name.
	 */
	private String departmenetName;
	private AdmissionStatusType status;
	private ApplicationStatus currentStatus;
}
