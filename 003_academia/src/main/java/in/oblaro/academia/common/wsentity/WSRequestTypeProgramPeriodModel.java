/*
 * Flat row linking a request type to a program period at an academy location and batch. Names and
 * codes sit beside the ids, along with the period's end and sequence, an academic term, a
 * current-period flag and a till date; Lombok supplies the accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSRequestTypeProgramPeriodModel {

	private Long requestTypeProgramPeriodMappingId;
	private String academyLocationName;
	private String programName;
	private String programCode;
	private String batchName;
	private String periodName;
	private Long academyLocationId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long requestTypeId;
	private String requestName;
	private String requestCode;
	private Long id;
	private String academyName;
	private String locationName;
	private Date programPeriodEnd;
	private String programPeriodName;
	private Boolean isCurrentPeriodOfProgram;
	private Integer programPeriodSeq;
	private String academicTermSequence;
	private Long academicTermId;
	private String academicTermCode;
	private Date tillDate;
}
