/*
 * Seat and student counts for a program batch seat configuration. It also holds academy, location,
 * program, batch and section ids and names, and an admission status.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchSeatTypeCountModel extends WSBaseEntity {

	/**
	 * count and sectionCount are Longs, while studentCount and seatCapacity are Integers, so
	 * convert one side before comparing them.
	 */
	private Long count;
	private Integer studentCount;
	private Long batchId;
	private Long programBatchSeatConfigurationId;
	private Long sectionCount;
	private Long academyLocationId;
	private String academyLocationName;
	private Long academyId;
	private String academyName;
	private Long locationId;
	private String locationName;
	private Long programId;
	private String programName;
	private String programCode;
	private String batchName;
	private String seatName;
	private Integer seatCapacity;
	private AdmissionStatusType status;
	private String sectionCode;
	private Long periodId;
}
