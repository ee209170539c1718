/*
 * Holds ids linking an application and program to seat and period configurations, plus a student
 * code and an external reference string.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProgramBatchSeatTypeModel {

	private Long applicationId;
	private Long applicationProgramId;
	private String externalSysRefOne;
	private Long id;
	private Long programBatchPeriodConfigurationId;
	private Long programBatchSeatConfigurationId;
	private String studentCode;
}
