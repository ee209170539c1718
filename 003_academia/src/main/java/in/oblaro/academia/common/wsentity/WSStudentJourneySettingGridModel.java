/*
 * Grid row for a student journey setting at one location, program and batch, with minimum, maximum
 * and sequence academic terms and their names, codes and ids.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentJourneySettingGridModel {

	private Integer maxAcademicTerm;
	private Integer minAcademicTerm;
	private Long id;
	private String academyLocationName;
	private Long academyLocationId;
	private String programPrintName;
	private String programCode;
	private String programName;
	private Long programId;
	private String batchName;
	private Long batchId;
	private Integer academicTermSeq;
}
