/*
 * Holds the ids, names and print names of a program, batch, seat type, period and section in one
 * flat row, with Lombok getters and setters.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProgramBatchPeriodStudentSectionModel {

	private Long programId;
	private String programName;
	private String programPrintName;
	private Long programGroupId;
	private Long batchId;
	private String batchName;
	private String batchPrintName;
	private Long progBatchSeatTypeId;
	private Long periodId;
	private String periodName;
	private String periodPrintName;
	private Long sectionId;
	private String sectionCode;
	private String alternateName;
}
