/*
 * Describes a degree classification band mapped to a batch: a CGPA or percentage range, type,
 * colour, recommendation and remarks, with program, batch and location names and ids.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DegreeClassificationModel {

	/**
	 * With these leading capitals Lombok names the accessors getCGPAOrPercentageRangeFrom and
	 * setCGPAOrPercentageRangeFrom, and likewise for RangeTo.
	 */
	private Double CGPAOrPercentageRangeFrom;
	private Double CGPAOrPercentageRangeTo;
	private Long batchId;
	private Long classificationId;
	private String degreeClassificationType;
	private String graphColor;
	private String recommendation;
	private String remarks;
	private Long degreeClassificationBatchMappingId;
	private String classificationName;
	private String programName;
	private Long programId;
	private String batchName;
	private Long academyLocationId;
	private String academyLocationName;
}
