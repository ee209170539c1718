package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationDetailsWithProgramModel {

	private ApplicationProgramStatus updatedStatus;
	private Integer rowNumber;
	private String academyLocationName;
	private String applicantCode;
	private String applicantName;
	private Long applicationId;
	private Long applicationProgramId;
	private String batchName;
	private String currentApplicationStatus;
	private ApplicationProgramStageStatusEnum currentStatus;
	private Long id;
	private Long progBatchSeatConfigId;
	private String programCode;
	private String programName;
	private String seatTypeName;
}
