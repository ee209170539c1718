/*
 * Maps statement email settings to a program-batch-seat configuration. Program, batch and location
 * appear both as nested objects and as flat ids, names and codes, alongside period, seat type and
 * mapping status.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.MappingStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStatementEmailSettingMapping extends WSBaseEntity {

	private MappingStatus mappingStatus;
	private WSNameValue programBatchSeatConfiguration;
	private WSAcademyLocation academyLocation;
	private WSBatch batch;
	private WSProgram program;
	private String location;
	private Long programId;
	private String programName;
	private String programCode;
	private Long batchId;
	private String batchName;
	private Long periodId;
	private String periodName;
	private Long seatTypeId;
	private String seatTypeName;
	private String seatTypeCode;
}
