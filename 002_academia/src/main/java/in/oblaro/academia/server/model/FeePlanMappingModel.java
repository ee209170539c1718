/*
 * Flat record for one fee plan mapping row, carrying academy location, program, batch, period and
 * seat type each as a display name and an id.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Data;

import java.util.Date;

@Data
public class FeePlanMappingModel extends BaseEntity {
	private String academyLocationName;

	private String programName;

	private String batchName;

	private String periodName;

	private String seatName;

	private Long academyLocationId;

	private Long programId;

	private Long batchId;

	private Long programBatchPeriodId;

	private Long programBatchSeatTypeId;

	private MappingStatus mappingStatus;

	private Integer programSequence;

	private  Date batchStartDate;

	private Long courseId;

	private String courseCode;

	private String courseName;

	private String programCode;

	private String programGroupName;

	private Long programGroupId;

	/**
	 * Text field, separate from the Integer programSequence; nothing here keeps the two in step.
	 */
	private String sequence;
}
