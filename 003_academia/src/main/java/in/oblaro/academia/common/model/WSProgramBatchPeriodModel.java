/*
 * Names one program, batch and period together by id and name, plus the program code, with
 * Lombok-generated accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchPeriodModel {

	private Long programId;
	private String programCode;
	private String programName;
	private Long batchId;
	private String batchName;
	private Long periodId;
	private String periodName;
}
